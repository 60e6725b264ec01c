/*
 * Parses the result of a phone-card recharge: a little-endian error code, a coin total and a
 * 131-byte GBK text. It then posts UI work to the main looper. On code 0 that work stores the
 * coins, recomputes the level and refreshes the hall header and the recharge dialog's text.
 * Whenever the hall's recharge_dlg4_410 exists, it also shows the text and hooks the dialog back
 * onto its recharge button.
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
 * 充值卡充值结果
 */
public class Receive4_454RechargeCardMessage extends Message {

	String szErrorDescribe = "";
	int lerrCode;
	int iScore = 0;

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		byte[] lErrCode = new byte[4];
		buffer.readBytes(lErrCode);
		// The bytes are wrapped as little-endian so a server int 01 00 00 00 reads as 1.
		lerrCode = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, lErrCode).readInt();
		// 读取用户当前游戏币
		byte[] szScore = new byte[4];
		buffer.readBytes(szScore);
		iScore = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szScore).readInt();
		// Fixed 131-byte field; zero padding becomes NUL chars, which the trim below removes.
		byte[] szErrorDescribeBytes = new byte[131];
		buffer.readBytes(szErrorDescribeBytes);
		ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN,
				szErrorDescribeBytes).readBytes(szErrorDescribeBytes);
		try {
			// trim also strips the NULs, since they are below U+0020; replace removes every inner
			// space. The text keeps no line breaks.
			szErrorDescribe = new String(szErrorDescribeBytes, "gbk").trim()
					.replace(" ", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Dialogs and views may only be touched on the UI thread, hence the main-looper Handler.
		Handler handler = new Handler(SceneMgr.getInstance().getCurScene()
				.getAct().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only code 0 changes player state; every other code goes straight to the tip
				// below.
				if (lerrCode == 0) {
					PlayerManager.getInstatnce().getMyself().lScore = iScore;
					GameLevelDangWei.countMySelfGameLevel();// 计算新的等级
					((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).updateHead();// 充值成功以后刷新玩家
																		// 头像金币数量
					if (((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410 != null) {
						// 重设文字
						((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410.reSetText();
					}
				}
				// The tip is shown for any code, but only while recharge_dlg4_410 exists. The
				// dialog is then set again as the click listener of dianhuaka_recharge_button.
				if (((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410 != null) {
					DialogUtil.showTipDia(szErrorDescribe);
					((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410.dianhuaka_recharge_button
							.setOnClickListener(((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).recharge_dlg4_410);
				}
			}
		});
	}

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	/**
	 * Bit flags added into the isWith mask: NUM+CHN+ENG = 7, NUM+ENG = 5.
	 */
	static final int TEXT_TYPE_NUM = 0x1;
	static final int TEXT_TYPE_CHN = 0x2;
	static final int TEXT_TYPE_ENG = 0x4;

	/**
	 * 根据字符类型进行判断. isWith[0x01] = 数字. isWith[0x02] = 中文. isWith[0x04] = 英文.
	 */
	public boolean isWithType(String str, int isWith) {
		int j = str.length();
		for (int i = 0; i < j; i++) {
			char ch = str.charAt(i);
			// Mask 7 accepts digits, CJK and ASCII letters; mask 5 rejects CJK too. Any other
			// mask, such as 1, 2 or 4 alone, never rejects and returns true.
			if (isWith == TEXT_TYPE_NUM + TEXT_TYPE_CHN + TEXT_TYPE_ENG) {
				if (!isNUM(ch) && !isCHN(ch) && !isENG(ch))
					return false;
				continue;
			}
			if (isWith == TEXT_TYPE_NUM + TEXT_TYPE_ENG) {
				if (!isNUM(ch) && !isENG(ch))
					return false;
				continue;
			}
		}
		return true;
	}

	public boolean isCHN(char tch) {
		if (tch >= 0x4E00 && tch <= 0x9FA5)
			return true;
		return false;
	}

	public boolean isNUM(char tch) {
		if (tch >= '0' && tch <= '9')
			return true;
		return false;
	}

	public boolean isENG(char tch) {
		if ((tch >= 'a' && tch <= 'z') || (tch >= 'A' && tch <= 'Z'))
			return true;
		return false;
	}
}
