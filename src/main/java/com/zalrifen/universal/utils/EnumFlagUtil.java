/*
 * Groups three flag enums; their declared order fixes each constant's ordinal.
 */
package com.zalrifen.universal.utils;

/**
 * 标志枚举
 */
public class EnumFlagUtil {
	/** 登录服务器地址的选择：局域网、外网44、外网10000KL */
	public enum DeBugState {
		LAN, WAN44, WAN10000KL
	}

	/** 登录完成时的用户类型：匿名、老用户、新注册用户 */
	public enum LoginFinishState {
		Anonymous, OldUser, NewUser
	}

	/** 当前连接的服务器类型，决定收到的消息按哪张表解析 */
	public enum ServerType {
		LoginServer, GameServer
	}
}
