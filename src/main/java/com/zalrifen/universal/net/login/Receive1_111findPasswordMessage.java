/*
 * Decodes the login server's password-recovery reply: an error code and a 270-character
 * account-name field. On the main thread, a zero code hands at most 20 names to the login scene
 * and opens its recovery view. Any other code shows the returned text as an error tip. The current
 * scene's wait dialog is dismissed in both cases.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 收到登录服务器找回密码的返回信息
 *
 */
public class Receive1_111findPasswordMessage extends Message {


	@Override
	public ChannelBuffer pack() {

		return null;
	}

	long lerrcode;
	String szUserNameList;

	@Override
	public void handle(ChannelBuffer b, Channel c) {
		L.D("收到服务器111");
		lerrcode = readLONGByCPlusPlus(b);
		szUserNameList = readTCharByCPlusPlus(270, b);

		Handler mainHandler = new Handler(SceneMgr.getInstance().getCurScene()
				.getAct().getMainLooper());
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (lerrcode == 0) {
					LoginScene loginScene = (LoginScene) SceneMgr.getInstance().getScene(SceneMgr.Login);
					// Names are separated by '}'; the last piece of the split is always dropped,
					// so an empty field yields an empty array.
					String[] tmp = szUserNameList.split("\\}");
					String[] zh = new String[tmp.length - 1];
					for (int i = 0; i < zh.length; i++) {
						zh[i] = tmp[i];
					}
					// Only the first 20 pieces are kept, copied again from tmp.
					if(zh.length > 20)//太多账户需要做筛选
					{
						zh = new String[20];
						for (int i = 0; i < zh.length; i++) {
							zh[i] = tmp[i];
						}
					}
					
					loginScene.GPUserNames = zh;
					loginScene.showGPPW();
				} else {
					L.D("找回密码失败:"+szUserNameList);
					DialogUtil.showTipDia(szUserNameList);
				}
				SceneMgr.getInstance().getCurScene().updateDissmissWaitDia();
			}
		});

	}

}
