/*
 * Exercises the shared DialogUtil dialogs: tip, register, loading, wait and log. It then tests the
 * rise/fall dialog's three outcomes at a game table. Texts are read back through
 * GameRoomTest.shownText, and the rise/fall timer is reached through reflection on DialogUtil's
 * private riseFallTimer field.
 */
package com.zalrifen.universal.utils;

import static com.zalrifen.universal.net.GameRoomTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.net.GameRoomTest;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.RoomManager;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.R;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The shared dialogs. */
public class DialogUtilTest extends AppTestBase {
	@Test
	public void sharedDialogsShowTheirTextsAndForumLink() {
		launch();
		// A tip can be given as a plain string or as a string resource id.
		DialogUtil.showTipDia("金币不足");
		assertEquals("金币不足", shownText(R.id.dia_textView));
		DialogUtil.showTipDia(R.string.login_prompt_error_noname);
		assertEquals("请输入账号!", shownText(R.id.dia_textView));
		DialogUtil.dismissTipDia();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		DialogUtil.showLoginToRegDig(R.string.login_prompt_error_noname);
		assertEquals("请输入账号!", shownText(R.id.dia_textView));
		DialogUtil.showReStartDlg();
		assertEquals("请重新启动游戏!", shownText(R.id.dia_textView));

		DialogUtil.showRegisterDia("请先注册");
		assertEquals("请先注册", shownText(R.id.login_prompt_text));
		Dialog reg = ShadowDialog.getLatestDialog();
		// The forum button starts a view intent on the forum address and dismisses the register
		// dialog.
		reg.findViewById(R.id.login_prompt_dia_bbs).performClick();
		assertEquals("http://bbs.example", shadowOf(game).getNextStartedActivity().getDataString());
		assertFalse(reg.isShowing());

		DialogUtil.showLoadingDia();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading text animates while shown, and its animation is cleared on dismissal.
		assertNotNull(loading.findViewById(R.id.loading_text_bg).getAnimation());
		DialogUtil.dismissLoadingDia();
		assertFalse(loading.isShowing());
		assertNull(loading.findViewById(R.id.loading_text_bg).getAnimation());
		DialogUtil.showWaitDialog();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertNotNull(wait.findViewById(R.id.wait_ainim).getAnimation());
		DialogUtil.dismissWaitDialog();
		assertFalse(wait.isShowing());
		DialogUtil.showLogDia();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dia_textView).isShown());
		DialogUtil.dismissLogDia();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Cancel (1) sits again at this table, OK (2) and the 15 s timeout at a new one. */
	@Test
	public void riseFallRequeuesAtSameOrNewTable() throws Exception {
		// Logs in and enters a room through GameRoomTest's helpers before any rise/fall dialog is
		// shown.
		server = StubServer.start();
		Player me = GameRoomTest.login(launch());
		GameRoomTest.enterRoom(me);
		// 300000 puts the player at level 4, above the current level 3, so the next rejoin raises
		// the level.
		server.account("zhangsan").score = 300000; // level 3 -> 4
		// Cleared so the wait below sees the level-up flag set by this exchange.
		Level_Up_Dialog.isUpLevel = false;
		DialogUtil.showRiseFallDia();
		Dialog d = ShadowDialog.getLatestDialog();
		// Cancel sits the player at table 0 again.
		d.findViewById(R.id.dia_cancel).performClick();
		assertFalse(d.isShowing());
		waitFor(() -> Level_Up_Dialog.isUpLevel && me.ZjdLevel == 4);
		assertEquals(0, me.wTableID);

		DialogUtil.showRiseFallDia();
		// The same dialog object is reused, so d stays valid; OK moves the player to table 1, and
		// table 0 ends up empty.
		d.findViewById(R.id.dia_ok).performClick();
		// The cell score of 1000 is the level-4 value after the move.
		waitFor(() -> me.wTableID == 1 && GameLevelDangWei.curlCellScore == 1000);
		assertTrue(RoomManager.getInstatnce().getTable(0).getAllPlayers().isEmpty());

		DialogUtil.showRiseFallDia();
		Field f = DialogUtil.class.getDeclaredField("riseFallTimer");
		f.setAccessible(true);
		ScheduledFuture<?> t = (ScheduledFuture<?>) f.get(null);
		// More than 14 s left shows the 15 s timer was freshly scheduled.
		assertTrue(t.getDelay(TimeUnit.MILLISECONDS) > 14000);
		((Runnable) t).run(); // what the scheduler runs after 15 s
		waitFor(() -> me.wTableID == 2 && me.cbUserStatus == 3 && !d.isShowing());
	}
}
