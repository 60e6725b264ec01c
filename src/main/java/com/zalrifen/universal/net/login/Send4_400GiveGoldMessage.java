/*
 * Gift request carrying the user ID, the amount and a name.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/400 赠送元宝 */
public class Send4_400GiveGoldMessage extends Message {
	private long uID;
	private int value;
	private String name;

	public Send4_400GiveGoldMessage(long uID, int value, String name) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 400);
		this.uID = uID;
		this.value = value;
		this.name = name;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uID, buffer);
		// value goes out as a 4-byte field; the body is 4 + 4 + 32 = 40 bytes, the name holding at
		// most 31 bytes.
		writeDWORD(value, buffer);
		writeTChar(name, 32, buffer);
		return buffer;
	}
}
