/*
 * Requests a recharge order for an SDK name and an amount in yuan: the wait dialog opens on the UI
 * thread and connectSDKRechargeServer runs on a worker thread.
 */
package com.zalrifen.universal.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * 申请充值订单：显示等待框后发送4/457，等待框由4/457的回复关闭。
 */
public class SDKRechargeProgressBarAsyncTask extends AsyncTask<Integer, Void, Void> {
	int uID;
	String sdkName;
	int yuan;

	public SDKRechargeProgressBarAsyncTask(Activity act, int uID, String sdkName, int yuan) {
		this.uID = uID;
		this.sdkName = sdkName;
		this.yuan = yuan;
	}

	@Override
	protected void onPreExecute() {
		DialogUtil.showWaitDialog();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		// Nothing dismisses the dialog when this returns; no onPostExecute is defined.
		GameClient.getInstance().connectSDKRechargeServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, uID, sdkName, yuan);
		return null;
	}
}
