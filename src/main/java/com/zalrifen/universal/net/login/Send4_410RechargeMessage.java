/*
 * Builds the 4/410 request: after the header from Message.pack, the user id goes out as a DWORD,
 * then the card number and the card password as 32-wide TChar fields.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/410 岛卡充值 */
public class Send4_410RechargeMessage extends Message {
	private long uID;
	private String cardnum, cardpwd;

	public Send4_410RechargeMessage(long uID, String cardnum, String cardpwd) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 410);
		this.uID = uID;
		this.cardnum = cardnum;
		this.cardpwd = cardpwd;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		// Write order is wire order, so swapping two writes shifts every later field.
		writeDWORD(uID, buffer);
		writeTChar(cardnum, 32, buffer);
		writeTChar(cardpwd, 32, buffer);
		return buffer;
	}
}
