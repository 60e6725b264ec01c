/*
 * Launches Game with no login and checks the state it leaves. The login scene is current, the
 * account field is shown, Config and GameLevelDangWei hold the asserted values and the
 * install-shortcut flag is stored as yes. A second launch adds no shortcut broadcast, and the
 * channel read from the manifest meta-data comes back without its prefix.
 */
package game.com.zjdzjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.EnumFlagUtil;
import com.zalrifen.universal.utils.MyTools;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launch and channel. */
public class LaunchTest extends AppTestBase {
	@Test
	public void launchShowsLoginAppliesConfigAndSendsShortcutOnce() {
		launch();
		assertTrue(SceneMgr.getInstance().getCurScene() instanceof LoginScene);
		assertTrue(game.findViewById(R.id.account).isShown());
		assertEquals(EnumFlagUtil.DeBugState.WAN10000KL, Config.DEBUG);
		assertEquals(330, GameLevelDangWei.CurGameFlag);
		assertEquals("904000", Config.TUIGUANGYUAN);
		assertEquals("yes", MyTools.loadRMS(Config.rmsName, "INSTALL_SHORTCUT"));
		// The second activity is built after the flag is stored, so seeing exactly one shortcut
		// broadcast across both launches shows the flag blocks a repeat.
		Robolectric.buildActivity(Game.class).setup();
		idle();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		int shortcuts = 0;
		for (Intent i : sent) {
			// Only launcher install-shortcut broadcasts count, and each one must carry the app
			// name as its shortcut name.
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				shortcuts++;
				assertEquals(game.getString(R.string.app_name), i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void channelIsManifestValueWithoutPrefix() {
		launch();
		assertEquals("904000", game.readMetaDataFromApplication());
	}
}
