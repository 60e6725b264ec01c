/*
 * Robolectric tests that drive the pay and recharge dialogs end to end. Most tests start the
 * StubServer, launch Game and log in through login() to reach the hall. They then click views and
 * use waitFor until the server's reply has updated the player or raised a dialog. Helpers read
 * dialog text by view id and take the next started activity to check which pay tier an order
 * opened. Static state carries results between steps: RechargeDlg.orderID, sdkID and sdk_price,
 * the saved PAYINFO count, and the latest shadow dialog.
 */
package com.zalrifen.universal.gamedlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ISmsImplBase;
import com.zalrifen.dao.BaseDao;
import com.zalrifen.recharge.zhifubao.AlixDemo;
import com.zalrifen.universal.BaseActivity;
import com.zalrifen.universal.net.game.Receive100_600CMDCellMessage;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.Game;
import game.com.zjdzjh.Helper;
import game.com.zjdzjh.R;

import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Eggs for phone credit, pay dialog, recharge dialog, level dialogs, SMS pay. */
public class PayDialogsTest extends AppTestBase {
	HallScene hall;

	/** Logs zhangsan in through the login scene of the launched Game; returns the hall. */
	public static HallScene login() throws Exception {
		// Calls the three-argument login inherited from AppTestBase with the fixed test account
		// and password.
		return login(BaseActivity.getApp(), "zhangsan", "123456");
	}

	void hall() throws Exception {
		// The server starts before launch, and login runs on the launched activity; every
		// hall-based test uses this order.
		server = StubServer.start();
		launch();
		hall = login();
	}

