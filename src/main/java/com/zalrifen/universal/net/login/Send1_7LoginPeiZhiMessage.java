/*
 * Config request with main 1, sub 7; the default pack sends only the header.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

/** 1/7 获取大厅登录配置，空包体 */
public class Send1_7LoginPeiZhiMessage extends Message {
	public Send1_7LoginPeiZhiMessage() {
		setMainCmdID((short) 1);
		setSubCmdID((short) 7);
	}
}
