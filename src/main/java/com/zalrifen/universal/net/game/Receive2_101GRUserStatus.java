/*
 * Applies a user-status update to the shared player and table model, creating and registering a
 * Player when the user id is unknown. For the local player, a status below User_Play clears the
 * saved kind and server ids, and any other status stores the current game flag and server id. Any
 * status other than User_Null updates the seat. User_Free frees the old chair, and the player is
 * placed at the new table unless its id is 65535. When the local player sits or plays at their own
 * table while isPlaying is false, the game-info and ready messages are sent.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.obj.RoomManager;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.NetCommand;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 用户状态消息
 */
public class Receive2_101GRUserStatus extends Message {
	/**
	 * Set by the free-status handler; once it is true, seating here no longer sends the info and
	 * ready messages.
	 */
	public static boolean isPlaying = false;

	void lockPlayerStatus() {
		L.D("加锁");
		PlayerManager.getInstatnce().getMyself().sdKindID = GameLevelDangWei.CurGameFlag;
		PlayerManager.getInstatnce().getMyself().sdServerID = GameServerList
				.getInstatnce().getCurGameServer().wServerID;
	}

	// 玩家的id，桌子id，桌内座位id，游戏状态
	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		long dwUserID = readDWORDByCPlusPlus(buffer);
		int wTableID = readWORDByCPlusPlus(0, buffer); // 桌子id
		int wChairID = readWORDByCPlusPlus(0, buffer); // 座位id
		int cbUserStatus = readBYTEByCPlusPlus(3, buffer); // 状态
		
		Player user = PlayerManager.getInstatnce().getPlayerByUserID(dwUserID);
		Player myself = PlayerManager.getInstatnce().getMyself();
		// 玩家表里没有这个玩家时新建一个
		if (user == null) {
			user = new Player();
			user.dwUserID = dwUserID;
			PlayerManager.getInstatnce().putPlayer(user);
			// Fetches the player back from the manager so that later writes go to the instance the
			// manager holds.
			user = PlayerManager.getInstatnce().getPlayerByUserID(dwUserID);
		}

		// The old seat is read before the fields are overwritten below, because User_Free needs it
		// to free the previous chair.
		int old_wTableID = user.wTableID;

		int old_wChairID = user.wChairID;
		// 状态小于5时解锁，否则加锁，只处理自己的数据
		if (cbUserStatus < NetCommand.User_Play) {
			if (myself.dwUserID == dwUserID) {
				unlockPlayerStatus();
			}
		} else {
			if (myself.dwUserID == dwUserID) {
				lockPlayerStatus();
			}
		}

		if (cbUserStatus != NetCommand.User_Null) {
			// 需要把以前自已占据的位置，释放
			if (cbUserStatus == NetCommand.User_Free) {
				RoomManager.getInstatnce().getTable(old_wTableID)
						.removePlayer(old_wChairID);
				if (myself.dwUserID == dwUserID)
					unlockPlayerStatus();

			}

			user.wTableID = wTableID;
			user.wChairID = wChairID;
			user.cbUserStatus = cbUserStatus;
			//初始化信息
			if(wTableID!=65535){ 
				RoomManager.getInstatnce().getTable(wTableID).putPlayer(wChairID, user);
				// When the update is for the local player, myself is the same object as user, so
				// its wTableID has just been set from this message.
				if (wTableID==myself.wTableID) {
					L.D("当前自己桌子ID=" + wTableID + "，当前自己桌子中的玩家数量="
							+ RoomManager.getInstatnce().getTable(wTableID)
							.getAllPlayers().size());
					
					if(!isPlaying){
					//自己进桌子后发送游戏信息和准备
					if(dwUserID==myself.dwUserID
							&&(cbUserStatus==NetCommand.User_Play||cbUserStatus==NetCommand.User_Sit)){
						GameClient.getInstance().sendMessage(channel,new Send101_1GRCMDGFInfoMessage());
						GameClient.getInstance().sendMessage(channel,new Send101_2NullSubGFUserReadyMessage());
					}
				}
				}
				
			}

		}

	}

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	void unlockPlayerStatus() {
		L.D("解锁");
		PlayerManager.getInstatnce().getMyself().sdKindID = 0L;
		PlayerManager.getInstatnce().getMyself().sdServerID = 0L;
	}

}
