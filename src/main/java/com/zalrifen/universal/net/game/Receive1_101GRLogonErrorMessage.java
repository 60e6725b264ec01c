/*
 * Handles a failed room logon. It reads a long error code and a text description, logs both, and
 * acts only on code 6. For that code it posts work to the current activity's UI thread. That work
 * shows the bankruptcy dialog, leaves any scene whose id is above 800, resets the local player's
 * score and level, and refreshes the hall header.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 登录游戏房间失败要弹出对话框
 */
public class Receive1_101GRLogonErrorMessage extends Message {

	String szErrorDescribe;
	int lErrorCode;

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		this.lErrorCode = readLONGByCPlusPlus(buffer);
		// The description length is every readable byte except the last four. For example, 68
		// readable bytes give a 64-byte read.
		this.szErrorDescribe = readTCharByCPlusPlus(buffer.readableBytes()-4, buffer);
		L.D("szErrorDescribe:"+szErrorDescribe+",lErrorCode:"+this.lErrorCode);
		switch (lErrorCode) {
		default:
			break;
		case 6://破产
			// Dialogs and views are touched inside the Runnable, so this work runs on the UI
			// thread rather than on the calling thread.
			SceneMgr.getInstance().getCurScene().getAct().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					//破产提示
					 //先判断是不是在别的小游戏界面
                     //弹出破产框
                     Pochan_Dialog pd = new Pochan_Dialog(false);
                     pd.show();
                     if(SceneMgr.getInstance().getCurScene().getId() > 800) {
                          SceneMgr.getInstance().onBackPressed();//返回到大厅
                     }    
                     //重置当前金币
                     PlayerManager.getInstatnce().getMyself().lScore = 5000;
                     PlayerManager.getInstatnce().getMyself().ZjdLevel = 1;
					((HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall)).updateHead();
				}
			});
			//破产处理
			break;
		}
	}
}
