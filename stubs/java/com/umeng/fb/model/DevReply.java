/* Stand-in for com.umeng.fb.model.DevReply (Umeng feedback SDK): a developer's answer; only the
 * type is used, as a list element in Conversation.SyncListener. */
package com.umeng.fb.model;

public class DevReply extends Reply {
}
