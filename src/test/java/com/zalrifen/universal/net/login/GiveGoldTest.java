/*
 * Checks the give-gold request end to end against the stub server. It also uses reflection to
 * check the isWithType rule on four login-server reply classes.
 */
package com.zalrifen.universal.net.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalrifen.universal.gamedlg.PayDialogsTest;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Give gold; the replies' character-kind rule. */
public class GiveGoldTest extends AppTestBase {
	@Test
	public void giveGoldReplacesScoreAndTips() throws Exception {
		server = StubServer.start();
		launch();
		HallScene hall = PayDialogsTest.login();
		// Sends 1000 gold to user 10001; the local score must become the value after the
		// deduction, and the hall label shows it with a thousands separator.
		GameClient.getInstance().connectGiveGoldServer(GameClient.LOGIN_IP, GameClient.LOGIN_PROT, 10001, 1000, "lisi");
		waitFor(() -> PlayerManager.getInstatnce().getMyself().lScore == 87000);
		assertEquals("87,000", hall.lScore.getText().toString());
		assertEquals("成功赠送lisi1000金币",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_textView)).getText().toString());
		// The receiving account on the stub must hold the new total.
		assertEquals(7000, server.account("lisi").score);
	}

	@Test
	public void isWithTypeAcceptsOnlyTheNamedKinds() throws Exception {
		Object[] replies = { new Receive4_400GiveGoldMessage(), new Receive4_410RechargeMessage(),
				new Receive4_451GetchargeMessage(), new Receive4_454RechargeCardMessage() };
		for (Object m : replies) {
			// Runs the same cases against each class's public isWithType(String, int).
			Method is = m.getClass().getMethod("isWithType", String.class, int.class);
			// Kind 7 accepts letters, digits and Chinese characters mixed, but not a full-width
			// comma.
			assertEquals(true, is.invoke(m, "ab12金蛋", 7));
			assertEquals(false, is.invoke(m, "ab12，", 7));
			assertEquals(true, is.invoke(m, "aB12", 5));
			// Kind 5 accepts letters and digits but rejects a Chinese character; kind 1 accepts
			// punctuation, and an empty string passes.
			assertEquals(false, is.invoke(m, "ab金", 5));
			assertEquals(true, is.invoke(m, "，!", 1));
			assertEquals(true, is.invoke(m, "", 7));
		}
	}
}
