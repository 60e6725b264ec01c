/*
 * Request built from an account name and a device string, each as fixed-size GBK text.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;

/** 1/5 找回密码：账号为空时按机器码列出账号(回 1/111)，否则取该账号密码(回 1/105) */
public class Send1_5GetPasswordMessage extends Message {
	private String uname, udevice;

	public Send1_5GetPasswordMessage(String uname, String udevice) {
		setMainCmdID((short) 1);
		setSubCmdID((short) 5);
		this.uname = uname;
		this.udevice = udevice;
	}

	@Override
	public ChannelBuffer pack() {
		ChannelBuffer buffer = super.pack();
		// A null name becomes 32 zero bytes; the body totals 32 + 33 = 65 bytes.
		writeTChar(uname, 32, buffer);
		writeTChar(udevice, 33, buffer);
		return buffer;
	}
}
