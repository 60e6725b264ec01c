/*
 * Keeps the app-wide list of game rooms and the per-kind online counts. sortGameServer chooses the
 * room to join and writes its address and port into GameClient.GAME_IP and GAME_PORT, or null and
 * 0 when no room is usable. It first sorts by online count and marks rooms near capacity as not
 * live. Later calls, which pass the room that was tried, only mark that room dead and pick again
 * from the same ordered list.
 */
package com.zalrifen.universal.obj;

import android.util.Log;

import com.zalrifen.universal.net.GameClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GameServerList {
	private static GameServerList gameServerList=null;
	public static int lWeekWinCount;
	/**
	 * Creates the single instance lazily, with no locking.
	 */
	public static  GameServerList getInstatnce()
	{
		if(gameServerList==null)
			gameServerList = new GameServerList();
		return gameServerList;
	}
	private GameServerList()
	{
		
	}
	/**
	 * Sorts ascending by online count, so the last live entry is the busiest. Ties keep their
	 * order.
	 */
	Comparator<GameServer> onlineCountComparator = new Comparator<GameServer>(){
        
        @Override
        public int compare(GameServer arg0, GameServer arg1) {
          return arg0.dwOnLineCount>arg1.dwOnLineCount?1:(arg0.dwOnLineCount<arg1.dwOnLineCount?-1:0);
        }};
        
     ArrayList<GameServer> serverList= new ArrayList<GameServer>();
     HashMap<Integer, Long> onlineNumMap = new HashMap<Integer, Long>();
     /**
      * Adds the count to the running total for the kind, so reporting the same room twice counts
      * it twice until clearOnlineNum.
      */
     public void putOnlineNum(int wKindID,long dwOnLineCount)
     {
    	 if(onlineNumMap.get(wKindID)==null)
    	 {
    		 onlineNumMap.put(wKindID, dwOnLineCount);
    		 
    	 }
    	 else {
			long temp = onlineNumMap.get(wKindID);
			onlineNumMap.put(wKindID, temp+dwOnLineCount);
		}
     }
     /**
      * Sums every kind's total, then scales it by the current player's lWeekWinCount. getMyself()
      * must therefore already be set.
      */
     public long getTotalOnlineNum()
     {
    	 long temp = 0;
    	 for(Long num:onlineNumMap.values())
    	 {
    		 temp+=num;
    	 }
    	return (temp*PlayerManager.getInstatnce().getMyself().lWeekWinCount);
     }
     /**
      * Scales by the static lWeekWinCount field, not the player's one.
      */
     public long getOnlineNum(int wKindID)
     {
    	 return onlineNumMap.get(wKindID)==null?0:(onlineNumMap.get(wKindID)*lWeekWinCount);
     }
     public void clearServerList()
     {
    	 serverList.clear();
     }
     public void clearOnlineNum()
     {
    	 onlineNumMap.clear();
     }
     public void addServer(GameServer gameServer)
     {
    	 serverList.add(gameServer);
     }
     /**
      * The room last chosen by sortGameServer, or null when none is usable.
      */
     GameServer curGameServer;
     /**
      * A null argument runs the full first pass. A non-null argument marks that room dead and
      * reuses the existing order and flags.
      */
     public void sortGameServer(GameServer server){
    	 if(server!=null)
    	 {
    		 Log.d("服务器排序", "非第一次排序："+GameClient.getInstance().isConnectGameServer);
    		 server.isLive = false;
    		 // Counts dead rooms so that an all-dead or empty list can be detected before
    		 // scanning.
    		 int temp = 0;
    		 for(GameServer t_server:serverList)
    		 {
    			 if(t_server.isLive==false)
    			 temp++;
    		 }
    		 if(serverList.size()==temp||serverList.size()==0)
    		 {
    			 curGameServer = null;
    			 GameClient.GAME_IP = null;
				 GameClient.GAME_PORT = 0;
    			 Log.d("服务器排序", "非第一次排序出现：空服务器");
    		 }
    		 else {
    			// Scans from the end because the list is sorted ascending by online count, so the
    			// busiest live room wins.
    			for(int i=serverList.size()-1;i>-1;i--)
    		    {
    			 if(serverList.get(i).isLive)
	    			 {
	    				curGameServer = serverList.get(i);
	    				 break;
					}
	    		}
    			 GameClient.GAME_IP = curGameServer.dwServerAddr;
				 GameClient.GAME_PORT = curGameServer.wServerPort;
			}
    		 return;
    	 }
    	 Log.d("服务器排序", "1第一次排序："+GameClient.getInstance().isConnectGameServer);
    	 Collections.sort(serverList,onlineCountComparator);
    	 int temp = 0;
    	 for(GameServer t_server:serverList)
		 {
    		 // Uses a margin of 10 slots when the login address equals WAN44_LOGIN_IP, and 60
    		 // otherwise. With max 500 and 445 online, 445 >= 440 marks the room dead under the 60
    		 // margin, but 445 < 490 keeps it live under the 10 margin.
    		 if(GameClient.LOGIN_IP.equals(GameClient.WAN44_LOGIN_IP))
    		 {
    			 if(t_server.dwOnLineCount>=t_server.dwMaxUserCount-10)
        			 t_server.isLive = false;
        		 else t_server.isLive = true;
    		 }
    		 else{
    			 if(t_server.dwOnLineCount>=t_server.dwMaxUserCount-60)
        			 t_server.isLive = false;
        		 else t_server.isLive = true;
    		 }
    		
        	 if(t_server.isLive==false)
        		 temp++;
		 }
    	 // A room saved on the player takes priority over the load-based choice. Its IDs are
    	 // zeroed so that it is used only once.
    	 GameServer t_server = getLockServer(PlayerManager.getInstatnce().getMyself().sdServerID,
    			 PlayerManager.getInstatnce().getMyself().sdKindID);
    	 if(t_server!=null)
    		{
    		     	PlayerManager.getInstatnce().getMyself().sdKindID = 0;
    		     	PlayerManager.getInstatnce().getMyself().sdServerID = 0;
    		    		 curGameServer = t_server;
    		    		 GameClient.GAME_IP = curGameServer.dwServerAddr;
    					 GameClient.GAME_PORT = curGameServer.wServerPort;
    		}
    	 else
    	 if(serverList.size()==temp||serverList.size()==0)
    	 {
    		 curGameServer = null;
    		 GameClient.GAME_IP = null;
			 GameClient.GAME_PORT = 0;
    		 Log.d("服务器排序", "2第一次排序出现：空服务器");
    	 }
    	 else {
    		for(int i=serverList.size()-1;i>-1;i--)
    	    {
			 if(serverList.get(i).isLive)
    			 {
    				curGameServer = serverList.get(i);
    			 break;
				}
    		}
			 
    		if(curGameServer == null)
			 {
    			 GameClient.GAME_IP = null;
	    		 GameClient.GAME_PORT = 0;
	    		 Log.d("服务器排序", "2非第一次排序出现：空服务器");
	    		 return;
			 }
    		
			 GameClient.GAME_IP = curGameServer.dwServerAddr;
			 GameClient.GAME_PORT = curGameServer.wServerPort;
		}
     }
    
    /**
     * Only searches when the saved kind matches CurGameFlag, and returns the first room with the
     * saved ID.
     */
    public GameServer getLockServer(long sdServerID,long sdKindID){
    	if(sdKindID == GameLevelDangWei.CurGameFlag)
    	for(GameServer t_server : serverList)
    		 if(t_server.wServerID == sdServerID)
    		{
    			return t_server;
			}
    	return null;
    }
    
    /**
     * Re-sorts and re-flags with the 60-slot margin whatever the login address. It does not change
     * curGameServer.
     */
    public void update()
    {
    	 Collections.sort(serverList,onlineCountComparator);
    	 for(GameServer t_server:serverList)
		 {
    		 if(t_server.dwOnLineCount>=t_server.dwMaxUserCount-60)
    			 t_server.isLive = false;
    		 else t_server.isLive = true;
		 }
     }
	public GameServer getCurGameServer() {
		return curGameServer;
	}
	public boolean isEmpty()
	{
		return serverList.size()==0;
	}
	public ArrayList<GameServer> getServerList() {
		return serverList;
	}
    
}
