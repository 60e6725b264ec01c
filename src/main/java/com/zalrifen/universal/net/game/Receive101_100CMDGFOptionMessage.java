/*
 * Parses the game option reply into a static status that other code reads later; the allow-lookon
 * byte after it is skipped as padding.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/** 101/100 游戏配置：BYTE bGameStatus, BYTE bAllowLookon；空闲状态消息按 bGameStatus 发送客户同步 */
public class Receive101_100CMDGFOptionMessage extends Message {
	/**
	 * Static because each packet gets a new instance.
	 */
	public static int bGameStatus;

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		bGameStatus = readBYTEByCPlusPlus(1, buffer);
		L.D("游戏状态：" + bGameStatus);
	}
}
