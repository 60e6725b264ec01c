package com.zalrifen.universal.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.login.Receive1_7LoginPeiZhiMessage;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.DeviceInfo;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.MyTools;

/**
 * Login screen: account login, the way to registration, and finding a password by this
 * device's id.
 */
public class LoginScene extends SceneAdapter implements View.OnClickListener {
	/** The account of the last login press. */
	public static String idMsg;
	public EditText account;
	public EditText password;
	TextView onlinenum;
	/** Accounts registered from this device, from the find-password reply (1/111). */
	public String[] GPUserNames;

	public LoginScene(int id, Activity act) {
		super(id, R.layout.login, act);
	}

	@Override
	public void init() {
		account = (EditText) act.findViewById(R.id.account);
		password = (EditText) act.findViewById(R.id.password);
		onlinenum = (TextView) act.findViewById(R.id.onlinenum);
		account.setText(MyTools.loadRMS(Config.rmsName, "ID"));
		password.setText(MyTools.loadRMS(Config.rmsName, "PASSWORD"));
		act.findViewById(R.id.login).setOnClickListener(this);
		act.findViewById(R.id.register).setOnClickListener(this);
		act.findViewById(R.id.find_password).setOnClickListener(this);
	}

	@Override
	public void viewScale() {
		ResViewMgr.viewScaleOprea((ViewGroup) act.findViewById(R.id.bg), true);
	}

	/** Fetches the login config (1/7) and the hall's game list (4/456). */
	@Override
	public void onStart() {
		GameClient.getInstance().connectGetHDCI(GameClient.LOGIN_IP, GameClient.LOGIN_PROT);
		GameClient.getInstance().connectGetHuoDong(GameClient.LOGIN_IP, GameClient.LOGIN_PROT);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login) {
			String name = account.getText().toString().trim();
			String pass = password.getText().toString();
			if (name.length() == 0) {
				DialogUtil.showTipDia(R.string.login_prompt_error_noname);
			} else if (pass.length() == 0) {
				DialogUtil.showTipDia(R.string.login_prompt_error_passname);
			} else {
				idMsg = name;
				DialogUtil.showWaitDialog();
				GameClient.getInstance().connectNormalLoginServer(name, pass);
			}
		} else if (id == R.id.register) {
			SceneMgr.getInstance().showNextScene(SceneMgr.Register);
		} else if (id == R.id.find_password) {
			getPassword("");
		}
	}

	/** "" asks for this device's account names (1/111), a name for its password (1/105). */
	void getPassword(String name) {
		DialogUtil.showWaitDialog();
		GameClient.getInstance().connectGetPasswordServer(GameClient.LOGIN_IP,
				GameClient.LOGIN_PROT, name, DeviceInfo.getDeviceId());
	}

	/** UI thread: lists GPUserNames; the picked account is filled in and its password asked for. */
	public void showGPPW() {
		if (GPUserNames == null || GPUserNames.length == 0) {
			DialogUtil.showTipDia(R.string.find_password_prompt_error_noname);
			return;
		}
		new AlertDialog.Builder(act).setItems(GPUserNames, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				account.setText(GPUserNames[which]);
				getPassword(GPUserNames[which]);
			}
		}).show();
	}

	/** Callable from any thread: shows the total online count of the login config. */
	public void updateUI() {
		act.runOnUiThread(new Runnable() {
			int tries;

			public void run() {
				// The config (1/7) comes on its own connection and may land after the game list.
				if (onlinenum != null && !Receive1_7LoginPeiZhiMessage.isReceiveOver && tries++ < 50) {
					onlinenum.postDelayed(this, 100);
				} else if (onlinenum != null) {
					onlinenum.setText("在线人数：" + Receive1_7LoginPeiZhiMessage.lTotalnum);
				}
			}
		});
	}
}
