/*
 * Drives the login scene against StubServer through a Robolectric-launched Game. It checks a
 * successful login, a refused one, empty fields, and the configuration and game list fetched at
 * start. shown and tipShows scan Robolectric's shown dialogs for a view, and optionally its text,
 * so the tests can tell which tip is up. Each test starts its own server, and the base class stops
 * it afterwards.
 */
package com.zalrifen.universal.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.login.Receive1_7LoginPeiZhiMessage;
import com.zalrifen.universal.obj.HuoDongInfo;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

import game.com.zjdzjh.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** Log in with account and password (and a refused one), login configuration. */
public class LoginSceneTest extends AppTestBase {
	/** True when a shown dialog's text is that string. */
	public static boolean tipShows(Activity act, int resId) {
		// Resolves the string resource through the activity so the text compares exactly as the
		// dialog would show it.
		return shown(R.id.dia_textView, act.getString(resId));
	}

	/** True when a shown dialog holds that view (with that text, unless text is null). */
	static boolean shown(int viewId, String text) {
		// getShownDialogs keeps every dialog ever shown, including dismissed ones, so isShowing is
		// checked as well.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View v = d.findViewById(viewId);
			// With text null only the view's presence counts, and no cast is made; otherwise the
			// view must be a TextView.
			if (d.isShowing() && v != null
					&& (text == null || text.equals(((TextView) v).getText().toString()))) {
				return true;
			}
		}
		return false;
	}


	@Test
	public void loginShowsAccountsDataInHallAndStoresIt() throws Exception {
		server = StubServer.start();
		launch();
		login(game, "zhangsan", "123456");
		assertEquals("zhangsan", ((TextView) game.findViewById(R.id.uAccount)).getText().toString());
		// Score and gold eggs are shown with thousands separators, so 88000 appears as "88,000".
		assertEquals("88,000", ((TextView) game.findViewById(R.id.lScore)).getText().toString());
		assertEquals("25,000", ((TextView) game.findViewById(R.id.lGoldEggs)).getText().toString());
		assertEquals(R.drawable.lv_biaoq3, res(game.findViewById(R.id.headinfo_zjdlevel)));
		assertEquals(R.drawable.dttx_boy3, res(game.findViewById(R.id.hall_head_icon)));
		assertEquals("zhangsan", MyTools.loadRMS(Config.rmsName, "ID"));
		assertEquals("123456", MyTools.loadRMS(Config.rmsName, "PASSWORD"));
	}

	@Test
	public void refusedLoginTipsServerTextAndAllowsRetry() throws Exception {
		server = StubServer.start();
		launch();
		pressLogin(game, "wangwu", "000000");
		// The refusal text comes from the server reply, not from a local string resource.
		waitFor(() -> shown(R.id.dia_textView, "密码错误"));
		// The wait dialog's view must be gone, so a refusal does not leave the waiting overlay up.
		assertFalse(shown(R.id.wait_bj, null));
		assertTrue(SceneMgr.getInstance().getCurScene() instanceof LoginScene);
		// The tip must be dismissed by its OK button before a second attempt with the right
		// password can reach the hall.
		ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
		assertTrue(login(game, "wangwu", "654321") != null);
	}

	@Test
	public void emptyFieldShowsItsTipAndConnectsNowhere() throws Exception {
		server = StubServer.start();
		launch();
		waitFor(() -> ((TextView) game.findViewById(R.id.onlinenum)).getText().length() > 0);
		// The online count shows only after the start-up exchange has finished, so stopping the
		// server after that tests just the login presses.
		server.stop(); // from here any connect ends in the connect-failed tip
		pressLogin(game, "", "123456");
		assertTrue(tipShows(game, R.string.login_prompt_error_noname));
		pressLogin(game, "zhangsan", "");
		assertTrue(tipShows(game, R.string.login_prompt_error_passname));
		// Gives any late connect attempt time to post its tip; the password tip must still be the
		// one showing afterwards.
		Thread.sleep(500);
		idle();
		assertTrue(tipShows(game, R.string.login_prompt_error_passname));
		assertFalse(tipShows(game, R.string.dia_tip_connect_socket));
		assertTrue(SceneMgr.getInstance().getCurScene() instanceof LoginScene);
	}

	@Test
	public void startFetchesPeizhiAndGameList() throws Exception {
		// These statics outlive a test, so they are reset to make sure the values asserted below
		// come from this launch.
		Receive1_7LoginPeiZhiMessage.isReceiveOver = false;
		Receive1_7LoginPeiZhiMessage.lTotalnum = 0;
		Receive1_7LoginPeiZhiMessage.PRZS_value = 0;
		server = StubServer.start();
		launch();
		TextView online = (TextView) game.findViewById(R.id.onlinenum);
		waitFor(() -> online.getText().length() > 0);
		assertEquals("在线人数：885", online.getText().toString());
		assertEquals(20000, Receive1_7LoginPeiZhiMessage.PRZS_value);
		assertEquals("新手注册送20000金币，绑定手机再送金币！", HuoDongInfo.getInstance().getHDInfo());
		assertEquals(1000, HuoDongInfo.getInstance().getCZvalue());
		HallScene hall = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
		assertEquals(6, hall.bighallGames.size());
		assertEquals("game.com.zjdpdk.Game", hall.bighallGames.get("pdk").getCls());
		assertEquals("维护中", hall.bighallGames.get("csmj").getTip());
		assertFalse(hall.bighallGames.get("sdh").isEnable());
		// The update check logs under this tag once the game list has arrived.
		waitFor(() -> !ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
	}
}
