/*
 * Handles a login-server error reply: reads the code and text, drops the login connection, closes
 * the wait dialog and shows the server's text as a tip on the UI thread.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 登录服务器拒绝登录或注册：关闭等待框并提示服务器的文字
 */
public class Receive1_101GPLoginErrorMessage extends Message {

	String szErrorDescribe;
	int lErrorCode;

	@Override
	public ChannelBuffer pack() {
		// Receive-only; there is nothing to send.
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		this.lErrorCode = readLONGByCPlusPlus(buffer);
		this.szErrorDescribe = readTCharByCPlusPlus(buffer.readableBytes()-4, buffer);
		L.D("szErrorDescribe:"+szErrorDescribe+",lErrorCode:"+this.lErrorCode);
		//退出logon服务器
		GameClient.getInstance().disConnect();
		SceneMgr.getInstance().getCurScene().updateDissmissWaitDia();
		// handle runs on a Netty thread, so the tip must be posted to the activity's UI thread.
		SceneMgr.getInstance().getCurScene().getAct().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.showTipDia(szErrorDescribe);
			}
		});
	}
}
