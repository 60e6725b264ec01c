/*
 * Tests the phone-binding dialog that pressing back on the hall brings up. digits reads the reward
 * off six digit views, and back presses back and returns the latest dialog. The first test binds a
 * phone number, and the server credits the reward to the player's score and level. Closing the
 * dialog, or pressing back on it, leads to the login scene.
 */
package com.zalrifen.universal.scene;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrifen.universal.net.login.Receive1_100GPLoginSuccessMessage;
import com.zalrifen.universal.net.login.Receive1_7LoginPeiZhiMessage;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;

import game.com.zjdzjh.HallTestBase;
import game.com.zjdzjh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The phone dialog on leaving the hall. */
public class SceneMgrTest extends HallTestBase {
	/**
	 * Idles after back so the dialog built in response is the latest one.
	 */
	Dialog back() {
		game.onBackPressed();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** The reward as the dialog shows it, " " for a hidden digit. */
	static String digits(Dialog d) {
		String s = "";
		// Views run from the most significant of six digits to the least, so 123456 reads
		// "123456".
		for (int id : new int[] { R.id.iv_rp_sw, R.id.iv_rp_w, R.id.iv_rp_q, R.id.iv_rp_b, R.id.iv_rp_s, R.id.iv_rp_g }) {
			View v = d.findViewById(id);
			// The digit is the background's resource id minus reg_0, which needs reg_0 to reg_9 to
			// be consecutive ids; for example, 20000 reads " 20000" with the top digit hidden.
			s += v.getVisibility() != View.VISIBLE ? " " : "" + (res(v) - R.drawable.reg_0);
		}
		return s;
	}

	@Test
	public void backOnHallOffersPhoneBindingThatAddsTheReward() throws Exception {
		server = StubServer.start();
		// A score of 190000 plus the 20000 reward gives 210000, which is level 4 in the assertions
		// below.
		server.account("zhangsan").exp = 0;
		server.account("zhangsan").score = 190000;
		HallScene h = toHall("zhangsan", "123456");
		Dialog d = back();
		assertEquals(" 20000", digits(d));
		EditText phone = (EditText) d.findViewById(R.id.et_phone);
		// Ten digits fail the check, and the dialog stays open with a toast.
		phone.setText("1381234567");
		d.findViewById(R.id.okbutton).performClick();
		assertEquals("手机号输入错误。", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		phone.setText("13812345678");
		d.findViewById(R.id.okbutton).performClick();
		assertFalse(d.isShowing());
		Player me = PlayerManager.getInstatnce().getMyself();
		waitFor(() -> me.lScore == 210000);
		idle();
		assertEquals(4, me.ZjdLevel);
		assertEquals("210,000", h.lScore.getText().toString());
		assertEquals(R.drawable.lv_biaoq4, res(h.headinfo_zjdlevel));
		assertEquals("绑定成功，获得20000金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_textView)).getText());
		// The hall stays the current scene after the binding reward.
		assertSame(h, cur());

		Receive1_100GPLoginSuccessMessage.lExperience = 0;
		// The close button does not bind and leaves for the login scene.
		back().findViewById(R.id.iv_close).performClick();
		idle();
		assertTrue(cur() instanceof LoginScene);
	}

	@Test
	public void rewardShowsItsLowSixDigitsHidingOnlyAZeroTopAndBackPops() throws Exception {
		toHall("zhangsan", "123456");
		long przs = Receive1_7LoginPeiZhiMessage.PRZS_value;
		Receive1_100GPLoginSuccessMessage.lExperience = 0;
		String shown = "";
		// 123456 fits exactly, 1234567 keeps its low six digits "234567", and 5 becomes " 00005"
		// with only the leading zero hidden.
		for (long v : new long[] { 123456, 1234567, 5 }) {
			Receive1_7LoginPeiZhiMessage.PRZS_value = v;
			Dialog d = back();
			shown += digits(d) + "|";
			d.dismiss();
		}
		// Restores the configured reward, since this static outlives the test.
		Receive1_7LoginPeiZhiMessage.PRZS_value = przs;
		assertEquals("123456|234567| 00005|", shown);
		back().onBackPressed();
		idle();
		assertTrue(cur() instanceof LoginScene);
	}
}
