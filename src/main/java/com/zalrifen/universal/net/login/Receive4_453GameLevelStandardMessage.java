/*
 * Reads one level-standard table of eight longs, tagged by a leading style value. Style 0 fills
 * GameLevelDangWei.GameLevelStandard and recomputes the player's own level. Any other style stores
 * its eight values in GameDangWeiMap under that style.
 */
package com.zalrifen.universal.net.login;

import android.util.Log;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/***
 * 4/453发送游戏等级的标准
 * */
public class Receive4_453GameLevelStandardMessage extends Message{

	int style = -1;
	@Override
	public ChannelBuffer pack() {
		return null;
	}
	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		style = readLONGByCPlusPlus(buffer);
		if(style == 0){
			for (int i = 0; i < 8; i++) {
				GameLevelDangWei.GameLevelStandard[i] = readLONGByCPlusPlus(buffer);
			}
			PlayerManager.getInstatnce().getMyself().ZjdLevel = GameLevelDangWei.countMySelfGameLevel();//计算自己的游戏等级
		}else{
			
			// A fresh array is made for each message so each style keeps its own table in the map.
			int[] temp = new int[8];
			for (int i = 0; i < 8; i++) {
				temp[i] = readLONGByCPlusPlus(buffer);
				Log.d("等级标准:", style + "等级标准:" + temp[i]);
			}
			GameLevelDangWei.GameDangWeiMap.put(style, temp);
		}
	}

}
