/*
 * Drives GameBackDlg at a table. The no button closes only the dialog and leaves the table scene
 * current. dissmisAll closes every registered dialog and empties GameDlgMgr.list. The yes button
 * closes the dialog, drops it from the list and returns to the same hall scene.
 */
package game.com.zjdzjh.dlg;

import static org.junit.Assert.*;

import game.com.zjdzjh.Game;
import game.com.zjdzjh.HallTestBase;
import game.com.zjdzjh.R;

import org.junit.Test;

/** The leave-table dialog and GameDlgMgr. */
public class GameBackDlgTest extends HallTestBase {
	/**
	 * Registers each dialog with GameDlgMgr before showing it, since the dismiss-all and list
	 * checks depend on that registration.
	 */
	GameBackDlg shown() {
		GameBackDlg d = new GameBackDlg(game);
		GameDlgMgr.addShow(d);
		d.show();
		return d;
	}

	@Test
	public void noClosesYesGoesBackToHallDismissAllClosesAll() throws Exception {
		toHall("zhangsan", "123456");
		startTable();
		GameBackDlg no = shown();
		no.findViewById(R.id.game_back_no).performClick();
		idle();
		assertFalse(no.isShowing());
		assertEquals(Game.GameTableScene, cur().getId());

		GameBackDlg a = shown(), b = shown();
		GameDlgMgr.dissmisAll();
		assertFalse(a.isShowing() || b.isShowing());
		assertTrue(GameDlgMgr.list.isEmpty());

		GameBackDlg yes = shown();
		yes.findViewById(R.id.game_back_yes).performClick();
		idle();
		assertFalse(yes.isShowing());
		assertFalse(GameDlgMgr.list.contains(yes));
		assertSame(hall, cur());
	}
}
