/*
 * Test base for hall tests. It starts StubServer if none is running, builds the Game activity
 * through Robolectric and waits until the hall's online-count view has text. It then logs in with
 * the given account and keeps the resulting HallScene in hall for subclasses.
 */
package game.com.zjdzjh;

import android.widget.TextView;

import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.Scene;
import com.zalrifen.universal.scene.SceneMgr;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Launches Game and logs in through the login scene against the stand-in server. */
public abstract class HallTestBase extends AppTestBase {
	protected ActivityController<Game> ctl;
	protected HallScene hall;

	protected HallScene toHall(String account, String password) throws Exception {
		// A server that is already set is reused, so calling toHall again does not start another
		// one on the same ports.
		if (server == null) {
			server = StubServer.start();
		}
		// Removes every system property that begins with libgame. before the activity is built, so
		// values left by an earlier launch cannot carry into this one.
		System.getProperties().keySet().removeIf(k -> ((String) k).startsWith("libgame.")); // what native got
		ctl = Robolectric.buildActivity(Game.class).setup();
		game = ctl.get();
		final TextView online = (TextView) game.findViewById(R.id.onlinenum);
		waitFor(() -> online.getText().length() > 0); // peizhi and game list in
		hall = login(game, account, password);
		idle();
		return hall;
	}

	protected static Scene cur() {
		return SceneMgr.getInstance().getCurScene();
	}

	/**
	 * Goes from the hall to a table by clicking the quick-start button; callers then check cur()
	 * for the table scene.
	 */
	protected void startTable() {
		game.findViewById(R.id.hall_soon_start_button).performClick();
		idle();
	}
}
