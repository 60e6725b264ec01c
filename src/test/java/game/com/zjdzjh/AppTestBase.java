package game.com.zjdzjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.telephony.TelephonyManager;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.UniformResourceLocator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Launches Game as the host does: login address at this machine, a device id, the raw sound. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;
	protected Game game;

	@Before
	public void host() throws Exception {
		resetScenes();
		GameClient.WAN10000KL_LOGIN_IP = "127.0.0.1";
		UniformResourceLocator.yijia_url = "http://127.0.0.1:9080/version.txt";
		UniformResourceLocator.huodong_url = "http://127.0.0.1:9080/huodong.json";
		UniformResourceLocator.gonggao_url = "http://127.0.0.1:9080/gonggao.json";
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("000000000000000");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.hallui),
				new ShadowMediaPlayer.MediaInfo(1500, 0));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Forgets the scenes of an earlier launch, as a new process would. */
	protected static void resetScenes() throws Exception {
		Field f = SceneMgr.class.getDeclaredField("sceneMgr");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Fills the login scene's fields and presses login. */
	protected static void pressLogin(Activity act, String account, String password) {
		((EditText) act.findViewById(R.id.account)).setText(account);
		((EditText) act.findViewById(R.id.password)).setText(password);
		act.findViewById(R.id.login).performClick();
	}

	/** Logs in through the login scene; returns the hall once it shows. */
	protected static HallScene login(Activity act, String account, String password) throws InterruptedException {
		pressLogin(act, account, password);
		waitFor(() -> SceneMgr.getInstance().getCurScene() instanceof HallScene
				&& act.findViewById(R.id.uAccount) != null);
		return (HallScene) SceneMgr.getInstance().getCurScene();
	}

	/** The resource a view's background was made from (0 for none). */
	protected static int res(View v) {
		return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
	}

	protected Game launch() {
		game = Robolectric.buildActivity(Game.class).setup().get();
		idle();
		return game;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the network threads post to it). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		if (!cond.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
