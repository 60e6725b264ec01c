/*
 * Phone binding request: the user ID, then the mobile number as 12-byte text.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 4/228 绑定手机号(回 4/208) */
public class Send4_228RegPhoneMessage extends Message {
	private long uID;
	private String mobile;

	public Send4_228RegPhoneMessage(long uID, String mobile) {
		setMainCmdID((short) 4);
		setSubCmdID((short) 228);
		this.uID = uID;
		this.mobile = mobile;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uID, buffer);
		// 12 bytes hold up to 11 characters and a closing zero; longer input is cut.
		writeTChar(mobile, 12, buffer);
		return buffer;
	}
}
