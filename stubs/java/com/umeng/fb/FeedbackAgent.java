/* Stand-in for com.umeng.fb.FeedbackAgent (Umeng feedback SDK): one local conversation, calls are
 * logged, nothing is sent. */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private final Context context;
	private final Conversation conversation = new Conversation();

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}

	public void startFeedbackActivity() {
		Log.d("FeedbackAgent", "startFeedbackActivity " + context.getPackageName());
	}
}
