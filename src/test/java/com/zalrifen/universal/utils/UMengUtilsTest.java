/*
 * Tests the update and feedback setup that runs when the game list arrives. The stub servers' data
 * decides between the game's own APK download and the UMeng update. Calls are counted through
 * Robolectric log lines under the agents' tags. The first test rewrites the seeded server data so
 * the game list reports a newer version with the own-update flag. The second test changes the
 * ZJDgame entry and reruns MainActivity.initUM.
 */
package com.zalrifen.universal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalrifen.universal.MainActivity;
import com.zalrifen.universal.R;
import com.zalrifen.universal.obj.ZJDgame;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.Game;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;
import stubserver.StubWeb;

/** Update and feedback, reached when the login scene's game list ends (1/456 kind 0). */
public class UMengUtilsTest extends AppTestBase {
	StubWeb web;

	@After
	public void stopWeb() {
		if (web != null) {
			web.stop();
		}
	}

	/**
	 * Counts log items under the tag whose message starts with the prefix.
	 */
	static int logs(String tag, String start) {
		int n = 0;
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
			n += i.msg.startsWith(start) ? 1 : 0;
		}
		return n;
	}

	/**
	 * A dialog holding the upgrade progress bar means the APK download dialog was shown.
	 */
	static boolean downloadShown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.app_upgrade_progressbar) != null) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void newerServerVersionDownloadsSelfUpdateAndSyncsFeedback() throws Exception {
		Path dir = Files.createTempDirectory("web");
		// 30000 zero bytes; the downloaded file must end up with exactly this length.
		Files.write(dir.resolve("zjh.apk"), new byte[30000]);
		web = StubWeb.start(0, dir.toString());
		// The game list says zjh 2.5 (the manifest has 1), own update (UMeng flag 0), apk at the web stand-in.
		Path data = dir.resolve("server-data.txt");
		Files.writeString(data, Files.readString(Path.of("stubs/server-data.txt"))
				.replaceAll("(?m)^set web .*$", "set web http://" + StubServer.HOST + ":" + web.port())
				.replaceAll("(?m)^(game 330\\|[^|]*)\\|1\\.0\\|(.*)\\|1\\|0$", "$1|2.5|$2|0|0"));
		server = StubServer.start(9001, 0, data.toString());
		// The controller is kept so the activity can be paused and resumed later.
		ActivityController<Game> c = Robolectric.buildActivity(Game.class).setup();
		game = c.get();
		// The install intent is started once the download completes.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent i = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals(30000, new File(i.getData().getPath()).length());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_upgrade_progresstext)).getText().toString().endsWith("100%"));
		// The own update path never calls UMeng's update.
		assertEquals(0, logs("UmengUpdateAgent", "update "));
		assertEquals(1, logs("Conversation", "sync"));
		assertEquals(1, logs("MobclickAgent", "updateOnlineConfig"));
		UMengUtils.startFeedbackActivity();
		assertEquals(1, logs("FeedbackAgent", "startFeedbackActivity"));
		c.pause().resume();
		assertEquals(1, logs("MobclickAgent", "onPause Game"));
		// One resume comes from setup and one from the resume call.
		assertEquals(2, logs("MobclickAgent", "onResume Game"));
	}

	@Test
	public void umengFlagEqualOrOlderVersionAndMissingEntry() throws Exception {
		server = StubServer.start();
		launch();
		// Seeded zjh: UMeng flag 1, version 1.0.
		waitFor(() -> logs("Conversation", "sync") == 1);
		// With flag 1, the seeded entry takes UMeng's update once.
		assertEquals(1, logs("UmengUpdateAgent", "update "));
		HallScene hall = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
		ZJDgame zjh = hall.bighallGames.get("zjh");
		zjh.setlYmUpdataFlag(0);
		// Flag 0 with an equal or older version syncs each time but neither downloads nor starts
		// an activity: 1 + 2 gives 3 syncs.
		for (float v : new float[] { 1.0f, 0.5f }) {
			zjh.setVerid(v);
			MainActivity.initUM();
			idle();
		}
		assertEquals(3, logs("Conversation", "sync"));
		assertTrue(!downloadShown() && shadowOf(game).peekNextStartedActivity() == null);
		// Hall data not there yet: retried a second later.
		zjh.setlYmUpdataFlag(1);
		// Without the zjh entry, initUM does nothing yet and schedules a retry.
		hall.bighallGames.remove("zjh");
		MainActivity.initUM();
		idle();
		assertEquals(3, logs("Conversation", "sync"));
		hall.bighallGames.put("zjh", zjh);
		// After 1100 ms the retry finds the restored entry, and with flag 1 it syncs and calls
		// update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(4, logs("Conversation", "sync"));
		assertEquals(2, logs("UmengUpdateAgent", "update "));
	}
}
