/*
 * Keeps the app-wide map of players by user ID and remembers which ID belongs to the local user.
 */
package com.zalrifen.universal.obj;

import java.util.HashMap;

public class PlayerManager {
	private static PlayerManager playerManager;
	
	private boolean isPochanPayed = false;
	public boolean isPochanPayed() {
		return isPochanPayed;
	}
	public void setPochanPayed(boolean isPochanPayed) {
		this.isPochanPayed = isPochanPayed;
	}

	private long mydwUserID;
	public void setMydwUserID(long mydwUserID) {
		this.mydwUserID = mydwUserID;
	}
	/**
	 * Lazy singleton with no locking. isNULL lets callers check whether it exists without creating
	 * it.
	 */
	public static PlayerManager getInstatnce()
	{
		if(playerManager==null)
			playerManager = new PlayerManager();
		return playerManager;
	}
	public static boolean isNULL(){
		return playerManager==null;
	}
	
	HashMap<Long, Player> players = new HashMap<Long, Player>();
	
	private PlayerManager(){
		
	}
	/**
	 * A player with the same dwUserID replaces the earlier entry.
	 */
	public void putPlayer(Player player){
		players.put(player.dwUserID, player);
	}
	
	/**
	 * Empties the map but keeps mydwUserID, so getMyself returns null until that player is put
	 * again.
	 */
	public void reset()
	{
		players.clear();
	}
	public Player getPlayerByUserID(long dwUserID){
		return players.get(dwUserID);
	}
	/**
	 * Returns null until setMydwUserID has been called and a matching player has been put.
	 */
	public Player getMyself()
	{
		return players.get(mydwUserID);
	}
	public HashMap<Long, Player> getPlayers() {
		return players;
	}
	
}
