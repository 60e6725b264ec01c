/*
 * Decodes the recharge reply: a little-endian error code, a score and a 131-byte GBK description.
 * On the main looper, the text is cut at its first NUL, and a newline is inserted after each
 * character that is not CJK, a letter, a digit or a newline. On success, the player's score,
 * level, hall header and any open recharge dialog's text are updated. The tip appears only while
 * the hall scene's recharge_dlg4_410 is non-null.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

/**
 * 收到充值回复信息
 * 
 */
public class Receive4_410RechargeMessage extends Message {

	@Override
	public ChannelBuffer pack() {

		return null;
	}

	int lerrCode;
	String szErrorDescribe = "";
	int iScore = 0;

	@Override
	public void handle(ChannelBuffer b, Channel c) {

		byte[] lErrCode = new byte[4];
		b.readBytes(lErrCode);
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
			szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Handler mainHandler = new Handler(SceneMgr.getInstance()
				.getCurScene().getAct().getMainLooper());
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Example: "成功!100\0" becomes "成功!\n100", with i stopping at the NUL.
				StringBuffer tsb = new StringBuffer(szErrorDescribe);
				char tch;
				int i = 0;
				for (i = 0; i < tsb.length(); i++) {
					tch = tsb.charAt(i);
					// Stops at the first NUL so the padding is cut off; without a NUL, i reaches
					// the full length and all the text is kept.
					if (tch == '\0') {
						break;
					}
					if (tch == '\n') {
						continue;
					} else if (isCHN(tch) || isENG(tch) || isNUM(tch)) {
						continue;
					} else {
						// The buffer grows by one; the next pass meets the inserted newline and
						// skips it, so each insertion is followed only once.
						tsb.insert(i + 1, '\n');
					}
				}
				// i is the NUL index or the final length, so everything from the first NUL onward
				// is excluded.
				String tstr = tsb.substring(0, i);
				if (lerrCode == 0) {
					PlayerManager.getInstatnce().getMyself().lScore = iScore;
					GameLevelDangWei.countMySelfGameLevel();
					((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall))
							.updateHead();
					// The dialog may not exist, so its text is refreshed only when it is present.
					if (((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410 != null) {
						((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410
								.reSetText();
					}
				}
				// Without the recharge dialog, no tip is shown, even on failure.
				if (((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410 != null) {
					DialogUtil
							.showTipDia(tstr);
				}
			}
		});
	}

	/**
	 * Bit flags meant to be combined with '|'.
	 */
	static final int TEXT_TYPE_NUM = 1;

	static final int TEXT_TYPE_CHN = 2;

	static final int TEXT_TYPE_ENG = 4;

	public boolean isWithType(String s, int type) {
		int i = 0, j = s.length();
		char tch;
		for (i = 0; i < j; i++) {
			tch = s.charAt(i);
			// 2|1|4 is 7 and 1|4 is 5, the same values checked by the gold-giving reply's
			// isWithType.
			if (type == (TEXT_TYPE_CHN | TEXT_TYPE_NUM | TEXT_TYPE_ENG)) {
				if (!(isNUM(tch) || isCHN(tch) || isENG(tch))) {
					return false;
				}
			} else if (type == (TEXT_TYPE_NUM | TEXT_TYPE_ENG)) {
				// Digits and ASCII letters only; any other type value accepts every string.
				if (!(isNUM(tch) || isENG(tch))) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isCHN(char ch) {
		return (ch >= 0x4E00 && ch <= 0x9FA5);
	}

	public boolean isNUM(char ch) {
		return (ch >= 48 && ch <= 57);
	}

	public boolean isENG(char ch) {
		return (ch >= 97 && ch <= 122) || (ch >= 65 && ch <= 90);
	}
}
