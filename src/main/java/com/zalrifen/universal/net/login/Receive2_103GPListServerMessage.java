/*
 * Rebuilds the game server list from a reply of repeated fixed-layout server records. The server
 * list and online counts in GameServerList are cleared first. Records are then read while data
 * remains: every record's online count is stored by kind id, but only servers whose kind equals
 * GameLevelDangWei.CurGameFlag are added. The list is sorted once at the end.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.GameServer;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.NetUtil;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 游戏房间列表
 *
 */
public class Receive2_103GPListServerMessage extends Message {

	@Override
	public ChannelBuffer pack() {

		return null;
	}

	@Override
	public void handle(ChannelBuffer b, Channel c) {
		GameServerList.getInstatnce().clearServerList();
		GameServerList.getInstatnce().clearOnlineNum();
		// The loop runs while at least 5 bytes remain; a shorter trailing fragment is left unread.
		while (b.readableBytes() / 5 > 0) {
			int wSortID = readWORDByCPlusPlus(0, b);

			int wKindID = readWORDByCPlusPlus(0, b);

			int wServerID = readWORDByCPlusPlus(0, b);

			int wStationID = readWORDByCPlusPlus(0, b);

			int wServerPort = readWORDByCPlusPlus(2, b);

			long dwServerAddr = readDWORDByCPlusPlus(b);

			long dwOnLineCount = readDWORDByCPlusPlus(b);

			// Recorded before the kind filter, so counts are kept for servers of every game.
			GameServerList.getInstatnce().putOnlineNum(wKindID, dwOnLineCount);

			long dwMaxUserCount = readDWORDByCPlusPlus(b);

			int llimitScore = readLONGByCPlusPlus(b);

			int wPrice = readWORDByCPlusPlus(0, b);

			int wServerType = readWORDByCPlusPlus(0, b);

			String szServerName = readTCharByCPlusPlus(32, b);
			int lCellScore = readLONGByCPlusPlus(b);

			// The DWORD address is turned into IP text by NetUtil.longToIP, and the name is
			// trimmed of padding.
			GameServer gameServer = new GameServer(wSortID, wKindID, wServerID,
					wStationID, wServerPort, NetUtil.longToIP(dwServerAddr),
					dwOnLineCount, dwMaxUserCount, llimitScore, wPrice,
					wServerType, szServerName.trim(), lCellScore);

			if (wKindID == GameLevelDangWei.CurGameFlag) {
				GameServerList.getInstatnce().addServer(gameServer);
				L.D(gameServer.toString());
			}
		}
		// Sorting happens once, after every record has been added.
		GameServerList.getInstatnce().sortGameServer(null);

	}

}
