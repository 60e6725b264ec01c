/*
 * Sends a user ID with a phone number or e-mail and a device string to the login server.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 1/208 提交手机号或邮箱 */
public class Send1_208PhoneEmailMessage extends Message {
	private long uId;
	private String text, udevice;

	public Send1_208PhoneEmailMessage(long uId, String text, String udevice) {
		setMainCmdID((short) 1);
		setSubCmdID((short) 208);
		this.uId = uId;
		this.text = text;
		this.udevice = udevice;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		writeDWORD(uId, buffer);
		writeTChar(text, 64, buffer);
		writeTChar(udevice, 33, buffer);
		// The body is 4 + 64 + 33 + 3 = 104 bytes; the last 3 are zero.
		buffer.writeZero(3);
		return buffer;
	}
}
