/* Stand-in for the host (a phone running the app): launches Game under Robolectric for a start. */
package game.com.zjdzjh.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.scene.Scene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.GetNetResource;
import com.zalrifen.universal.utils.UniformResourceLocator;

import game.com.zjdzjh.Game;
import game.com.zjdzjh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a start (run by StartMain, not a test): points the login and web addresses
 * at this machine, gives the device an id and the raw sound a media entry as a phone would,
 * launches Game, lets it run, then prints the scene that shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
	@Test
	public void start() throws Exception {
		String host = System.getProperty("start.host", "127.0.0.1");
		GameClient.WAN10000KL_LOGIN_IP = host;
		String web = "http://" + host + ":" + System.getProperty("start.webport", "9080") + "/";
		UniformResourceLocator.yijia_url = web + "version.txt";
		UniformResourceLocator.huodong_url = web + "huodong.json";
		UniformResourceLocator.gonggao_url = web + "gonggao.json";
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId(System.getProperty("start.device", "000000000000000"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.hallui),
				new ShadowMediaPlayer.MediaInfo(1500, 0));

		Game game = Robolectric.buildActivity(Game.class).setup().get();
		run(3);
		String account = System.getProperty("start.account");
		if (account != null) {
			((EditText) game.findViewById(R.id.account)).setText(account);
			((EditText) game.findViewById(R.id.password)).setText(System.getProperty("start.password"));
			game.findViewById(R.id.login).performClick();
			run(5);
		}
		// What a caller of the hall library fetches besides the pay-bonus table that Game's start fetched.
		GetNetResource.httpHuodong();
		GetNetResource.httpGongGao();
		System.out.println("WEB: bonus " + GetNetResource.YiJiaMap + ", activities " + GetNetResource.HuoDongList.size()
				+ ", notices " + GetNetResource.gongGaoList.size());
		Scene scene = SceneMgr.getInstance().getCurScene();
		System.out.println("SCENE: " + (scene == null ? "none" : scene.getClass().getSimpleName() + " (id " + scene.getId() + ")"));
		View root = game.getWindow().getDecorView();
		printTexts(root);
		Dialog dlg = ShadowDialog.getLatestDialog();
		if (dlg != null && dlg.isShowing()) {
			System.out.println("DIALOG: " + dlg.getClass().getSimpleName());
			printTexts(dlg.getWindow().getDecorView());
		}
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File png = new File(System.getProperty("start.png", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("PNG: " + png.getAbsolutePath());
	}

	/** Lets the app run for the given seconds, handling what the network threads post. */
	static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
