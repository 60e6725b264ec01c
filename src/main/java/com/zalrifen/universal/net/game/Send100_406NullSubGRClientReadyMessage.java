/*
 * Request with header only: main 100, sub 406, no body, so the default pack sends 6 bytes.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.Message;

/** 100/406 客户同步，空包体 */
public class Send100_406NullSubGRClientReadyMessage extends Message {
	public Send100_406NullSubGRClientReadyMessage() {
		setMainCmdID((short) 100);
		setSubCmdID((short) 406);
	}
}
