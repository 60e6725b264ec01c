/*
 * Runs connectRechargeServer for a platform card off the UI thread, with the wait dialog shown
 * before the call and dismissed after it returns.
 */
package com.zalrifen.universal.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * 平台卡充值：发送4/410。4/410的回复不关等待框，所以请求发出后在这里关闭。
 */
public class RechargeProgressBarAsyncTask extends AsyncTask<Integer, Void, Void> {
	long uID;
	String cardnum, cardpassword;

	/**
	 * act is accepted but not stored.
	 */
	public RechargeProgressBarAsyncTask(Activity act, long uID, String cardnum, String cardpassword) {
		this.uID = uID;
		this.cardnum = cardnum;
		this.cardpassword = cardpassword;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil.showWaitDialog();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// Runs on the worker thread, so connecting does not block the UI.
		GameClient.getInstance().connectRechargeServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, uID, cardnum, cardpassword);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		DialogUtil.dismissWaitDialog();
	}
}
