/*
 * Runs connectRechargeCardServer off the UI thread, bracketed by the wait dialog: shown in
 * onPreExecute, dismissed in onPostExecute once the call returns, whatever the outcome.
 */
package com.zalrifen.universal.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * 电话卡充值：发送4/454。4/454的回复不关等待框，所以请求发出后在这里关闭。
 */
public class RechargeCardProgressBarAsyncTask extends AsyncTask<Integer, Void, Void> {
	long uID;
	byte type;
	int dwCardFee;
	String cardnum, cardpassword;

	/**
	 * act is not kept; only the request fields are stored for doInBackground.
	 */
	public RechargeCardProgressBarAsyncTask(Activity act, long uID, byte type, int dwCardFee,
			String cardnum, String cardpassword) {
		this.uID = uID;
		this.type = type;
		this.dwCardFee = dwCardFee;
		this.cardnum = cardnum;
		this.cardpassword = cardpassword;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil.showWaitDialog();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// Runs on the AsyncTask worker thread, so a blocking connect does not freeze the UI.
		GameClient.getInstance().connectRechargeCardServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT,
				uID, type, dwCardFee, cardnum, cardpassword);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		DialogUtil.dismissWaitDialog();
	}
}
