package com.zalrifen.universal;

import android.os.Bundle;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.GameServerMessageFactory;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.DeviceInfo;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.EnumFlagUtil.DeBugState;
import com.zalrifen.universal.utils.GetNetResource;
import com.zalrifen.universal.utils.UMengUtils;

/**
 * Hall activity: starts the client, the scenes and the login scene. The game activity supplies
 * onClickStartGame.
 */
public abstract class MainActivity extends BaseActivity implements HallScene.StartGameListener {
	/** When set, the next hall init opens the small hall and clears it. */
	public static boolean jumpToSmallHall = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		// DeviceInfo first: the wait dialog sizes itself from the screen size.
		DeviceInfo.onCreate(this);
		DialogUtil.onCreate(this);
		if (Config.DEBUG == DeBugState.LAN) {
			GameClient.LOGIN_IP = GameClient.LAN_LOGIN_IP;
		} else if (Config.DEBUG == DeBugState.WAN44) {
			GameClient.LOGIN_IP = GameClient.WAN44_LOGIN_IP;
		} else if (Config.DEBUG == DeBugState.WAN10000KL) {
			GameClient.LOGIN_IP = GameClient.WAN10000KL_LOGIN_IP;
		}
		GameClient.getInstance().onCreate();
		GameClient.getInstance().setGameServerMessageFactory(new GameServerMessageFactory());
		SceneMgr.getInstance().onCreate(this);
		((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).setOnStartGameListener(this);
		// Fills GetNetResource.YiJiaMap for the pay dialogs, off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				GetNetResource.http();
			}
		}).start();
		SceneMgr.getInstance().pushInitFirst(SceneMgr.Login);
	}

	@Override
	public void onBackPressed() {
		if (SceneMgr.getInstance().onBackPressed()) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobalMgr.isonPause = false;
		UMengUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GlobalMgr.isonPause = true;
		UMengUtils.onPause(this);
	}

	/**
	 * Called from Netty threads when the hall's game list is complete; UMeng starts on the UI
	 * thread.
	 */
	public static void initUM() {
		getApp().runOnUiThread(new Runnable() {
			public void run() {
				UMengUtils.onCreate(getApp());
			}
		});
	}
}
