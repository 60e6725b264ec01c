/*
 * Builds the 4/457 request: after the header come the user id as a DWORD, the payment name as a
 * 32-wide TChar field, and the amount as a DWORD.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/457 请求充值订单号 */
public class Send4_457CMD_GP_CZORDERMessage extends Message {
	/**
	 * uID is an int here, unlike the long uID of the other 4/4xx requests.
	 */
	private int uID, money;
	private String payName;

	public Send4_457CMD_GP_CZORDERMessage(int uID, String payName, int money) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 457);
		this.uID = uID;
		this.payName = payName;
		this.money = money;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uID, buffer);
		writeTChar(payName, 32, buffer);
		writeDWORD(money, buffer);
		return buffer;
	}
}
