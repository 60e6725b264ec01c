/*
 * Builds the 4/454 request: after the header come the user id as a DWORD, then a one-byte type,
 * then the fee as a DWORD, then the card number and the card password as 32-wide TChar fields.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/454 充值卡充值 */
public class Send4_454RechargeOfCardMessage extends Message {
	private long uID;
	private byte type;
	private int fee;
	private String cardnum, cardpwd;

	public Send4_454RechargeOfCardMessage(long uID, byte type, int fee, String cardnum, String cardpwd) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 454);
		this.uID = uID;
		this.type = type;
		this.fee = fee;
		this.cardnum = cardnum;
		this.cardpwd = cardpwd;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uID, buffer);
		buffer.writeByte(type);
		// Three zero bytes after the single type byte make type plus padding four bytes wide, the
		// same as each DWORD, so fee starts four bytes after uID ends.
		buffer.writeZero(3);
		writeDWORD(fee, buffer);
		writeTChar(cardnum, 32, buffer);
		writeTChar(cardpwd, 32, buffer);
		return buffer;
	}
}
