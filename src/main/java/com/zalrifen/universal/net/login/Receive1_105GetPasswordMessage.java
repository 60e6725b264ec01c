/*
 * Handles the reply to a password-recovery request. The reply holds a four-byte little-endian
 * error code, a 33-byte GBK password and a 131-byte GBK error text, read in that order. Code 1
 * shows a recovery-error dialog. Code 0 fills the login scene's password field, shows the
 * recovered password in a dialog, and saves the account text and password when the login scene is
 * current. Other codes leave the wait dialog open.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.R;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.MyTools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

public class Receive1_105GetPasswordMessage extends Message {

	int lerrCode;
	String szPassword = "";
	String szErrorDescribe = "";

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		L.D("收到服务器返回的找回密码的消息");
		byte[] lErrCode = new byte[4];
		buffer.readBytes(lErrCode);
		// Wrapping the four bytes as little-endian decodes an int whose lowest byte comes first,
		// so bytes 01 00 00 00 give 1.
		this.lerrCode = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, lErrCode)
				.readInt();

		byte[] szPasswordBytes = new byte[33];
		buffer.readBytes(szPasswordBytes);
		ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szPasswordBytes)
				.readBytes(szPasswordBytes);
		try {
			// String.trim removes characters up to U+0020, which includes the NUL padding of the
			// fixed-size field. replaceAll then removes any spaces left inside the password.
			this.szPassword = new String(szPasswordBytes, "gbk").trim()
					.replaceAll(" ", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] szErrorDescribeBytes = new byte[131];
		buffer.readBytes(szErrorDescribeBytes);
		ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szErrorDescribeBytes)
				.readBytes(szErrorDescribeBytes);
		try {
			this.szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A Handler on the activity's main looper runs the dialog and view work on the UI thread.
		new Handler(SceneMgr.getInstance().getCurScene().getAct()
				.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (lerrCode == 1) {
					DialogUtil.dismissWaitDialog();
					DialogUtil.showRegisterDia(R.string.find_password_prompt_error);
				} else if (lerrCode == 0) {
					// If the password field does not exist, only the wait dialog is closed and
					// nothing is saved.
					if(((LoginScene) SceneMgr.getInstance().getScene(SceneMgr.Login)).password != null && szPassword != null) {
							((LoginScene) SceneMgr.getInstance().getScene(SceneMgr.Login)).password.setText(szPassword);
							((LoginScene) SceneMgr.getInstance().getScene(SceneMgr.Login)).password.setSelection(6);
							DialogUtil.dismissWaitDialog();
							DialogUtil.showRegisterDia(SceneMgr.getInstance()
									.getCurScene().getAct()
									.getString(R.string.find_password_prompt_finish)
									+ "您当前密码为：" + szPassword);
							
							if(SceneMgr.getInstance().getCurScene() instanceof LoginScene){
								MyTools.saveRMS(Config.rmsName, "ID", ((LoginScene)SceneMgr.getInstance().getCurScene()).account.getText());
								MyTools.saveRMS(Config.rmsName, "PASSWORD", szPassword);
							}
					} else {
						DialogUtil.dismissWaitDialog();
					}
				}
			}
		});
	}

	@Override
	public ChannelBuffer pack() {
		return null;
	}
}
