/*
 * Calls the static Helper entry points from a logged-in hall and checks what each one does. The
 * score and egg setters update the player's own Player and level. Each back-to-hall callback
 * returns from a table to the same hall scene. Background updates switch servers, and exitView
 * reaches the GL view. A separate test checks how setParking maps codes onto the dialog flags.
 */
package game.com.zjdzjh;

import static org.junit.Assert.*;

import com.zalrifen.universal.gamedlg.Level_Down_Dialog;
import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.GameServer;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** The native game's callbacks into Helper. */
public class HelperTest extends HallTestBase {
	@Test
	public void callbacksSetPlayerGoBackResendLoginAndExitTheView() throws Exception {
		toHall("zhangsan", "123456");
		Player me = PlayerManager.getInstatnce().getMyself();
		// The asserted level is 4 for 210000; the string -5 ends as score 0 and level 0.
		Helper.playerSet_lscore("210000");
		Helper.playerSet_eggs("321");
		assertEquals(210000, me.lScore);
		assertEquals(4, me.ZjdLevel);
		assertEquals(321, me.lGoldEggs);
		Helper.playerSet_lscore("-5");
		assertEquals(0, me.lScore);
		assertEquals(0, me.ZjdLevel);
		// Puts the score above zero again after the clamp to 0, before the table loop below.
		me.lScore = 88000;

		// Each of the three callbacks runs from a new table, and every one must land on the very
		// HallScene instance kept by toHall, not a new one.
		for (Runnable back : new Runnable[] { Helper::backToHall_Fun, Helper::testFun, Helper::dlg_BackToHall_Fun }) {
			startTable();
			assertEquals(Game.GameTableScene, cur().getId());
			back.run();
			idle();
			assertSame(hall, cur());
		}

		// serverList is read by reflection so that isLive can be set on every entry before the
		// background updates pick among them.
		Field f = GameServerList.class.getDeclaredField("serverList");
		f.setAccessible(true);
		for (GameServer s : (List<GameServer>) f.get(GameServerList.getInstatnce())) {
			s.isLive = true; // let the busy room count as live
		}
		Helper.updateServerOnBackground(); // room 1 dropped: the other one
		// The setLogin string joins host, port, 10001 and password with '?'; after the second
		// update there is no server, so GAME_IP is null and setLogin gets an empty string.
		assertEquals(9003, GameClient.GAME_PORT);
		assertEquals("127.0.0.1?9003?10001?123456", GameTest.got("setLogin"));
		Helper.updateServerOnBackground(); // none left
		assertNull(GameClient.GAME_IP);
		assertEquals("", GameTest.got("setLogin"));

		Helper.exitView(); // native, calls back jniExitView
		assertTrue(game.getGLSurfaceView().exited);
	}

	/**
	 * Packs the four dialog flags into one string (P, 2, D, U in that order), so a whole run of
	 * states can be compared in a single assertion.
	 */
	static String flags() {
		return (Pochan_Dialog.isPochan ? "P" : "") + (Pochan_Dialog.isSecondPochan ? "2" : "")
				+ (Level_Down_Dialog.isDownLevel ? "D" : "") + (Level_Up_Dialog.isUpLevel ? "U" : "");
	}

	@Test
	public void setParkingCodesLeaveOneFlagAndBadInputChangesNothing() {
		Level_Up_Dialog.isUpLevel = true;
		String seen = "";
		// Trace: 1 gives 2D and clears the U set above, 0 gives P2, 2 gives P, and x and 3 both
		// end at P.
		for (String code : new String[] { "1", "0", "2", "x", "3" }) {
			Helper.setParking(code);
			seen += flags() + " ";
		}
		Pochan_Dialog.isPochan = false;
		Pochan_Dialog.isSecondPochan = true;
		assertEquals("2D P2 P P P ", seen);
	}
}
