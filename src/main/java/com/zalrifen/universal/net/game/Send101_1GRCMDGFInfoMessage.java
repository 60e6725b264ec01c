/*
 * Game info request: the header followed by a single zero byte, making a 7-byte packet.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 101/1 游戏信息：BYTE bAllowLookon(不允许旁观) */
public class Send101_1GRCMDGFInfoMessage extends Message {
	public Send101_1GRCMDGFInfoMessage() {
		setMainCmdID((short) 101);
		setSubCmdID((short) 1);
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		buffer.writeByte(0);
		return buffer;
	}
}
