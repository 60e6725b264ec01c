/*
 * Feeds hand-built bodies straight to the handle methods of the 2/101 status receiver and the
 * 100/600 cell receiver, then checks the singletons and static flags they change. The status test
 * logs in first so that a current game server and the player exist. The cell test registers its
 * own player directly with PlayerManager. Because both work on static state, some flags are reset
 * at the end.
 */
package com.zalrifen.universal.net.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrifen.universal.gamedlg.Level_Down_Dialog;
import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.GameRoomTest;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.obj.RoomManager;

import game.com.zjdzjh.AppTestBase;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.Test;

import stubserver.StubServer;

/** Rules the game room rests on: 2/101 user status and 100/600 cell messages. */
public class RoomMessageRulesTest extends AppTestBase {
	/**
	 * Builds a 12-byte little-endian body. Four values give an int, two shorts and an int (user,
	 * table, chair, status), and three values give three ints (type, high, low).
	 */
	static ChannelBuffer le(int... v) {
		ChannelBuffer b = ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN, 12);
		b.writeInt(v[0]);
		if (v.length == 4) {
			b.writeShort(v[1]);
			b.writeShort(v[2]);
			b.writeInt(v[3]);
		} else {
			b.writeInt(v[1]);
			b.writeInt(v[2]);
		}
		return b;
	}

	static void status(int uid, int table, int chair, int st) {
		// The handler's second argument is null here, since it is driven without a channel.
		new Receive2_101GRUserStatus().handle(le(uid, table, chair, st), null);
	}

	static void cell(int type, int h, int l) {
		new Receive100_600CMDCellMessage().handle(le(type, h, l), null);
	}

	@Test
	public void userStatusLocksWhilePlayingAndMovesSeats() throws Exception {
		server = StubServer.start();
		Player me = GameRoomTest.login(launch());
		int uid = (int) me.dwUserID;
		// Status 5 on table 7, chair 1 must seat the player there and set kind 330 and the current
		// server's id on the player.
		status(uid, 7, 1, 5);
		assertEquals(330L, me.sdKindID);
		assertEquals(GameServerList.getInstatnce().getCurGameServer().wServerID, me.sdServerID);
		assertEquals(me, RoomManager.getInstatnce().getTable(7).getAllPlayers().get(1));
		status(30001, 7, 2, 2);
		Player other = PlayerManager.getInstatnce().getPlayerByUserID(30001);
		assertEquals(other, RoomManager.getInstatnce().getTable(7).getAllPlayers().get(2));
		// Table and chair 65535 stand the user up: the chair is freed and the user's table becomes
		// 65535.
		status(30001, 65535, 65535, 1);
		assertNull(RoomManager.getInstatnce().getTable(7).getAllPlayers().get(2));
		assertEquals(65535, other.wTableID);
		// When the logged-in player stands up, sdKindID goes back to 0 and table 7 empties.
		status(uid, 65535, 65535, 1);
		assertEquals(0L, me.sdKindID);
		assertTrue(RoomManager.getInstatnce().getTable(7).getAllPlayers().isEmpty());
		status(uid, 9, 3, 0); // free: no seat taken
		assertEquals(65535, me.wTableID);
		assertTrue(RoomManager.getInstatnce().getTable(9).getAllPlayers().isEmpty());
	}

	@Test
	public void cellMessageTypesSetCellScoreLevelFlagsAndMyLevel() {
		Player me = new Player();
		me.dwUserID = 40001;
		PlayerManager.getInstatnce().putPlayer(me);
		PlayerManager.getInstatnce().setMydwUserID(40001);
		// SMT_CELL_H makes the high value 500 the current cell score, and SMT_CELL_L makes the low
		// value 200 the current one.
		cell(Receive100_600CMDCellMessage.SMT_CELL_H, 500, 200);
		assertEquals(500, GameLevelDangWei.curlCellScore);
		cell(Receive100_600CMDCellMessage.SMT_CELL_L, 500, 200);
		assertEquals(200, GameLevelDangWei.curlCellScore);
		cell(Receive100_600CMDCellMessage.SMT_CELL_H, 0, 100); // no high score: kept
		assertEquals(200, GameLevelDangWei.curlCellScore);
		// The low value is stored even when the current score is kept.
		assertEquals(100, GameLevelDangWei.lCellScoreL);

		// A user-high message sets the level-up flag and takes the player's ZjdLevel from the
		// message.
		cell(Receive100_600CMDCellMessage.SMT_CELL_USER_H, 5, 5);
		assertTrue(Level_Up_Dialog.isUpLevel);
		assertEquals(5, me.ZjdLevel);
		// A level-down message clears the level-up flag as it sets its own.
		cell(Receive100_600CMDCellMessage.SMT_CELL_USER_L, 2, 2);
		assertTrue(Level_Down_Dialog.isDownLevel);
		assertFalse(Level_Up_Dialog.isUpLevel);
		assertEquals(2, me.ZjdLevel);
		// Cleared so the next assertion proves the level-0 message set it.
		Pochan_Dialog.isPochan = false;
		// Level 0 through SMT_CELL_USER_L sets the Pochan flag instead of the level-down flag;
		// user messages leave curlCellScore at 200.
		cell(Receive100_600CMDCellMessage.SMT_CELL_USER_L, 0, 0);
		assertTrue(Pochan_Dialog.isPochan);
		assertFalse(Level_Down_Dialog.isDownLevel);
		assertEquals(0, me.ZjdLevel);
		assertEquals(200, GameLevelDangWei.curlCellScore);
		Pochan_Dialog.isPochan = false; // the hall of a later test would show it
	}
}
