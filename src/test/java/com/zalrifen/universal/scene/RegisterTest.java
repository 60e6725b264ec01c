/*
 * Registers new accounts against StubServer and checks what the server stored and what was saved
 * locally. The first test also follows the phone/e-mail step to the table and logs in again after
 * a simulated restart. submit fills the three form fields and presses the register button. tip
 * reads the latest dialog, and at compares the scene manager's current scene. A test that drives
 * the form first clicks register and waits for RegisterScene before calling submit.
 */
package com.zalrifen.universal.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;
import com.zalrifen.universal.utils.NetCommun;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.GameTableScene;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Register from the login scene, the phone/e-mail step, straight to the table; login after a restart. */
public class RegisterTest extends AppTestBase {
	/**
	 * Clicks register_tyyhxy and then idles the main looper, so any local check's tip dialog is up
	 * when this returns.
	 */
	void submit(String name, String pass, String again) {
		((EditText) game.findViewById(R.id.name)).setText(name);
		((EditText) game.findViewById(R.id.register_password)).setText(pass);
		((EditText) game.findViewById(R.id.passwordagain)).setText(again);
		game.findViewById(R.id.register_tyyhxy).performClick();
		idle();
	}

	/**
	 * Only the latest dialog is read; it returns "" when there is none or it has been dismissed.
	 */
	String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.dia_textView)).getText().toString() : "";
	}

	static boolean at(Class<?> scene) {
		return scene.isInstance(SceneMgr.getInstance().getCurScene());
	}

	@Test
	public void registerPhoneEmailTableThenLoginAfterRestart() throws Exception {
		server = StubServer.start();
		launch();
		game.findViewById(R.id.register).performClick();
		waitFor(() -> at(RegisterScene.class) && game.findViewById(R.id.name) != null);
		// The two passwords differ in their last character, so the form stops locally and xinren00
		// never reaches the server, as checked later.
		submit("xinren00", "abc12345", "abc12346");
		assertEquals(game.getString(R.string.register_fail_password_diffrent), tip());
		ShadowDialog.getLatestDialog().dismiss();
		// Choosing girl makes the server record gender 2 for the next account.
		game.findViewById(R.id.girl).performClick();
		submit("xinren01", "abc12345", "abc12345");
		waitFor(() -> at(PhoneEmailScene.class) && game.findViewById(R.id.phone_email_id) != null
				&& "xinren01".equals(MyTools.loadRMS(Config.rmsName, "ID")));
		StubServer.Account a = server.account("xinren01");
		assertEquals(NetCommun.md5("abc12345"), a.md5);
		assertEquals(2, a.gender);
		// The device id is the one the base class gives the telephony shadow before each test.
		assertEquals("000000000000000", a.device);
		assertEquals("xinren01", MyTools.loadRMS(Config.rmsName, "ID"));
		assertEquals("abc12345", MyTools.loadRMS(Config.rmsName, "PASSWORD"));
		// The TIMES entry is "one" right after registering.
		assertEquals("one", MyTools.loadRMS(Config.rmsName, "TIMES"));
		((EditText) game.findViewById(R.id.phone_email_id)).setText("xr@example");
		game.findViewById(R.id.reg_startgame).performClick();
		idle();
		// "xr@example" has no dot after the @ part, and the e-mail tip is raised before anything
		// is sent.
		assertEquals(game.getString(R.string.email_erro), tip());
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) game.findViewById(R.id.phone_email_id)).setText("xr@example.com");
		game.findViewById(R.id.reg_startgame).performClick();
		waitFor(() -> at(GameTableScene.class) && "xr@example.com".equals(a.phone));
		assertNull(server.account("xinren00"));

		// Finishing the activity and clearing the scene singleton mimics a new process, while the
		// RMS store keeps the saved ID and PASSWORD.
		game.finish();
		resetScenes();
		launch();
		// No field is typed before login; the hall's user id must match the registered account's
		// uid.
		game.findViewById(R.id.login).performClick();
		waitFor(() -> at(HallScene.class));
		assertEquals(a.uid, PlayerManager.getInstatnce().getMyself().dwUserID);
	}

	@Test
	public void registerWithoutCityOrWithOverlongNameSendsTheOtherFields() throws Exception {
		server = StubServer.start();
		launch();
		// Calls the client directly with a null city to show the other fields still reach the
		// server.
		GameClient.getInstance().connectRegisterServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, (short) 1,
				(byte) 1, "xinren02", "abc12345", null, "860000000000002");
		waitFor(() -> at(PhoneEmailScene.class) && server.account("xinren02") != null);
		assertEquals("860000000000002", server.account("xinren02").device);
		// A 40-character name; the server keeps only the first 32 characters, while the local
		// store keeps all 40.
		String name = "abcdefghij".repeat(4);
		GameClient.getInstance().connectRegisterServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, (short) 1,
				(byte) 1, name, "abc12345", "长沙", "860000000000003");
		waitFor(() -> server.account(name.substring(0, 32)) != null);
		assertEquals(NetCommun.md5("abc12345"), server.account(name.substring(0, 32)).md5);
		waitFor(() -> name.equals(MyTools.loadRMS(Config.rmsName, "ID")));
	}

	@Test
	public void formChecksShowTheirTip() throws Exception {
		server = StubServer.start();
		launch();
		game.findViewById(R.id.register).performClick();
		waitFor(() -> at(RegisterScene.class) && game.findViewById(R.id.name) != null);
		// Each row holds name, password, repeated password and the expected tip: empty name, too
		// short, with a space, all digits, then a 5-character password.
		Object[][] bad = { { "", "abc123", "abc123", R.string.register_fail_info_erro },
				{ "abc", "abc123", "abc123", R.string.register_fail_username_length },
				{ "ab cd", "abc123", "abc123", R.string.register_fail_username_type_0 },
				{ "12345", "abc123", "abc123", R.string.register_fail_username_type_1 },
				{ "abcd", "abc12", "abc12", R.string.register_fail_password_length } };
		for (Object[] b : bad) {
			submit((String) b[0], (String) b[1], (String) b[2]);
			assertEquals(game.getString((Integer) b[3]), tip());
			// Dismissing makes sure the next row's tip comes from a freshly shown dialog.
			ShadowDialog.getLatestDialog().dismiss();
		}
	}
}
