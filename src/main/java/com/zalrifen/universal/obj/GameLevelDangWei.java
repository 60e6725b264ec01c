/*
 * Converts a player's score into a level index from 0 to 7 using the static threshold array, and
 * holds per-game settings that the whole app shares. GameLevelStandard must be filled before any
 * level lookup, because the lookups compare scores against its entries. countMySelfGameLevel and
 * getPlayerGameLevel also store the index in Player.ZjdLevel. getMySelfCurDangwei then reads that
 * stored index.
 */
package com.zalrifen.universal.obj;

import java.util.HashMap;

public class GameLevelDangWei {
	/**
	 * One label per level index 0 to 7, so it can be indexed by the value the lookups return.
	 */
	public static String LevelData[] = {"破产","灰土级","红木级","黑铁级","青铜级","白银级","黄金级","紫金级"};
	public static int GameLevelStandard[] = new int[8];
	public static HashMap<Integer, int[]> GameDangWeiMap = new HashMap<Integer, int[]>();
	public static final int DDZ = 300;
	public static final int SDH = 310;
	public static final int PDK = 320;
	public static final int ZJH = 330;
	public static final int TLJ = 340;
	public static final int CSMJ = 400;
	public static final int DN = 600;
	public static final int PHZ = 500;
	public static final int LHQ = 510;
	public static final int GYLR = 700;
	public static int CurGameFlag = CSMJ;
	public static int CurGameVersion = 1;
	
	public static int lCellScoreH = 0;
	public static int lCellScoreL = 0;
	public static int wMessageType = 0;
	public static int curlCellScore = 0;
	/**
	 * Returns the first i for which the score is below GameLevelStandard[i+1], or 7 if none is.
	 * With thresholds {0,100,500,...} and score 300, i=0 fails and i=1 succeeds, giving 1. Unlike
	 * the two methods below, it does not check GameLevelStandard[0] first.
	 */
	public static int countMySelfGameLevel(){
		for (int i = 0; i < 7; i++) 
		if(PlayerManager.getInstatnce().getMyself().lScore<GameLevelStandard[i+1])
		{
			PlayerManager.getInstatnce().getMyself().ZjdLevel = i;
			return i;
		}
		return 7;
		
	}
	/**
	 * Scores below GameLevelStandard[0] go straight to level 0. Otherwise it uses the same scan as
	 * above.
	 */
	public static int getPlayerGameLevel(Player player){
		if(player.lScore>=GameLevelStandard[0])
		{
			for (int i = 0; i < 7; i++) 
				if(player.lScore<GameLevelStandard[i+1])
				{
					player.ZjdLevel = i;
					return i;
				}
					
			return 7;
		}
		else
		{
			player.ZjdLevel = 0;
			return 0;
		}
		
	}
	/**
	 * Uses the same rules as getPlayerGameLevel but writes no Player field.
	 */
	public static int getGameLevel(int lscore){
		if(lscore>=GameLevelStandard[0])
		{
			for (int i = 0; i < 7; i++) 
				if(lscore<GameLevelStandard[i+1])
					return i;
			return 7;
		}
		else
		{
		
			return 0;
		}
	}

	/**
	 * Returns -kindID when the kind has no entry, which callers can tell apart from a real value.
	 * Otherwise it indexes the array by the stored ZjdLevel, so the array needs at least
	 * ZjdLevel+1 entries.
	 */
	public static int getMySelfCurDangwei(int kindID){
		return null==GameDangWeiMap.get(kindID)?-kindID:GameDangWeiMap.get(kindID)[PlayerManager.getInstatnce().getMyself().ZjdLevel];
	}
}
