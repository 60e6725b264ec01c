/*
 * Queue start request whose body is the two-byte wType passed to the constructor.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.utils.HighLowByteConvert;

import org.jboss.netty.buffer.ChannelBuffer;

/** 2/401 开始排队 */
public class Send2_401GRUserStartQueueReqMessage extends Message {
	private short wType;

	public Send2_401GRUserStartQueueReqMessage(short wType) {
		setMainCmdID((short) 2);
		setSubCmdID((short) 401);
		this.wType = wType;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		// The body is exactly two bytes, so the packet is 8 bytes with the header.
		buffer.writeBytes(HighLowByteConvert.toLH(wType));
		return buffer;
	}
}
