/*
 * Parses the login-success body into a new Player in the order it arrives: face id, gender, member
 * order, ids, score and game counts, saved server and kind ids, more longs, a skipped 168-byte
 * block, and then tagged extension records. Several values are also published through statics:
 * uid, lExperience, the raw face id, Player.age and GameServerList's weekly win count. The player
 * is then registered as the local user, and the account name is copied from the login request.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.MyTools;
import com.zalrifen.universal.utils.TextUtil;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

public class Receive1_100GPLoginSuccessMessage extends Message {
	public static String uid="";
	public static int lExperience = -1;
	public static int wFaceID_1_100=0;
	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {

		Player player = new Player();
		player.wFaceID = readWORDByCPlusPlus(0, buffer);
		
		// The raw face id is kept before convertFace remaps it, and the gender has to be read
		// first because the conversion uses it.
		wFaceID_1_100 = player.wFaceID;
		
		player.cbGender = MyTools.convertGender(buffer.readUnsignedByte());
		player.wFaceID = MyTools.convertFace(player.wFaceID, player.cbGender);
		player.cbMemberOrder = buffer.readUnsignedByte();
		player.dwUserID = readDWORDByCPlusPlus(buffer);
		player.dwGameID = readDWORDByCPlusPlus(buffer);
		player.lScore = readLONGByCPlusPlus(buffer);
		player.lWinCount = readLONGByCPlusPlus(buffer);
		player.lLostCount = readLONGByCPlusPlus(buffer);
		player.lDrawCount = readLONGByCPlusPlus(buffer);
		player.lFleeCount = readLONGByCPlusPlus(buffer);
		player.lExperience = readLONGByCPlusPlus(buffer);
		
		player.sdServerID = readDWORDByCPlusPlus(buffer);  
	  	player.sdKindID = readDWORDByCPlusPlus(buffer);
		player.lGoldEggs = readLONGByCPlusPlus(buffer);
	    // age is a static on Player, so every player object shares this value.
	    Player.age =  readLONGByCPlusPlus(buffer);
	    player.lWeekMingci = readLONGByCPlusPlus(buffer);
	    player.lWeekWinCount = readLONGByCPlusPlus(buffer);
	    GameServerList.lWeekWinCount = player.lWeekWinCount;
		buffer.skipBytes(168);

		lExperience = player.lExperience;

		// 扩展数据：大小、描述、内容
		while (buffer.readableBytes() / 5 > 0) {
			int wDataSize = readWORDByCPlusPlus(0, buffer);
			int wDataDescribe = readWORDByCPlusPlus(0, buffer);

			// Tags 303, 305 and 306 are read as text of the given size; any other tag skips that
			// many bytes.
			switch (wDataDescribe) {
			case 306:
				player.szDwellingPlace = readTCharByCPlusPlus(wDataSize,
						buffer).trim();
				break;
			case 305:
				player.szZipCode = readTCharByCPlusPlus(wDataSize, buffer).trim();
				break;
			case 303:
				player.szDescribeString = readTCharByCPlusPlus(wDataSize, buffer).trim();
				player.szDescribeString = TextUtil.bj2qj(player.szDescribeString);
				L.D(player.szDescribeString);
				break;
			default:
				buffer.skipBytes(wDataSize);
				break;
			}
		}
		// The local user id is set before the player is stored in the manager.
		PlayerManager.getInstatnce().setMydwUserID(player.dwUserID);
		
		player.szAccounts = Send1_1GPLoginByAccountsMessage.account;
		
		PlayerManager.getInstatnce().putPlayer(player);
		
		 uid =player.dwUserID+"";

	}
}
