/*
 * A cancelable dialog on the current scene's activity that takes a phone number twice, checks it,
 * and on success sends the exchange request on a new thread with the user ID and get_type. Failed
 * checks only show a tip and keep the dialog open; success shows the wait dialog and closes this
 * one.
 */
package com.zalrifen.universal.gamedlg;

import android.view.View;
import android.widget.EditText;

import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * 金蛋兑换话费：手机号输入两次，校验后发送4/451，结果由4/451的回复提示。
 */
public class GetGoldDlg extends DialogUniversalWrapContent implements View.OnClickListener {

	/** 兑换类型，随4/451发送 */
	public static int get_type = 0;

	/**
	 * Field initializers run after the superclass constructor has set the layout, so these lookups
	 * find the views.
	 */
	private EditText phone_num = (EditText) findViewById(R.id.getgold_phone_num);
	private EditText re_phone_num = (EditText) findViewById(R.id.getgold_re_phone_num);

	public GetGoldDlg() {
		super(SceneMgr.getInstance().getCurScene().getAct(), R.layout.hall_getgold_dlg, true);
		findViewById(R.id.getcharge_lqhf).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		ResViewMgr.viewScaleOprea(findViewById(R.id.fl_getgold), true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close) {
			dismiss();
			return;
		}
		final String phone = phone_num.getText().toString().trim();
		String rePhone = re_phone_num.getText().toString().trim();
		// Checks run in order: empty, not exactly 11 digits, mismatch; e.g. 12345 fails the digit
		// check.
		if (phone.length() == 0 || rePhone.length() == 0) {
			DialogUtil.showTipDia(R.string.dia_tip_text_null);
		} else if (!phone.matches("\\d{11}")) {
			DialogUtil.showTipDia(R.string.phone_num_erro);
		} else if (!phone.equals(rePhone)) {
			DialogUtil.showTipDia(R.string.phone_num_diffrent);
		} else {
			DialogUtil.showWaitDialog();
			// Values are copied into finals before the thread starts, so a later change to
			// get_type does not affect this request.
			final long uID = PlayerManager.getInstatnce().getMyself().dwUserID;
			final int type = get_type;
			new Thread(new Runnable() {
				public void run() {
					GameClient.getInstance().connectGetchargeServer(GameClient.LOGIN_IP,
							GameClient.LOGIN_PROT, uID, type, phone);
				}
			}).start();
			dismiss();
		}
	}
}
