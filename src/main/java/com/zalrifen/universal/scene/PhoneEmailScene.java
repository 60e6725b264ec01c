package com.zalrifen.universal.scene;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.utils.DeviceInfo;
import com.zalrifen.universal.utils.DialogUtil;

/**
 * Shown after registering: an optional phone number or e-mail for finding the password later,
 * then on to the hall (connectPhoneEmailServer opens it).
 */
public class PhoneEmailScene extends SceneAdapter {
	EditText phoneEmail;

	public PhoneEmailScene(int id, Activity act) {
		super(id, R.layout.reg_success, act);
	}

	@Override
	public void init() {
		phoneEmail = (EditText) act.findViewById(R.id.phone_email_id);
		act.findViewById(R.id.reg_startgame).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = phoneEmail.getText().toString().trim();
				// Length is checked first, so an entry over 63 characters gets the length tip even
				// if its format is valid.
				if (text.length() > 63) {
					DialogUtil.showTipDia(R.string.email_long);
				} else if (text.length() > 0 && !text.matches("1[0-9]{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					// Reached only for non-empty text that is neither 11 digits starting with 1
					// nor one @ with a dot somewhere after it; for example, a@b passes no branch
					// of the pattern.
					DialogUtil.showTipDia(R.string.email_erro);
				} else {
					// Empty text skips the format check and is sent as is.
					DialogUtil.showWaitDialog();
					GameClient.getInstance().connectPhoneEmailServer(GameClient.LOGIN_IP,
							GameClient.LOGIN_PROT, PlayerManager.getInstatnce().getMyself().dwUserID,
							text, DeviceInfo.getDeviceId());
				}
			}
		});
	}

	@Override
	public void viewScale() {
		ResViewMgr.viewScaleOprea((ViewGroup) act.findViewById(R.id.bg), true);
	}
}
