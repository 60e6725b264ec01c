/*
 * Handles a failed sit-down. It reads a 64-unit description and strips every space and newline
 * from it. It then switches to the UI thread. If the local player's ZjdLevel is 0, it shows the
 * bankruptcy dialog and leaves scenes with an id above 800 for the hall; otherwise it shows the
 * description in a tip dialog.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

public class Receive2_103_GRSitFailed extends Message {

	String szErrorDescribe="";
	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		
		// replaceAll takes a regular expression, but a single space and "\n" match themselves
		// literally. Removing every space also joins the words of a message that contains spaces.
		this.szErrorDescribe = readTCharByCPlusPlus(64, buffer).replaceAll(" ", "");  
        this.szErrorDescribe  = this.szErrorDescribe.replaceAll("\n", "");
        SceneMgr.getInstance().getCurScene().getAct().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				 if(PlayerManager.getInstatnce().getMyself().ZjdLevel==0){
                    //弹出破产框
                     Pochan_Dialog pd0 = new Pochan_Dialog(true);
                     pd0.show();
                     if(SceneMgr.getInstance().getCurScene().getId() > 800){
                         SceneMgr.getInstance().onBackPressed();//返回到大厅
                     }    
				}else{
				 DialogUtil.showTipDia(szErrorDescribe);
				}
			}
		});
	}

}
