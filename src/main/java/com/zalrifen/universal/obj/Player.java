/*
 * Holds one user's account, table, score and statistics fields as public values. PlayerManager
 * keys these objects by dwUserID, and GameLevelDangWei reads lScore and writes ZjdLevel.
 */
package com.zalrifen.universal.obj;

public class Player {
	public static final int BOY = 1;
	public static final int GIRL = 2;
		
	public int wFaceID;
	public long dwUserID;
	public long dwGameID;
	public long dwGroupID;
	public long dwUserRight;
	public int lLoveliness;
	public long dwMasterRight;
	public int cbGender;
	
	public int cbMemberOrder;
	public int cbMasterOrder;

	/**
	 * 65535 is the starting value before any table or chair is assigned.
	 */
	public int wTableID = 65535;
	public int wChairID = 65535;
	public int cbUserStatus;
	
	public int wSortID;
	/**
	 * The value compared against GameLevelStandard to find the level.
	 */
	public int lScore;
	public int lGoldEggs;
	public int lInsureScore;
	public int lWinCount;
	public int lLostCount;
	public int lDrawCount;
	public int lFleeCount;
	public int lExperience;
	public int lMatchScore;
	
	public int localScore;
	public String szAccounts;
	public String szNickName;
	public String szDescribeString;
	public String szGroupName;
	public String szZipCode;
	public String szDwellingPlace;
	public int lWeekMingci;
	public int lWeekWinCount;
	public int lWeiWang;
	/**
	 * Level index from 0 to 7, written by the GameLevelDangWei lookups and used by
	 * getMySelfCurDangwei as an array index.
	 */
	public int ZjdLevel;

	/**
	 * Together with sdServerID, names a saved room that getLockServer looks up. sortGameServer
	 * resets both to 0 after using them.
	 */
	public long sdKindID;
	public long sdServerID;
	
	/**
	 * Static, so a single value is shared by every Player.
	 */
	public static int age = 0;
	
	/**
	 * Lists fields on separate lines for logging. The week, level and saved-room fields are left
	 * out.
	 */
	@Override
	public String toString() {
		String com = "";
		com += "\n头像索引:" + wFaceID;
		com += "\n用户 I D:" + dwUserID;
		com += "\n游戏 I D:" + dwGameID;
		com += "\n社团索引:" + dwGroupID;
		com += "\n用户权限:" + dwUserRight;
		com += "\n用户魅力:" + lLoveliness;
		com += "\n管理权限:" + dwMasterRight;
		com += "\n用户性别:" + cbGender;
		com += "\n会员等级:" + cbMemberOrder;
		com += "\n管理等级:" + cbMasterOrder;
		
		com += "\n桌子号码:" + wTableID;
		com += "\n椅子位置:" + wChairID;
		com += "\n用户状态:" + cbUserStatus;

		com += "\n用户积分信息--排名:" + wSortID;
		com += "\n用户积分信息--用户分数:" + lScore;
		com += "\n用户积分信息--用户金蛋:" + lGoldEggs;
		com += "\n用户积分信息--存储金币:" + lInsureScore;
		com += "\n用户积分信息--胜利盘数:" + lWinCount;
		com += "\n用户积分信息--失败盘数:" + lLostCount;
		com += "\n用户积分信息--和局盘数:" + lDrawCount;
		com += "\n用户积分信息--断线数目:" + lFleeCount;
		com += "\n用户积分信息--用户经验:" + lExperience;
		com += "\n用户积分信息--比赛金币:" + lMatchScore;
	
		com += "\n账号:" + szAccounts;
		com += "\n昵称:" + szNickName;
		com += "\n紫金岛等级:" + szGroupName;
		com += "\n邮编:" + szZipCode;
		com += "\n地区:" + szDwellingPlace;
		return com;
	}
}
