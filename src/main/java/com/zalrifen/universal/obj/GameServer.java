/*
 * Holds one game room's connection details, capacity and scoring values as received, plus a live
 * flag. GameServerList reads that flag when it picks a server to connect to.
 */
package com.zalrifen.universal.obj;

public class GameServer {
	public int wSortID;
	public int wKindID;
	public int wServerID;
	public int wStationID;
	public int wServerPort;
	public String dwServerAddr;
	public long dwOnLineCount;
	public long dwMaxUserCount;
	public int llimitScore;
	public int wPrice;
	public int wServerType;
	public String  szServerName;
	public int lCellScore;
	/**
	 * Starts true in the constructor. GameServerList clears it when a room is near capacity or has
	 * been tried.
	 */
	public boolean isLive;
	public GameServer(int wSortID,int wKindID, int wServerID,
			int wStationID, int wServerPort, String dwServerAddr,
			long dwOnLineCount, long dwMaxUserCount,  int llimitScore,
			int wPrice, int wServerType, String szServerName, int lCellScore) {
		super();
		this.wSortID = wSortID;
		this.wKindID = wKindID;
		this.wServerID = wServerID;
		this.wStationID = wStationID;
		this.wServerPort = wServerPort;
		this.dwServerAddr = dwServerAddr;
		this.dwOnLineCount = dwOnLineCount;
		this.dwMaxUserCount = dwMaxUserCount;
		this.llimitScore = llimitScore;
		this.wPrice = wPrice;
		this.wServerType = wServerType;
		this.szServerName = szServerName;
		this.lCellScore = lCellScore;
		isLive = true;
	}

	/**
	 * Builds a single line of labelled fields for logging. lCellScore is last, and isLive is not
	 * printed.
	 */
	@Override
	public String toString() {
		String temp = "";
		temp += "排序号码:" + wSortID;
		temp += ",名称号码:" + wKindID;
		temp += ",房间号码:" + wServerID;
		temp += ",站点号码:" + wStationID;
		temp += ",房间端口:" + wServerPort;
		temp += ",房间地址:" + dwServerAddr;
		temp += ",在线人数:" + dwOnLineCount;
		temp += ",房间人数:" + dwMaxUserCount;
		temp += ",进入积分:" + llimitScore;
		temp += ",报名费:" + wPrice;
		temp += ",服务器类型，比赛，金币:" + wServerType;
		temp += ",房间名称:" + szServerName;
		temp += ",单元积分 赔率:" + lCellScore;
		return temp;
	}
}
