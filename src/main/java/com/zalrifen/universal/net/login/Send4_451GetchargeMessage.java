/*
 * Builds the 4/451 request: after the Message.pack header come the user id and the type as DWORDs,
 * then the phone number as a 12-wide TChar field.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/451 金蛋兑换话费 */
public class Send4_451GetchargeMessage extends Message {
	private long uID;
	private int type;
	private String tel;

	public Send4_451GetchargeMessage(long uID, int type, String tel) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 451);
		this.uID = uID;
		this.type = type;
		this.tel = tel;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uID, buffer);
		// type is an int, but it goes through the same DWORD writer as the long uID.
		writeDWORD(type, buffer);
		writeTChar(tel, 12, buffer);
		return buffer;
	}
}
