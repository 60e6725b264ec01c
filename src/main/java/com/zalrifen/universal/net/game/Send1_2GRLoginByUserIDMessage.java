/*
 * Logs into a game room with the current player's ID and the locally stored password passed
 * through NetCommun.md5.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;
import com.zalrifen.universal.utils.NetCommun;

import org.jboss.netty.buffer.ChannelBuffer;

/** 1/2 用户ID登录游戏房间 */
public class Send1_2GRLoginByUserIDMessage extends Message {

	public Send1_2GRLoginByUserIDMessage() {
		setMainCmdID((short) 1);
		setSubCmdID((short) 2);
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(PlayerManager.getInstatnce().getMyself().dwUserID, buffer);
		writeTChar(NetCommun.md5(MyTools.loadRMS(Config.rmsName, "PASSWORD")), 33, buffer);
		// 33 bytes of text then 3 zero bytes, giving a 4 + 33 + 3 = 40-byte body.
		buffer.writeZero(3);
		return buffer;
	}
}
