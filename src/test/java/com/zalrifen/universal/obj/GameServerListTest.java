/*
 * Checks how GameServerList orders servers and picks the address stored in GameClient.GAME_IP and
 * GAME_PORT, and how level and cell standard follow from gold. The login test goes through the
 * stub server. The other tests fill the singletons by hand: server() builds a server, and me()
 * registers player 42 as the logged-in player.
 */
package com.zalrifen.universal.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zalrifen.universal.net.GameClient;

import game.com.zjdzjh.AppTestBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;

/** Server list and levels, and the rules it rests on. */
public class GameServerListTest extends AppTestBase {
	@Test
	public void loginSortsServersPicksLiveOneAndSetsLevel() throws Exception {
		server = StubServer.start();
		launch();
		login(game, "lisi", "123456");
		List<GameServer> list = GameServerList.getInstatnce().getServerList();
		assertEquals(2, list.size());
		assertEquals(120, list.get(0).dwOnLineCount);
		assertFalse(list.get(1).isLive); // 470 of 500 counts as full
		assertEquals("127.0.0.1", GameClient.GAME_IP);
		assertEquals(server.gamePort(), GameClient.GAME_PORT);
		assertEquals(1, PlayerManager.getInstatnce().getMyself().ZjdLevel); // 6000 gold
		assertEquals(100, GameLevelDangWei.getMySelfCurDangwei(GameLevelDangWei.ZJH));
	}

	static GameServer server(int id, long online) {
		// The id serves as the server id and gives port 9000 + id; 500 is the capacity the online
		// counts are measured against.
		return new GameServer(id, GameLevelDangWei.CurGameFlag, id, 0, 9000 + id, "127.0.0.1", online, 500, 0, 0, 0, "s" + id, 1);
	}

	static Player me() {
		Player me = new Player();
		me.dwUserID = 42;
		PlayerManager.getInstatnce().putPlayer(me);
		PlayerManager.getInstatnce().setMydwUserID(42);
		return me;
	}

	@Test
	public void sortPicksBusiestLiveServerHonoursLockAndEmpties() {
		Player me = me();
		GameServerList l = GameServerList.getInstatnce();
		l.clearServerList();
		GameServer a = server(1, 120), b = server(2, 300), c = server(3, 470);
		l.addServer(c);
		l.addServer(a);
		l.addServer(b);
		GameClient.LOGIN_IP = "127.0.0.1";
		// null means no server has failed; the list ends up in ascending online order whatever the
		// add order.
		l.sortGameServer(null);
		assertEquals(Arrays.asList(a, b, c), l.getServerList());
		assertEquals(9002, GameClient.GAME_PORT); // c is within 60 of its max
		// Ties the player to server 3 for the current game kind; after one sort the server id is
		// cleared to 0.
		me.sdKindID = GameLevelDangWei.CurGameFlag;
		me.sdServerID = 3;
		l.sortGameServer(null);
		assertEquals(9003, GameClient.GAME_PORT); // the server the player is locked in, though full
		assertEquals(0, me.sdServerID);
		l.sortGameServer(b); // b failed: the busiest live one left
		assertEquals(9001, GameClient.GAME_PORT);
		// After a fails as well, no server is picked, and b, which failed one call earlier, is not
		// chosen again.
		l.sortGameServer(a);
		assertNull(GameClient.GAME_IP);
		assertEquals(0, GameClient.GAME_PORT);
		// With this login address, c at 470 of 500 counts as live and is chosen as the busiest.
		GameClient.LOGIN_IP = GameClient.WAN44_LOGIN_IP;
		l.sortGameServer(null);
		assertEquals(9003, GameClient.GAME_PORT); // margin 10 there
		// At 495 each server is within 10 of 500, so none is live and no address is set.
		a.dwOnLineCount = b.dwOnLineCount = c.dwOnLineCount = 495;
		l.sortGameServer(null); // all full
		assertNull(GameClient.GAME_IP);
		// Restores the login address for later tests.
		GameClient.LOGIN_IP = "127.0.0.1";
	}

	@Test
	public void levelIsLastStandardReached() {
		Player me = me();
		// Standards for levels 0 to 7, copied over GameLevelStandard.
		int[] std = { 0, 1000, 10000, 50000, 200000, 500000, 1000000, 5000000 };
		System.arraycopy(std, 0, GameLevelDangWei.GameLevelStandard, 0, 8);
		// Each pair is gold and then the expected level: the highest index whose standard is not
		// above the gold. For example, 88000 passes 50000 at index 3 but not 200000.
		int[][] cases = { { 999, 0 }, { 1000, 1 }, { 88000, 3 }, { 4999999, 6 }, { 5000000, 7 } };
		for (int[] t : cases) {
			me.lScore = t[0];
			assertEquals(t[1], GameLevelDangWei.countMySelfGameLevel());
			assertEquals(t[1], GameLevelDangWei.getGameLevel(t[0]));
		}
		assertEquals(0, GameLevelDangWei.getGameLevel(-5));
		me.ZjdLevel = 2;
		GameLevelDangWei.GameDangWeiMap.put(777, new int[] { 0, 100, 200, 500, 1000, 2000, 5000, 10000 });
		// At level 2 the entry at index 2 of the kind's array is returned, and a kind with no
		// entry gives its key negated.
		assertEquals(200, GameLevelDangWei.getMySelfCurDangwei(777));
		assertEquals(-778, GameLevelDangWei.getMySelfCurDangwei(778));
		GameLevelDangWei.GameDangWeiMap.remove(777);
	}
}
