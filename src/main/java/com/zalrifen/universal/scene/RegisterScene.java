/*
 * Registration form. init wires the gender images and sets boy as the default. onClick handles
 * taps on the gender images itself and treats every other click routed here as a submit. The
 * submit checks the name and password in a fixed order, and the first failing rule picks the one
 * tip shown. Only when every rule passes does it show the wait dialog and call
 * connectRegisterServer.
 */
package com.zalrifen.universal.scene;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.utils.DeviceInfo;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.MyTools;

/**
 * Registration: account, password twice and gender, checked here before 1/3 is sent.
 */
public class RegisterScene extends SceneAdapter implements View.OnClickListener {
	EditText name, pass, passAgain;
	ImageView boy, girl;
	int gender;

	public RegisterScene(int id, Activity act) {
		super(id, R.layout.register, act);
	}

	@Override
	public void init() {
		name = (EditText) act.findViewById(R.id.name);
		pass = (EditText) act.findViewById(R.id.register_password);
		passAgain = (EditText) act.findViewById(R.id.passwordagain);
		boy = (ImageView) act.findViewById(R.id.boy);
		girl = (ImageView) act.findViewById(R.id.girl);
		boy.setOnClickListener(this);
		girl.setOnClickListener(this);
		act.findViewById(R.id.register_tyyhxy).setOnClickListener(this);
		setGender(Player.BOY);
	}

	@Override
	public void viewScale() {
		ResViewMgr.viewScaleOprea((ViewGroup) act.findViewById(R.id.rl_register), true);
	}

	/**
	 * Keeps the gender field and both image backgrounds in step: the selected image uses its 1
	 * drawable, the other its 0 drawable.
	 */
	void setGender(int g) {
		gender = g;
		boy.setBackgroundResource(g == Player.BOY ? R.drawable.bt_nanwj1 : R.drawable.bt_nanwj0);
		girl.setBackgroundResource(g == Player.GIRL ? R.drawable.bt_nvwj1 : R.drawable.bt_nvwj0);
	}

	public void onClick(View v) {
		if (v == boy || v == girl) {
			setGender(v == boy ? Player.BOY : Player.GIRL);
			return;
		}
		String n = name.getText().toString().trim();
		String p = pass.getText().toString();
		// 0 means no error, because resource ids are nonzero.
		int err = 0;
		if (n.length() == 0 || p.length() == 0) {
			err = R.string.register_fail_info_erro;
		} else if (n.length() < 4 || n.length() > 15) {
			err = R.string.register_fail_username_length;
		} else if (!n.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]+")) {
			// Hit when any character falls outside ASCII letters, digits, underscore and the range
			// U+4E00 to U+9FA5; for example, ab_1 passes and ab-1 fails.
			err = R.string.register_fail_username_type_0;
		} else if (n.matches("[0-9]+")) {
			// An all-digit name such as 12345 passes the character rule but is refused here.
			err = R.string.register_fail_username_type_1;
		} else if (p.length() < 6 || p.length() > 16) {
			err = R.string.register_fail_password_length;
		} else if (!p.equals(passAgain.getText().toString())) {
			// The repeat is compared untrimmed, like p, so a trailing space makes the two differ.
			err = R.string.register_fail_password_diffrent;
		}
		if (err != 0) {
			DialogUtil.showTipDia(err);
			return;
		}
		DialogUtil.showWaitDialog();
		// The first extra argument is a random 0 to 7 from getRan(8), cast to short.
		GameClient.getInstance().connectRegisterServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT,
				(short) MyTools.getRan(8), (byte) gender, n, p, act.getString(R.string.user_city),
				DeviceInfo.getDeviceId());
	}
}
