/*
 * Shows the wait dialog on the UI thread, then runs connectRegPhone on a worker thread.
 */
package com.zalrifen.universal.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * 绑定手机：显示等待框后连接登录服务器发送4/228，等待框由4/208的回复关闭。
 */
public class RegPhoneProgressBarAsyncTask extends AsyncTask<Integer, Void, Void> {
	long uID;
	String phone;

	/**
	 * act is accepted but not stored.
	 */
	public RegPhoneProgressBarAsyncTask(Activity act, long uID, String phone) {
		this.uID = uID;
		this.phone = phone;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil.showWaitDialog();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// No onPostExecute here: returning from the call leaves the dialog showing.
		GameClient.getInstance().connectRegPhone(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, uID, phone);
		return null;
	}
}
