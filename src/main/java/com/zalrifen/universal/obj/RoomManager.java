/*
 * Process-wide registry of Table objects keyed by table id, each Table holding players keyed by
 * chair id. getTable creates tables on demand. Each map access in this file happens inside a
 * synchronized method: on the manager for tables and on the Table for players.
 */
package com.zalrifen.universal.obj;

import java.util.HashMap;

/**
 * 游戏房间里的桌子，按桌子号保存；65535 表示不在桌子上
 */
public class RoomManager {
	private static RoomManager roomManager;

	public static synchronized RoomManager getInstatnce() {
		if (roomManager == null)
			roomManager = new RoomManager();
		return roomManager;
	}

	private RoomManager() {
	}

	HashMap<Integer, Table> tables = new HashMap<Integer, Table>();

	/**
	 * 第一次用到某个桌子号时新建
	 */
	public synchronized Table getTable(int wTableID) {
		// Lookup and insert run under one lock, so two threads asking for the same new id get the
		// same Table.
		Table table = tables.get(wTableID);
		if (table == null) {
			table = new Table();
			tables.put(wTableID, table);
		}
		return table;
	}

	/**
	 * 一张桌子，玩家按座位号保存
	 */
	public static class Table {
		HashMap<Integer, Player> players = new HashMap<Integer, Player>();

		public synchronized void putPlayer(int wChairID, Player player) {
			players.put(wChairID, player);
		}

		public synchronized void removePlayer(int wChairID) {
			players.remove(wChairID);
		}

		public synchronized HashMap<Integer, Player> getAllPlayers() {
			// Returns a new map, so callers can iterate while other threads put or remove players;
			// the Player objects themselves are shared with the original map.
			return new HashMap<Integer, Player>(players);
		}
	}
}
