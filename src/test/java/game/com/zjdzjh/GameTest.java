/*
 * Tests the hall's quick start and the table's pause and resume. A score below 5000 brings up the
 * pay dialog; otherwise login, user info and level strings go to the native side, and the table
 * scene shows. got reads those strings back from libgame system properties. The hall, the activity
 * controller and the scene helpers come from HallTestBase.
 */
package game.com.zjdzjh;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.zalrifen.universal.gamedlg.PayMoneyDlg;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Quick start, table pause/resume. */
public class GameTest extends HallTestBase {
	/**
	 * The value the named native setter received, read back from the system property "libgame."
	 * plus the setter's name.
	 */
	static String got(String setter) {
		return System.getProperty("libgame." + setter);
	}

	@Test
	public void quickStartBelow5000ShowsPayElseHandsStringsToNativeAndShowsTable() throws Exception {
		toHall("zhangsan", "123456");
		// One below the 5000 threshold, so quick start shows the pay dialog and stays in the hall.
		PlayerManager.getInstatnce().getMyself().lScore = 4999;
		startTable();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof PayMoneyDlg && pay.isShowing());
		assertEquals("提示", ((TextView) pay.findViewById(R.id.tv_paym_title)).getText().toString());
		assertTrue(((TextView) pay.findViewById(R.id.tv_paym_tip1)).getText().toString()
				.startsWith("您的金币低于5000，无法继续体验心战游戏,推荐购买300万金币"));
		assertSame(hall, cur());
		pay.dismiss();

		// Exactly 5000 passes, so the threshold is inclusive.
		PlayerManager.getInstatnce().getMyself().lScore = 5000;
		startTable();
		assertEquals(Game.GameTableScene, cur().getId());
		assertTrue(game.getGLSurfaceView().isAttachedToWindow());
		// Fields are joined with '?'.
		assertEquals("127.0.0.1?9002?10001?123456", got("setLogin"));
		assertEquals("3?5000?长沙?1", got("setUserInfo"));
		assertEquals("0?1000?10000?50000?200000?500000?1000000?5000000", got("setLevelStandart"));
		assertEquals("0?100?200?500?1000?2000?5000?10000", got("setDangweiStandart"));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// initFinish closes the loading dialog shown while the table starts.
		Helper.initFinish();
		assertFalse(loading.isShowing());
	}

	@Test
	public void levelStandardsJoinWithQuestionMarksAndMissingOnesSendEmpty() throws Exception {
		toHall("zhangsan", "123456");
		// Both statics are saved and restored in finally because later tests share them.
		int[] std = GameLevelDangWei.GameLevelStandard;
		int[] dw = GameLevelDangWei.GameDangWeiMap.remove(330);
		try {
			// The three levels join as "10?20?30", while the missing dangwei entry for 330 sends
			// "".
			GameLevelDangWei.GameLevelStandard = new int[] { 10, 20, 30 };
			game.onClickStartGame();
			assertEquals("10?20?30", got("setLevelStandart"));
			assertEquals("", got("setDangweiStandart"));
			// A null level table also sends "".
			GameLevelDangWei.GameLevelStandard = null;
			GameLevelDangWei.GameDangWeiMap.put(330, new int[] { 7 });
			game.onClickStartGame();
			assertEquals("", got("setLevelStandart"));
			assertEquals("7", got("setDangweiStandart"));
		} finally {
			GameLevelDangWei.GameLevelStandard = std;
			GameLevelDangWei.GameDangWeiMap.put(330, dw);
		}
	}

	@Test
	public void pauseAndResumeReachTheTableOnlyWhileItIsCurrent() throws Exception {
		toHall("zhangsan", "123456");
		startTable();
		Cocos2dxGLSurfaceView gl = game.getGLSurfaceView();
		ctl.pause();
		assertTrue(gl.paused);
		ctl.resume();
		assertFalse(gl.paused);
		// Back to the hall makes the table no longer current, so a later pause leaves the GL view
		// running.
		Helper.backToHall_Fun();
		idle();
		assertSame(hall, cur());
		ctl.pause();
		assertFalse(gl.paused);
	}
}
