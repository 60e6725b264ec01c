package game.com.zjdzjh;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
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
		if (server == null) {
			server = StubServer.start();
		}
		System.getProperties().keySet().removeIf(k -> ((String) k).startsWith("libgame.")); // what native got
		ctl = Robolectric.buildActivity(Game.class).setup();
		game = ctl.get();
		final TextView online = (TextView) game.findViewById(R.id.onlinenum);
		waitFor(() -> online.getText().length() > 0); // peizhi and game list in
		((EditText) game.findViewById(R.id.account)).setText(account);
		((EditText) game.findViewById(R.id.password)).setText(password);
		game.findViewById(R.id.login).performClick();
		waitFor(() -> cur() instanceof HallScene);
		idle();
		return hall = (HallScene) cur();
	}

	protected static Scene cur() {
		return SceneMgr.getInstance().getCurScene();
	}

	/** The resource a view's background was made from (0 for none). */
	protected static int res(View v) {
		return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
	}

	protected void startTable() {
		game.findViewById(R.id.hall_soon_start_button).performClick();
		idle();
	}
}
