/* Stand-in for com.umeng.fb.model.Reply (Umeng feedback SDK): a user's feedback message; only the
 * type is used, as a list element in Conversation.SyncListener. */
package com.umeng.fb.model;

public class Reply {
}
