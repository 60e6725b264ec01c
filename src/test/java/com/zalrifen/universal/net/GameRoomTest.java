/*
 * Checks entering a game room after login against the stub server: seating, cell scores, and the
 * dialogs shown when the room refuses the player or no game address is known. login is also used
 * by other test classes, and enterRoom relies on the address that a prior login put in GAME_IP and
 * GAME_PORT.
 */
package com.zalrifen.universal.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.obj.RoomManager;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;

import game.com.zjdzjh.AppTestBase;
import game.com.zjdzjh.Game;
import game.com.zjdzjh.R;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The game room through the Java client. */
public class GameRoomTest extends AppTestBase {
	/** Logs zhangsan in through the login scene of the launched game; returns when the hall shows. */
	public static Player login(Game game) throws InterruptedException {
		login(game, "zhangsan", "123456");
		return PlayerManager.getInstatnce().getMyself();
	}

	/** Connects to the room the login picked and waits until I am seated, ready and given the cell scores. */
	public static void enterRoom(Player me) throws InterruptedException {
		// Cleared first so the wait below cannot pass on a message type left over from an earlier
		// room entry.
		GameLevelDangWei.wMessageType = 0;
		GameClient.getInstance().connectGameServer(GameClient.GAME_IP, GameClient.GAME_PORT);
		// Polls until the player's status field reaches 3 and a cell message has set wMessageType
		// to 1.
		waitFor(() -> me.cbUserStatus == 3 && GameLevelDangWei.wMessageType == 1);
	}

	public static String shownText(int textId) {
		// Takes the most recent dialog Robolectric recorded and fails if it is not showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return ((TextView) d.findViewById(textId)).getText().toString();
	}

	@Test
	public void roomLoginSeatsPlayersSendsReadyAndClientReady() throws Exception {
		server = StubServer.start();
		Player me = login(launch());
		enterRoom(me);
		HashMap<Integer, Player> seats = RoomManager.getInstatnce().getTable(me.wTableID).getAllPlayers();
		// Seat keys are chair numbers: the logged-in player sits at chair 0 and the stub's two
		// other users at chairs 1 and 2.
		assertEquals(me, seats.get(0));
		assertEquals(20001L, seats.get(1).dwUserID);
		assertEquals(20002L, seats.get(2).dwUserID);
		assertEquals(3, seats.get(2).cbUserStatus);
		// 88000 gold is level 3: the table's high cell score is the 330 standard's 500
		assertEquals(500, GameLevelDangWei.curlCellScore);
		assertEquals(0L, me.sdKindID);
	}

	@Test
	public void refusedRoomShowsBankruptOrSitFailedAndNoAddressBacksOut() throws Exception {
		server = StubServer.start();
		Player me = login(launch());
		// With a score of 0 the room entry must end in Pochan_Dialog, and the player's score must
		// become 5000.
		server.account("zhangsan").score = 0;
		GameClient.getInstance().connectGameServer(GameClient.GAME_IP, GameClient.GAME_PORT);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Pochan_Dialog && me.lScore == 5000);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// 500 gold is above zero but under the room's entry minimum, so a refusal text dialog
		// replaces Pochan_Dialog.
		server.account("zhangsan").score = 500;
		GameClient.getInstance().connectGameServer(GameClient.GAME_IP, GameClient.GAME_PORT);
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof Pochan_Dialog));
		assertEquals("您的金币不足1000，不能进入扎金花新手场", shownText(R.id.dia_textView));

		// Level 0 brings Pochan_Dialog back, even though the account still has 500 gold.
		me.ZjdLevel = 0;
		GameClient.getInstance().connectGameServer(GameClient.GAME_IP, GameClient.GAME_PORT);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof Pochan_Dialog);

		// A null address must show the busy tip at once and leave isConnectGameServer false; after
		// idle the scene is back at login.
		GameClient.getInstance().connectGameServer(null, 0);
		assertEquals("服务器繁忙，请稍后重新登录", shownText(R.id.dia_textView));
		assertFalse(GameClient.getInstance().isConnectGameServer);
		idle();
		assertTrue(SceneMgr.getInstance().getCurScene() instanceof LoginScene);
	}
}
