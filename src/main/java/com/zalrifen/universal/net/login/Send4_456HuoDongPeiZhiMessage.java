/*
 * Builds the 4/456 request, which carries only the command ids set in the constructor, because
 * pack is not overridden.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;

/** 4/456 获取大厅游戏配置，空包体(回 1/456) */
public class Send4_456HuoDongPeiZhiMessage extends Message {
	public Send4_456HuoDongPeiZhiMessage() {
		setMainCmdID((short) 4);
		setSubCmdID((short) 456);
	}
}
