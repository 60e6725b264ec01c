/*
 * Decodes one game-configuration record of the hall. A kind id of 0 ends the sequence: no further
 * fields are read, the login scene UI is refreshed and MainActivity.initUM is called. Any other id
 * starts a record whose fixed-width fields are read in wire order into a new ZJDgame. The game is
 * then stored in the hall scene's bighallGames map under a short key chosen from the kind id.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.MainActivity;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.ZJDgame;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 
 *         大厅游戏配置信息
 */
public class Receive1_456GP_PhoneConfigResultMessage extends Message {

	@Override
	public ChannelBuffer pack() {

		return null;
	}

	long lGameKindid;
	String szGameGg;
	String szGameVersion;
	long lIconFlag;
	long lGameStat;
	String szGameName;
	String szGameClass;
	String szGameDownload;
	long lYmUpdataFlag;
	long lFroceUpdataFlag;
	int index = 0;

	@Override
	public void handle(ChannelBuffer b, Channel c) {
		lGameKindid = readLONGByCPlusPlus(b);

		// Zero is the end marker; nothing after the id is read for it.
		if (lGameKindid == 0) {
			LoginScene loginScene = (LoginScene) SceneMgr.getInstance()
					.getScene(SceneMgr.Login);
			loginScene.updateUI();
			MainActivity.initUM();
			L.D("Receive1_456GP_PhoneConfigResultMessage over...");
		} else {
			ZJDgame tgame = new ZJDgame();
			tgame.setId(lGameKindid);
			L.D("lGameKindid:"+lGameKindid);
			// Fixed-width text fields are trimmed and have every space removed before use.
			szGameGg = readTCharByCPlusPlus(128, b).trim().replaceAll(" ", "");
			tgame.setGonggao(szGameGg);
			L.D("szGameGg:"+szGameGg);
			szGameVersion = readTCharByCPlusPlus(10, b).trim().replaceAll(" ", "");
			// A version that is not numeric throws NumberFormatException, and the rest of the
			// record is not read.
			tgame.setVerid(Float.parseFloat(szGameVersion));
			L.D("szGameVersion:"+szGameVersion);
			// Two bytes are consumed unused so the following LONG starts at its expected offset.
			b.readByte();
			b.readByte();
			lIconFlag = readLONGByCPlusPlus(b);
			if (lIconFlag != 0) {
				tgame.setEnable(true);
			} else {
				tgame.setEnable(false);
			}
			L.D("lIconFlag:"+lIconFlag);

			lGameStat = readLONGByCPlusPlus(b);
			// Only states 0, 1 and 2 set a tip; any other value leaves it unset.
			if (lGameStat == 0) {
				tgame.setTip("研发中");
			} else if (lGameStat == 1) {
				tgame.setTip("内测中");
			} else if (lGameStat == 2) {
				tgame.setTip("维护中");
			}
			L.D("lGameStat:"+lGameStat);

			szGameName = readTCharByCPlusPlus(50, b).trim().replaceAll(" ", "");
			// Keeps the text between the first '[' and the first ']', e.g. "[abc]" becomes "abc";
			// without a ']' substring throws StringIndexOutOfBoundsException.
			szGameName = szGameName
					.substring(szGameName.indexOf("[") + 1, szGameName.indexOf("]"));
			tgame.setPkg(szGameName);
			L.D("szGameName:"+szGameName);

			szGameClass = readTCharByCPlusPlus(50, b).trim().replaceAll(" ", "");
			szGameClass = szGameClass.substring(szGameClass.indexOf("[") + 1,
					szGameClass.indexOf("]"));
			tgame.setCls(szGameClass);
			L.D("szGameClass:"+szGameClass);

			szGameDownload = readTCharByCPlusPlus(100, b).trim().replaceAll(" ", "");
			szGameDownload = szGameDownload.substring(szGameDownload.indexOf("[") + 1,
					szGameDownload.indexOf("]"));
			tgame.setUrl(szGameDownload);
			L.D("szGameDownload:"+szGameDownload);

			lYmUpdataFlag = readLONGByCPlusPlus(b);
			tgame.setlYmUpdataFlag(lYmUpdataFlag);
			L.D("lYmUpdataFlag:"+lYmUpdataFlag);

			lFroceUpdataFlag = readLONGByCPlusPlus(b);
			tgame.setlFroceUpdataFlag(lFroceUpdataFlag);
			L.D("lFroceUpdataFlag:"+lFroceUpdataFlag);
			
			HallScene hallScene = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
			// A kind id matching none of the listed games is stored under the empty key, each such
			// record replacing the previous one.
			String key="";
			if(lGameKindid==GameLevelDangWei.PHZ){
				key = "phz";
			}else if(lGameKindid==GameLevelDangWei.SDH){
				key = "sdh";
			}else if(lGameKindid==GameLevelDangWei.CSMJ){
				key = "csmj";
			}else if(lGameKindid==GameLevelDangWei.PDK){
				key = "pdk";
			}else if(lGameKindid==GameLevelDangWei.DDZ){
				key="ddz";
			}else if(lGameKindid==GameLevelDangWei.ZJH){
				key = "zjh";
			}
			
			hallScene.bighallGames.put(key, tgame);
		}

	}

}
