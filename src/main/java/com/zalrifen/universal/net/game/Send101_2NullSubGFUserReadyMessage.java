/*
 * Ready request with main 101, sub 2 and only the 6-byte header.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;

/** 101/2 用户准备，空包体 */
public class Send101_2NullSubGFUserReadyMessage extends Message {
	public Send101_2NullSubGFUserReadyMessage() {
		setMainCmdID((short) 101);
		setSubCmdID((short) 2);
	}
}
