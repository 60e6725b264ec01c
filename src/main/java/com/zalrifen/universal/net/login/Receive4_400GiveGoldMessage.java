/*
 * Decodes the reply to a gold-giving request with the same 4+4+131-byte layout as the phone
 * registration reply. On the main looper, a zero error code writes the returned score to the local
 * player. The description is always shown as a tip, and the hall header is refreshed. The class
 * also carries character-class checks that handle does not call.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

public class Receive4_400GiveGoldMessage extends Message {

	int lerrCode;
	String szErrorDescribe = "";
	/**
	 * The player's score as sent in the reply.
	 */
	int iScore = 0;

	@Override
	public ChannelBuffer pack() {

		return null;
	}

	@Override
	public void handle(ChannelBuffer b, Channel c) {

		byte[] lErrCode = new byte[4];
		b.readBytes(lErrCode);
		// Little-endian decode: bytes 05 00 00 00 give 5.
		lerrCode = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
				lErrCode).readInt();

		byte[] szScore = new byte[4];
		b.readBytes(szScore);
		iScore = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
				szScore).readInt();

		byte[] szErrorDescribeBytes = new byte[131];
		b.readBytes(szErrorDescribeBytes);
		b = ChannelBuffers
				.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szErrorDescribeBytes);
		b.readBytes(szErrorDescribeBytes);
		try {
			// On UnsupportedEncodingException, the description stays empty.
			szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Handler mainHandler = new Handler(SceneMgr.getInstance()
				.getCurScene().getAct().getMainLooper());
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (lerrCode == 0) {
					// Unlike the recharge reply, the level is not recomputed here.
					PlayerManager.getInstatnce().getMyself().lScore = iScore;
					((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall))
							.updateHead();
				}
				DialogUtil.showTipDia(szErrorDescribe.trim()
						.replace("\n", ""));
				((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall))
						.updateHead();
			}
		});
		
		// Called directly on the thread running handle, not posted, so it can run before the
		// posted tip appears.
		DialogUtil.dismissWaitDialog();

	}

	/**
	 * Type 7 allows only digits, CJK ideographs and ASCII letters; type 5 allows digits and
	 * letters. Any other type, or an empty string, returns true. Example: "ab1" with type 5 is
	 * true, "a_b" is false.
	 */
	public boolean isWithType(String s, int type) {
		int i = 0, j = s.length();
		char tch;
		for (i = 0; i < j; i++) {
			tch = s.charAt(i);
			// 7: 数字、中文、英文; 5: 数字、英文
			if (type == 7) {
				if (!(isNUM(tch) || isCHN(tch) || isENG(tch))) {
					return false;
				}
			} else if (type == 5) {
				if (!(isNUM(tch) || isENG(tch))) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isCHN(char ch) {
		// Range U+4E00 to U+9FA5 of CJK Unified Ideographs.
		return (ch >= 0x4E00 && ch <= 0x9FA5);
	}

	public boolean isNUM(char ch) {
		// ASCII '0' to '9'.
		return (ch >= 48 && ch <= 57);
	}

	public boolean isENG(char ch) {
		// ASCII 'a' to 'z' or 'A' to 'Z'.
		return (ch >= 97 && ch <= 122) || (ch >= 65 && ch <= 90);
	}

}
