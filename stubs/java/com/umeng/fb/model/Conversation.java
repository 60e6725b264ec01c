/* Stand-in for com.umeng.fb.model.Conversation (Umeng feedback SDK): a sync finds no new replies
 * and reports that to the listener. */
package com.umeng.fb.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> replyList);
		void onSendUserReply(List<Reply> replyList);
	}

	public int syncCount;

	public void sync(SyncListener listener) {
		syncCount++;
		Log.d("Conversation", "sync: no replies");
		if (listener == null) return;
		listener.onSendUserReply(new ArrayList<Reply>());
		listener.onReceiveDevReply(new ArrayList<DevReply>());
	}
}
