package com.zalrifen.universal.utils;

/**
 * 全局配置
 */
public class Config {
	/** 选择登录服务器地址，Game.configSet 里设置 */
	public static EnumFlagUtil.DeBugState DEBUG = EnumFlagUtil.DeBugState.WAN10000KL;
	/** 本地存储（SharedPreferences）的名字 */
	public static String rmsName = "zalrifen_rms";
	/** 当前连接的服务器类型 */
	public static EnumFlagUtil.ServerType curServerType = EnumFlagUtil.ServerType.LoginServer;
	/** 推广员名字，注册时发给服务器 */
	public static String TUIGUANGYUAN = "";
}
