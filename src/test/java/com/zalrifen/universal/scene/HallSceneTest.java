/*
 * Drives the hall scene after a login through toHall and checks its music switch, activity banner,
 * big-hall game list and table seat layout. Music is checked through the MediaPlayer in
 * MusicManager's bgm field, which is read by reflection. The big-hall test also runs StubWeb for
 * the game data and downloads and stops it in finally. Seat and icon images are compared with res
 * from the base class.
 */
package com.zalrifen.universal.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrifen.music.MusicManager;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

import game.com.zjdzjh.HallTestBase;
import game.com.zjdzjh.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubWeb;

/** Music, activity banner, big hall; the table seats. */
public class HallSceneTest extends HallTestBase {
	static MediaPlayer bgm() throws Exception {
		// Reads the field by reflection; after music is switched off it holds null.
		Field f = MusicManager.class.getDeclaredField("bgm");
		f.setAccessible(true);
		return (MediaPlayer) f.get(MusicManager.getInstance());
	}

	@Test
	public void audioButtonStoresChoiceSwitchesIconAndMusic() throws Exception {
		toHall("zhangsan", "123456");
		View audio = game.findViewById(R.id.hall_audio);
		// The first click turns music off: "false" is saved under PLAYMUSIC, the icon switches to
		// the closed one and bgm becomes null.
		audio.performClick();
		assertEquals("false", MyTools.loadRMS(Config.rmsName, "PLAYMUSIC"));
		assertEquals(R.drawable.hall_audio_close, res(audio));
		assertNull(bgm());
		// The second click turns music back on with a new looping player of R.raw.hallui that is
		// already started.
		audio.performClick();
		assertEquals("true", MyTools.loadRMS(Config.rmsName, "PLAYMUSIC"));
		assertEquals(R.drawable.hall_audio_open, res(audio));
		ShadowMediaPlayer music = shadowOf(bgm());
		assertEquals(R.raw.hallui, music.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertTrue(bgm().isLooping());
	}

	@Test
	public void headInfoShowsPeizhiBannerThatHidesAfterTenSeconds() throws Exception {
		toHall("zhangsan", "123456");
		View banner = game.findViewById(R.id.hall_huodong);
		// Hidden first so the visibility check proves the click showed the banner.
		banner.setVisibility(View.INVISIBLE);
		game.findViewById(R.id.hall_headinfo).performClick();
		long t0 = System.currentTimeMillis();
		// Advances the main looper by one second so the banner is shown with its text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("新手注册送20000金币，绑定手机再送金币！", ((TextView) banner.findViewById(R.id.tv_hdd)).getText());
		// Polls real time for up to 15 s while idling the looper. The banner must then be hidden,
		// and more than 9.5 s must have passed, so a hide that comes too early fails.
		while (banner.getVisibility() == View.VISIBLE && System.currentTimeMillis() - t0 < 15000) {
			idle();
			Thread.sleep(100);
		}
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertTrue(System.currentTimeMillis() - t0 > 9500);
	}

	@Test
	public void bigHallListsGamesStartsInstalledOneAndDownloadsOthers() throws Exception {
		StubWeb web = StubWeb.start(); // the shipped stubs/web
		try {
			toHall("zhangsan", "123456");
			// Counts and labels come from StubWeb's data; game 1 shows its online count and game 4
			// a label instead of a count.
			assertEquals("66人", ((TextView) game.findViewById(R.id.bighall_rst_1)).getText().toString()); // pdk
			assertEquals("研发中", ((TextView) game.findViewById(R.id.bighall_rst_4)).getText().toString()); // sdh, hidden

			game.findViewById(R.id.bighall_btn_game2).performClick(); // phz, not installed
			// Clicking a game that is not installed downloads its package and starts an install
			// intent for the file.
			waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
			Intent install = shadowOf(game).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded file must hold exactly the bytes StubWeb serves, and the progress bar
			// must end at 100.
			assertEquals("stand-in package phz\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
			assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.app_upgrade_progressbar)).getProgress());

			// Registers a launcher activity for the package so the next click finds the game
			// installed.
			ResolveInfo pdk = new ResolveInfo();
			pdk.activityInfo = new ActivityInfo();
			pdk.activityInfo.packageName = "game.com.zjdpdk";
			pdk.activityInfo.name = "game.com.zjdpdk.Game";
			shadowOf(game.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), pdk);
			game.findViewById(R.id.bighall_btn_game1).performClick();
			// The installed game is started with the login's name and password as extras, and the
			// hall activity finishes.
			Intent started = shadowOf(game).getNextStartedActivity();
			assertEquals("game.com.zjdpdk.Game", started.getComponent().getClassName());
			assertEquals("zhangsan", started.getStringExtra("username"));
			assertEquals("123456", started.getStringExtra("password"));
			assertTrue(game.isFinishing());
		} finally {
			web.stop();
		}
	}

	@Test
	public void tablesSeatThreeFourOrSixPlayers() throws Exception {
		HallScene h = toHall("zhangsan", "123456");
		// table[0] is the first table's view group; its six seat views are checked for each player
		// count.
		ViewGroup t = h.table[0];
		int[] seats = { R.id.table_player0, R.id.table_player1, R.id.table_player2, R.id.table_player3,
				R.id.table_player4, R.id.table_player5 };
		// Each count is applied to the same table in turn, so anything left over from the previous
		// count would show.
		for (int n : new int[] { 4, 3, 6 }) {
			h.setTablePlayerNumber(n);
			h.UpdateTable(0);
			for (int s : seats) {
				// Every seat gets the ui_fangjwjtx0 image first, so the check proves setTableEmpty
				// reset exactly the first n seats.
				t.findViewById(s).setBackgroundResource(R.drawable.ui_fangjwjtx0);
			}
			h.setTableEmpty(0);
			for (int i = 0; i < 6; i++) {
				// Seats below n must show ui_fangjwjtx2 and the rest keep ui_fangjwjtx0; with 4,
				// seats 0 to 3 change and seats 4 and 5 keep it.
				assertEquals(n + " seat " + i, i < n ? R.drawable.ui_fangjwjtx2 : R.drawable.ui_fangjwjtx0,
						res(t.findViewById(seats[i])));
			}
			assertEquals(R.drawable.ui_fangjpz, res(t.findViewById(R.id.table_wait_bg)));
			// Seat 3 is hidden only for three players.
			assertEquals(n == 3 ? View.INVISIBLE : View.VISIBLE, t.findViewById(R.id.table_player3).getVisibility());
		}
	}
}
