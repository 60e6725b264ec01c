/*
 * Runs the find-password flow of the login scene against the stub server: the button lists the
 * accounts the stub ties to this device, and picking one shows a prompt and may fill in the
 * password. shown polls until the latest dialog is showing and has the given text view. pick
 * checks the listed accounts before clicking one.
 */
package com.zalrifen.universal.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

import game.com.zjdzjh.AppTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Find a password from the login scene through the device's account list. */
public class FindPasswordTest extends AppTestBase {
	/** The text of the latest dialog's view textId once it shows. */
	static String shown(int textId) throws Exception {
		// A one-element array lets the lambda hand the text out; waitFor retries until a showing
		// dialog has that view.
		String[] t = new String[1];
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView v = d == null || !d.isShowing() ? null : (TextView) d.findViewById(textId);
			t[0] = v == null ? null : v.getText().toString();
			return t[0] != null;
		});
		return t[0];
	}

	/** Presses find-password and picks the named account from the listed ones. */
	void pick(String name) throws Exception {
		// Cleared first so the wait below sees only the dialog this click opens.
		ShadowAlertDialog.reset();
		game.findViewById(R.id.find_password).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The list must hold the stub's three accounts in this order.
		assertArrayEquals(new CharSequence[] { "zhangsan", "lisi", "wangwu" }, shadowOf(list).getItems());
		// Clicks by the name's position, so the order above decides which item is picked.
		shadowOf(list).clickOnItem(Arrays.asList(shadowOf(list).getItems()).indexOf(name));
	}

	@Test
	public void listsDeviceAccountsAndRecoversPickedPassword() throws Exception {
		server = StubServer.start();
		launch();
		pick("zhangsan");
		assertEquals(game.getString(R.string.find_password_prompt_finish) + "您当前密码为：123456",
				shown(R.id.login_prompt_text));
		assertEquals("123456", ((EditText) game.findViewById(R.id.password)).getText().toString());
		// Recovering a password also stores the account and the password under ID and PASSWORD in
		// Config.rmsName.
		assertEquals("zhangsan", MyTools.loadRMS(Config.rmsName, "ID"));
		assertEquals("123456", MyTools.loadRMS(Config.rmsName, "PASSWORD"));
	}

	@Test
	public void noPlainPasswordAndNoDeviceAccountsShowErrors() throws Exception {
		server = StubServer.start();
		launch();
		pick("lisi");
		// The stub gives the second account no plain password, so the error prompt shows and the
		// password field stays empty.
		assertEquals(game.getString(R.string.find_password_prompt_error), shown(R.id.login_prompt_text));
		assertEquals("", ((EditText) game.findViewById(R.id.password)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		for (String n : new String[] { "zhangsan", "lisi", "wangwu" }) {
			// Clearing each account's device field leaves no account tied to this device.
			server.account(n).device = "";
		}
		// No account list opens now; a text dialog says no account is registered on this device.
		game.findViewById(R.id.find_password).performClick();
		assertEquals("本机没有注册过的帐号", shown(R.id.dia_textView));
	}
}
