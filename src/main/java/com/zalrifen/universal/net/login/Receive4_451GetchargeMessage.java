/*
 * Parses the server's reply to a recharge check and shows the result to the player. The reply
 * holds three little-endian ints (error code, coin total, gold-egg count) and then a 131-byte GBK
 * text. handle reads these into fields on the network thread, then posts a Runnable to the main
 * looper. The Runnable breaks the text into lines. On code 0 it stores the new totals and
 * refreshes the hall, and on code 1 it shows a failure dialog.
 */
package com.zalrifen.universal.net.login;

import android.os.Handler;

import com.zalrifen.universal.gamedlg.PayMoneyDlg;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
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

/***
 * 充值验证反馈
 * */
public class Receive4_451GetchargeMessage extends Message {


	/**
	 * Written by handle on the network thread and read later by the posted Runnable on the UI
	 * thread.
	 */
	String szErrorDescribe = "";
	int lerrCode;
	int iScore = 0;
	int iGoldegg = 0;

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {


		byte[] lErrCode = new byte[4];
		buffer.readBytes(lErrCode);
		// Each 4-byte field is copied out and wrapped as little-endian before readInt, so the
		// bytes 01 00 00 00 give 1, not 16777216.
		lerrCode = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, lErrCode).readInt();
		//读取用户当前金币
		byte[] szScore1 = new byte[4];
		buffer.readBytes(szScore1);
		iScore = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szScore1).readInt();
		//读取用户当前的金蛋数数量
		byte[] szScore2 = new byte[4];
		buffer.readBytes(szScore2);
		iGoldegg = ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szScore2).readInt();
		// Fixed-width text field; any zero padding at its end decodes to NUL characters.
		byte[] szErrorDescribeBytes = new byte[131];
		buffer.readBytes(szErrorDescribeBytes);
		ChannelBuffers.wrappedBuffer(ByteOrder.LITTLE_ENDIAN, szErrorDescribeBytes).readBytes(szErrorDescribeBytes);
		try {
			szErrorDescribe = new String(szErrorDescribeBytes, "gbk");
			// trim strips leading and trailing chars up to U+0020, which includes the NUL padding,
			// and replaceAll removes every remaining space.
			szErrorDescribe = szErrorDescribe.trim().replaceAll(" ", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Binding the Handler to the current activity's main looper makes run execute on the UI
		// thread, where dialogs and views may be touched.
		Handler handler = new Handler(SceneMgr.getInstance().getCurScene().getAct().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				StringBuffer tsb = new StringBuffer(szErrorDescribe);
				int i = 0;
				int j = 1;
				// 每13个字符或遇到非中文、英文、数字的字符后插入换行
				for (i = 0; i < tsb.length(); i++){
					char tch = tsb.charAt(i);
					if (tch != '\n' && tch != '【' && tch != '[') {
						if (j % 13 == 0) {
							tsb.insert(i + 1, '\n');
							j = 1;
						}
						if (tch == 0x00) {
							break;
						}
						if (!isCHN(tch) && !isENG(tch) && !isNUM(tch)) {
							tsb.insert(i + 1, '\n');
							j = 1;
						}
					}
					j++;
				}
				// i is either the final buffer length or the index of the first NUL, so this drops
				// the NUL and everything after it.
				String tstr = tsb.substring(0, i);
				if (lerrCode == 0) {//成功
					PlayerManager.getInstatnce().getMyself().lScore = iScore;
					PlayerManager.getInstatnce().getMyself().lGoldEggs = iGoldegg;
					MyTools.saveRMS(Config.rmsName, "ISFIRST", "true");
					GameLevelDangWei.countMySelfGameLevel();//计算新的等级
					HallScene hallScene = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
					hallScene.updateHead();//充值 成功以后	刷新玩家 头像 金币数量 
					DialogUtil.showTipDia(tstr);
				} else if (lerrCode == 1) {//失败
					// A player with over 20000 gold eggs gets the register dialog; others get a
					// PayMoneyDlg. Both show the text with its breaks removed.
					if(PlayerManager.getInstatnce().getMyself().lGoldEggs > 20000){
						DialogUtil.showRegisterDia(tstr.replace("\n", ""));
					}else{
						PayMoneyDlg payMoneyDlg = new PayMoneyDlg();
						payMoneyDlg.setTvPaymTitle("提示");
						payMoneyDlg.setTvPaymTip(tstr.replace("\n", ""));
						payMoneyDlg.show();
					}
				}
				// Runs for every code, so codes other than 0 and 1 only close the wait dialog and
				// log.
				DialogUtil.dismissWaitDialog();
				L.D(tstr.replace("\n", ""));
			}
		});
	}
	
	/**
	 * 根据字符类型进行判断.
	 * isWith[0x01] = 数字.
	 * isWith[0x02] = 中文.
	 * isWith[0x04] = 英文.
	 */
	public boolean isWithType(String str, int isWith) {
		// Only masks 0x07 and 0x05 test characters; any other mask, or an empty string, returns
		// true.
		int j = str.length();
		for (int i = 0; i < j; i ++) {
			char ch = str.charAt(i);
			if (isWith == 0x07) {
				if (!isNUM(ch) && !isCHN(ch) && !isENG(ch)) return false;
				continue;
			}
			if (isWith == 0x05) {
				if (!isNUM(ch) && !isENG(ch)) return false;
				continue;
			}
		}
		return true;
	}

	public boolean isCHN(char tch) {
		// Unicode CJK ideograph block U+4E00 to U+9FA5.
		if (tch >= 0x4E00 && tch <= 0x9FA5) return true;
		return false;
	}
	public boolean isNUM(char tch) {
		if (tch >= '0' && tch <='9') return true;
		return false;
	}
	public boolean isENG(char tch) {
		if ((tch >= 'a' && tch <= 'z') || (tch >= 'A' && tch <= 'Z')) return true;
		return false;
	}

	@Override
	public ChannelBuffer pack() {
		return null;
	}
}