	static Player me() {
		return PlayerManager.getInstatnce().getMyself();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the text of whichever dialog was shown last, so call it right after the action that
	 * raises the tip.
	 */
	static String tip() {
		return text(ShadowDialog.getLatestDialog(), R.id.dia_textView);
	}

	static void type(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/** The Alipay screen the last order opened: its tier. */
	int alipayPoint() throws Exception {
		// waitFor polls until an activity start is queued; getNextStartedActivity then consumes
		// it, so each call checks exactly one order.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(AlixDemo.class.getName(), i.getComponent().getClassName());
		// -1 means the intent carried no selectPoint extra.
		return i.getIntExtra("selectPoint", -1);
	}

	@Test
	public void telChargeButtonExchangesEggs() throws Exception {
		hall();
		game.findViewById(R.id.hall_get_tel_charge).performClick();
		// The hall keeps the dialog the button opened in getcharge_dlg4_451.
		GetGoldDlg d = hall.getcharge_dlg4_451;
		type(d, R.id.getgold_phone_num, "13800138000");
		type(d, R.id.getgold_re_phone_num, "13800138000");
		d.findViewById(R.id.getcharge_lqhf).performClick();
		// Waits for the egg count the server reply sets, then checks the hall's display with its
		// thousands separator and the score after the exchange.
		waitFor(() -> me().lGoldEggs == 5000);
		assertEquals("5,000", hall.lGoldEggs.getText().toString());
		assertEquals(88000, me().lScore);
		// wrapped after punctuation and by the 13-character count
		assertEquals("兑换成功，\n20000个金蛋已兑换\n成话费，\n将充入13800138\n000", tip());
	}

	@Test
	public void telChargeChecksNumbersAndFailsToTipOrPayDialog() throws Exception {
		hall();
		GetGoldDlg d = new GetGoldDlg();
		d.show();
		// Three bad pairs are tried in order: both empty, ten digits, and two numbers that differ.
		// Each must raise its matching tip and leave the dialog open.
		String[][] bad = { { "", "" }, { "1380013800", "1380013800" }, { "13800138000", "13800138001" } };
		int[] tips = { R.string.dia_tip_text_null, R.string.phone_num_erro, R.string.phone_num_diffrent };
		for (int i = 0; i < bad.length; i++) {
			type(d, R.id.getgold_phone_num, bad[i][0]);
			type(d, R.id.getgold_re_phone_num, bad[i][1]);
			d.findViewById(R.id.getcharge_lqhf).performClick();
			assertEquals(game.getString(tips[i]), tip());
			assertTrue(d.isShowing());
		}
		// refused by the server while holding over 20000 eggs: the register tip
		type(d, R.id.getgold_phone_num, "23800138000");
		type(d, R.id.getgold_re_phone_num, "23800138000");
		// This time the tip comes from the server's refusal and lands in a dialog with
		// login_prompt_text, so the test waits for that view.
		d.findViewById(R.id.getcharge_lqhf).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.login_prompt_text) != null);
		assertEquals("手机号码不正确", text(ShadowDialog.getLatestDialog(), R.id.login_prompt_text));
		// too few eggs: the pay dialog, its tip split at the second comma
		server.account("zhangsan").eggs = 100;
		// The StubServer account and the local player are both set to 100 eggs before a fresh
		// dialog is tried.
		me().lGoldEggs = 100;
		d = new GetGoldDlg();
		type(d, R.id.getgold_phone_num, "13800138000");
		type(d, R.id.getgold_re_phone_num, "13800138000");
		d.findViewById(R.id.getcharge_lqhf).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayMoneyDlg);
		PayMoneyDlg p = (PayMoneyDlg) ShadowDialog.getLatestDialog();
		assertEquals("提示", p.tv_paym_title.getText().toString());
		// The .* leaves the bonus figure in the middle of the tip unchecked.
		assertTrue(p.tv_paym_tip1.getText().toString().matches("您的金蛋不足20000个，暂时不能兑换话费,推荐购买300万金币,送.*万金币"));
		assertEquals("还能获得10000话费点,资费10元,取消不扣费,确定购买？", text(p, R.id.tv_tmp));
	}

	@Test
	public void payDialogOrdersByOperatorRouteAndClosesToRecharge() throws Exception {
		// The SIM operator code set before hall() decides the dialog title and sdkID; the code set
		// later gives another title and sdkID.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator("46000");
		hall();
		game.findViewById(R.id.hall_recharge_gold).performClick();
		PayMoneyDlg p = (PayMoneyDlg) ShadowDialog.getLatestDialog();
		assertEquals("移动充值", p.tv_paym_title.getText().toString());
		p.iv_pm_ok.performClick();
		assertEquals(2, alipayPoint());
		// Order ids count up from 100001 across the orders of one test.
		assertEquals("100001", RechargeDlg.orderID);
		assertEquals(3, RechargeDlg.sdkID);
		assertFalse(p.isShowing());

		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator("46001");
		p = new PayMoneyDlg();
		assertEquals("支付宝充值", p.tv_paym_title.getText().toString());
		p.payOpera();
		assertEquals(2, alipayPoint());
		assertEquals("100002", RechargeDlg.orderID);
		assertEquals(2, RechargeDlg.sdkID);

		p.show();
		// The close button shows the hall's recharge dialog; a back press instead replaces it with
		// a new instance that is showing.
		p.closeButton.performClick();
		assertTrue(hall.recharge_dlg4_410.isShowing());
		RechargeDlg first = hall.recharge_dlg4_410;
		p = new PayMoneyDlg();
		p.show();
		p.onBackPressed();
		assertFalse(p.isShowing());
		assertTrue(hall.recharge_dlg4_410 != first && hall.recharge_dlg4_410.isShowing());
	}

	RechargeDlg rechargeFromPayDialog() throws Exception {
		hall();
		// The pay dialog is never shown, yet clicking its close view still opens the hall's
		// recharge dialog.
		new PayMoneyDlg().findViewById(R.id.iv_close).performClick();
		return hall.recharge_dlg4_410;
	}

	@Test
	public void rechargeDialogIslandCard() throws Exception {
		RechargeDlg r = rechargeFromPayDialog();
		assertEquals(View.VISIBLE, r.zfb_vg.getVisibility());
		// Each tab button shows its own group; the checks after later clicks confirm the earlier
		// group turned INVISIBLE.
		r.ltduanxin_Button.performClick();
		assertEquals(View.VISIBLE, r.ltdx_vg.getVisibility());
		assertEquals(R.drawable.btn_ltdx0, res(r.ltduanxin_Button));
		r.dianxdx_Button.performClick();
		assertEquals(View.VISIBLE, r.dxdx_vg.getVisibility());
		assertEquals(View.INVISIBLE, r.ltdx_vg.getVisibility());
		r.zijindaoka_Button.performClick();
		assertEquals(View.VISIBLE, r.zjdk_vg.getVisibility());
		assertEquals(View.INVISIBLE, r.zfb_vg.getVisibility());
		r.cardNum.setText("1234 5678 9012");
		r.password.setText("654321");
		r.count_recharge_buttom.performClick();
		waitFor(() -> me().lScore == 98000);
		assertEquals("98,000", hall.lScore.getText().toString());
		assertEquals("充值成功，\n获得10000金币", tip());
	}

	@Test
	public void islandCardLengthsChecked() throws Exception {
		launch();
		RechargeDlg r = new RechargeDlg();
		// Rejected cases: an 11-digit and a 15-digit card with a 6-digit password, and a 12-digit
		// card with a 5-digit password; all give the same tip.
		String[][] bad = { { "12345678901", "654321" }, { "123456789012345", "654321" }, { "123456789012", "65432" } };
		for (String[] c : bad) {
			// Reset so that tip() reads the dialog raised by this click, not one from an earlier
			// case.
			ShadowDialog.reset();
			r.cardNum.setText(c[0]);
			r.password.setText(c[1]);
			r.count_recharge_buttom.performClick();
			assertEquals(game.getString(R.string.island_card_card_password), tip());
		}
	}

	@Test
	public void rechargeDialogPhoneCardWithCarrierAndAmount() throws Exception {
		RechargeDlg r = rechargeFromPayDialog();
		r.dianhuaka_Button.performClick();
		assertEquals(View.VISIBLE, r.dhk_vg1.getVisibility());
		r.dianhk_liantong_button.performClick();
		assertEquals(View.VISIBLE, r.dhk_vg2.getVisibility());
		((ListView) r.popupMoney.getContentView()).performItemClick(null, 1, 1);
		// Position 1 in the popup list is the second entry, which the label must show as the 20
		// yuan card.
		assertEquals("20元卡", r.dianhuaka_amount.getText().toString());
		r.dianhuaka_cardNum.setText("13900000000002");
		r.dianhuaka_password.setText("222222");
		r.dianhuaka_recharge_button.performClick();
		waitFor(() -> me().lScore == 108000);
		assertEquals("充值成功，获得20000金币", tip());
	}

	@Test
	public void rechargeDialogAlipayTierAndHistory() throws Exception {
		RechargeDlg r = rechargeFromPayDialog();
		r.findViewById(R.id.btn_zhifb30).performClick();
		assertEquals(4, alipayPoint());
		// Clearing the cached database handle makes the next history click reopen it. The empty
		// table gives the no-records toast; after the insert, the row appears as time, amount and
		// order id.
		BaseDao.myDatabase = null;
		r.iv_zfb_history.performClick();
		assertEquals("暂无记录。", ShadowToast.getTextOfLatestToast());
		ContentValues v = new ContentValues();
		v.put("orderid", "100001");
		v.put("money", 30);
		v.put("time", "2024-05-01 10:00");
		BaseDao.myDatabase.insert("zfbjilu", null, v);
		r.iv_zfb_history.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("2024-05-01 10:00  30元  订单号:100001", list.getAdapter().getItem(0));
	}

	@Test
	public void alipayPriceSelectsPoint() throws Exception {
		launch();
		// Each listed price maps to its index as the tier, from 1 to tier 0 up to 100 to tier 6;
		// 20 is not listed, so no activity starts.
		int[] prices = { 1, 4, 10, 15, 30, 50, 100 };
		for (int i = 0; i < prices.length; i++) {
			RechargeMethod.zhifubaoPay(prices[i]);
			assertEquals(i, alipayPoint());
		}
		RechargeMethod.zhifubaoPay(20);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void levelDownFromGameOffersTierThenOrders() throws Exception {
		hall();
		game.findViewById(R.id.hall_soon_start_button).performClick();
		waitFor(() -> SceneMgr.getInstance().getCurScene().getId() == Game.GameTableScene);
		// Setting parking to "1" before leaving the table is expected to bring up the level-down
		// dialog back in the hall.
		Helper.setParking("1");
		Helper.backToHall_Fun();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Level_Down_Dialog);
		Level_Down_Dialog d = (Level_Down_Dialog) ShadowDialog.getLatestDialog();
		assertEquals("现在=630万金币", d.level_down_text2.getText().toString());
		d.findViewById(R.id.level_down_ok).performClick();
		assertEquals(2, alipayPoint());
	}

	@Test
	public void levelUpFromGameMessageClosesItself() throws Exception {
		hall();
		// Feeds a little-endian payload straight into the handler, with no server round trip,
		// before the player sits down.
		new Receive100_600CMDCellMessage().handle(ChannelBuffers.wrappedBuffer(java.nio.ByteOrder.LITTLE_ENDIAN,
				new byte[] { 6, 0, 0, 0, 3, 0, 0, 0, 3, 0, 0, 0 }), null);
		game.findViewById(R.id.hall_soon_start_button).performClick();
		waitFor(() -> SceneMgr.getInstance().getCurScene().getId() == Game.GameTableScene);
		Helper.backToHall_Fun();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Level_Up_Dialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您升到了黑铁级", text(d, R.id.tv_content));
		// After 13.5 seconds and an idle looper, the dialog must still be up; it closes by itself
		// only later, which waitFor then observes.
		Thread.sleep(13500);
		idle();
		assertTrue(d.isShowing());
		waitFor(() -> !d.isShowing());
	}

	@Test
	public void bankruptAndLevelDownTiersFollowPayCount() throws Exception {
		launch();
		// Tier table for saved pay counts 0 to 4: the amount shown and the price ordered. Counts 3
		// and 4 share the top tier, and both dialogs follow the same table.
		String[] now = { "630", "1905", "3180", "6450", "6450" };
		int[] yuan = { 10, 30, 50, 100, 100 };
		for (int n = 0; n < 5; n++) {
			MyTools.saveRMS(Config.rmsName, "PAYINFO", "" + n);
			Level_Down_Dialog d = new Level_Down_Dialog();
			assertEquals("现在=" + now[n] + "万金币", d.level_down_text2.getText().toString());
			d.findViewById(R.id.level_down_ok).performClick();
			assertEquals(yuan[n], RechargeDlg.sdk_price);
			Pochan_Dialog p = new Pochan_Dialog(true);
			assertEquals("现在=" + now[n] + "万金币", text(p, R.id.pochan_text2));
			p.findViewById(R.id.pochan_ok).performClick();
			assertEquals(yuan[n], RechargeDlg.sdk_price);
		}
	}

	@Test
	public void smsPaySendsOrderAndAwaitsResult() throws Exception {
		launch();
		// the phone's SMS service, which the host lacks
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISmsImplBase() {
			public int getPreferredSmsSubscription() {
				return 0;
			}

			public boolean isImsSmsSupportedForSubscriber(int subId) {
				return false;
			}
		});
		// The isms binder registered above lets SmsManager send here; its two overrides answer the
		// subscription query and the IMS query.
		RechargeMethod.IGOP("100001");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1065889920", sms.getDestinationAddress());
		// The message text must end with a space followed by the order id passed to IGOP.
		assertTrue(sms.getText().endsWith(" 100001"));
		assertEquals("短信已发送,请稍等...", ShadowToast.getTextOfLatestToast());
		// A receiver for SENT_SMS_ACTION must be registered, so that the send result is awaited.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("SENT_SMS_ACTION")));
	}
}
