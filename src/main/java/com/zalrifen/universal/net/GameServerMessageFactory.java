/*
 * Maps a game-server main and sub command to a fresh receive message; the pipeline handler calls
 * it per packet and drops packets that yield null.
 */
package com.zalrifen.universal.net;

import com.zalrifen.universal.net.game.Receive100_600CMDCellMessage;
import com.zalrifen.universal.net.game.Receive101_100CMDGFOptionMessage;
import com.zalrifen.universal.net.game.Receive101_101CMDSStatusFreeMessage;
import com.zalrifen.universal.net.game.Receive1_101GRLogonErrorMessage;
import com.zalrifen.universal.net.game.Receive2_101GRUserStatus;
import com.zalrifen.universal.net.game.Receive2_103_GRSitFailed;

/** 游戏服务器消息表：主/子命令 -> 新的接收消息，未知的返回 null */
public class GameServerMessageFactory {
	public Message getMessage(int mainCmdID, int subCmdID) {
		// Key is main*1000+sub, e.g. 2/103 becomes 2103 and 100/600 becomes 100600; every sub ID
		// listed is below 1000, so the keys do not overlap.
		switch (mainCmdID * 1000 + subCmdID) {
		case 1101: return new Receive1_101GRLogonErrorMessage();
		case 2101: return new Receive2_101GRUserStatus();
		case 2103: return new Receive2_103_GRSitFailed();
		case 100600: return new Receive100_600CMDCellMessage();
		case 101100: return new Receive101_100CMDGFOptionMessage();
		case 101101: return new Receive101_101CMDSStatusFreeMessage();
		}
		return null;
	}
}
