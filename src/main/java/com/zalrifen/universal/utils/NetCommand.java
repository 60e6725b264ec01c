/*
 * Holds protocol command codes as compile-time constants: MDM_ values are main commands, SUB_ and
 * DBR_ values are sub-commands read within a main command, followed by web page addresses and user
 * status values. Many sub codes repeat across groups, e.g. 100 is SUB_GR_MESSAGE,
 * SUB_GR_LOGON_SUCCESS, SUB_GR_SERVER_INFO, SUB_GR_TABLE_INFO, SUB_GR_USER_COME and
 * SUB_GP_LIST_TYPE, so a code means something only together with its main command, and one switch
 * statement cannot use two such constants as case labels.
 */
package com.zalrifen.universal.utils;

public class NetCommand {
	
	public static final String text1 ="sys_user01";
	public static final String text2 = "get_notice!";
	/**
	 * MDM_GP_LOGON and MDM_GR_LOGON are both 1, and MDM_GP_UDER, MDM_GR_STATUS and MDM_TASK_LOGON
	 * are all 4, so a main code alone does not tell these groups apart.
	 */
	public static final short MDM_GP_LOGON 				= 1; 	//大厅登录
	public static final short MDM_GP_UDER 				= 4;	//注册，找回密码
	public static final short MDM_GP_SERVER_LIST 		= 2; 	//服务器列表
	
	//主命令
	public static final short MDM_GR_LOGON				= 1; 	//游戏登陆
	public static final short MDM_GR_SYSTEM				= 10; 	//系统命令
	public static final short MDM_GR_USER				= 2; 	//用户信息
	public static final short MDM_GR_STATUS				= 4; 	//状态信息
	public static final short MDM_GR_INFO				= 3; 	//信息命令
	/**
	 * Declared int unlike most neighbours; 11 also fits a short, and comparing it with a short
	 * value promotes that value to int.
	 */
	public static final int MDM_GR_SERVER_INFO			= 11; 	//房间信息
	public static final int SUB_CS_SERVER_ONLINE_COUNT	= 3; 	//在线人数
	
	//系统命令
	public static final short SUB_GR_MESSAGE			= 100; 	//系统消息
	
	//用户命令
	public static final short SUB_GR_USER_RULE			= 202; //用户规则
	/**
	 * Hex literals: sit is 0x0001 = 1, lookon 2, standup 3 and left 4, while the invite codes sit
	 * at 300 and 301.
	 */
	public static final short SUB_GR_USER_LOOKON_REQ	= 0x0002; //旁观请求
	public static final short SUB_GR_USER_SIT_REQ		= 0x0001; //坐下请求
	public static final short SUB_GR_USER_STANDUP_REQ	= 0x0003; //起立请求
	public static final short SUB_GR_USER_LEFT_GAME_REQ	= 0x0004; //离开请求
	public static final short SUB_GR_USER_INVITE_REQ	= 301; //邀请请求
	public static final short SUB_GR_USER_INVITE		= 300; //邀请用户
	
	
	//信息命令
	public static final short SUB_GR_LOGON_SUCCESS		= 100; 	//登陆成功
	public static final short SUB_GR_LOGON_ERROR		= 101;	//登陆失败
	public static final short SUB_GR_LOGON_FINISH		= 102; 	//登陆完成
	/**
	 * Also 2, the same as SUB_GP_LOGON_USERID.
	 */
	public static final short SUB_GR_LOGON_USERID		= 2; 	//ID 登录
	
	public static final short SUB_GR_SERVER_INFO		= 100; 	//房间信息
	public static final short SUB_GR_TABLE_INFO			= 100; 	//桌子信息
	public static final short SUB_GR_TABLE_STATUS		= 101; 	//桌子状态
	public static final short SUB_GR_USER_COME			= 100; 	//用户进入
	public static final short SUB_GR_USER_STATUS		= 101; 	//用户状态
	public static final short SUB_GR_USER_SCORE			= 102; 	//用户分数
	public static final short SUB_GR_USER_RIGHT			= 104; 	//用户权限
	public static final short SUB_GR_USER_SORT			= 106; 	//用户排序
	
	/**
	 * 0x0001 equals SUB_GP_LOGON_ACCOUNTS; the GR and GP account logins share the value 1.
	 */
	public static final short SUB_GR_LOGON_ACCOUNTS		= 0x0001; //账号登录
	public static final short SUB_GP_LOGON_ACCOUNTS		= 1; 	//账号登录
	public static final short SUB_GP_REGISTER_ACCOUNTS	= 3; 	//注册账号
	public static final short SUB_GP_SYSTEM_VERSION		= 4; 	//系统版本
	public static final short SUB_GP_LOGON_SUCCESS		= 100; 	//登录成功
	public static final short SUB_GP_LOGON_ERROR		= 101; 	//登录失败
	public static final short SUB_GP_LOGON_FINISH		= 102; 	//登录完成
	
	public static final short SUB_GP_LIST_TYPE			= 100; 	//类型列表
	public static final short SUB_GP_LIST_KIND			= 101; 	//种类列表
	public static final short SUB_GP_LIST_STATION		= 102; 	//站点列表
	public static final short SUB_GP_LIST_SERVER		= 103;  //房间列表
	public static final short SUB_GP_LIST_FINISH		= 104; 	//列表完成
	public static final short SUB_GP_LIST_CONFIG		= 105; 	//房间配置信息
	/**
	 * 102 and 101 repeat SUB_GR_USER_SCORE and SUB_GR_USER_STATUS, so these are told apart only by
	 * main command.
	 */
	public static final short SUB_GR_MEMBER_INFO		= 102; 	//会员信息
	public static final short SUB_GR_ORDER_INFO			= 101; 	//升级信息
	public static final short SUB_GP_LOGON_USERID		= 2; 	//ID 登录
	
	public static final short SUB_GP_GIVEGOLD			= 400; 	//赠送金币
	public static final short SUB_GP_LOGON_HD_CI		= 7; 	//大厅登录2
	
	/**
	 * 452 is shared with SUB_TASK_LOGON, and SUB_GP_HUODONG's 456 with DBR_GR_BIGHALL_INFO.
	 */
	public static final short SUB_GP_TASKINFOR			= 452; 	//任务信息
	public static final short SUB_GP_LEVELSTANDARD		= 453; 	//等级标准
	public static final short SUB_GP_RECHARGECARD		= 454; 	//充值卡
	public static final short SUB_GP_HUODONG			= 456; 	//活动
	/**
	 * 410 is also SUB_GR_ERROR_PASSWORD.
	 */
	public static final short SUB_GP_ISLANDCARD			= 410; 	//岛卡链接地址
	
	public static final short SUB_GR_COLUMN_INFO		= 103; 	//列表信息
	public static final short SUB_GR_CONFIG_FINISH		= 104; 	//配置完成
	public static final short MDM_GF_FRAME				= 101; 	//框架命令
	public static final short SUB_GF_INFO				= 1; 	//游戏信息
	/**
	 * MDM_GF_GAME is 100 and MDM_GF_FRAME 101, the same numbers as several sub codes above.
	 */
	public static final short MDM_GF_GAME				= 100; 	//游戏命令
	public static final short SUB_GF_SCENE				= 101; 	//场景信息
	public static final short SUB_GF_MESSAGE			= 300; 	//系统消息
	public static final short SUB_GF_OPTION				= 100; 	//游戏配置
	public static final short SUB_GF_USER_READY			= 2; 	//用户准备
	public static final short SUB_GF_LOOKON_CONTROL		= 3; 	//旁观控制
	public static final short SUB_GF_KICK_TABLE_USER	= 4; 	//踢出桌上用户
	public static final short SUB_GF_PlaySound			= 555; 	//小喇叭
	public static final short SUB_GF_USER_CONTINUE_GAME	= 558; 	//用户继续游戏
	public static final short SUB_GF_CELL			    = 600; 	//送出手机流量
	public static final short SUB_GR_JOIN_MATCH			= 400; 	//加入比赛
	public static final short SUB_GR_USER_START_QUEUE_REQ = 401; //开始排队
	public static final short SUB_GR_MODIFY_GOLD		= 402; 	//修改分数
	public static final short SUB_GR_MEMBER_ORDER		= 105; 	//会员信息
	
	public static final short SUB_GR_GAME_MATCH_INFO_REQ	= 403; 	//请求比赛信息
	public static final short SUB_GR_GAME_MATCH_INFO		= 404; 	//比赛信息
	public static final short SUB_GR_CLOSE_GAME_ROOM		= 405; 	//关闭房间
	
	public static final short SUB_GR_CLIENT_READY			= 406; 	//客户同步
	public static final short SUB_GR_SET_VIPROOM_RATE		= 408; 	//设置vip房间费率
	public static final short SUB_GR_CLIENT_START_GAME		= 407; 	//客户开始游戏
	public static final short	  SUB_GR_OK_PASSWORD_REQ   = 409;	   //密码正确，真正登陆游戏
	public static final short	  SUB_GR_ERROR_PASSWORD    = 410;	   //密码错误
	/**
	 * 411 is also SUB_TASK_FINISH.
	 */
	public static final short	  SUB_GR_START_GAME_INFO   = 411;	 //获取开始游戏信息
	public static final short SUB_GR_END_GAME_INFO			= 412; 	//游戏结算
	public static final short SUB_GR_DRAW_VIPRATE			= 413;
	
	public static final short SUB_GR_GET_PASSWORD			= 5;
	/**
	 * 105 here repeats SUB_GP_LIST_CONFIG and SUB_GR_MEMBER_ORDER.
	 */
	public static final short DBR_GR_GET_PASSWORD_RESULT	= 105;
	public static final short DBR_GR_FIND_PASSWORD_RESULT	= 111;
	public static final short SUB_GR_SIT_FAILED				= 103;
	public static final short SUB_TASK_LOGON				= 452;
	public static final short SUB_TASK_FINISH				= 411;
	/**
	 * 208 is also SUB_GR_PHONE_EMAIL; both submit a phone number.
	 */
	public static final short SUB_REG_PHONE					= 208;	//绑定手机号码提交
	public static final short MDM_TASK_LOGON				= 4;
	public static final short SUB_GP_GETCHARGE				= 451;	//金券兑换
	/**
	 * Heartbeat uses main command 0 with sub command 1.
	 */
	public static final short MDM_HEART						= 0;	//心跳连接
	public static final short SUB_HEART						= 1;	//心跳连接
	
	
	/**
	 * Web page addresses, not protocol codes; pocan_zjindao and jiangli_zjindao point to the same
	 * page.
	 */
	public static final String yonghuxieyi_zjindao = "http://www.play-portal.example/Agreement.html";
	
	public static final String  liantong_card_zjindao = "http://www.play-portal.example/czk_lt.html";
	public static final String  shenzhouxing_card_zjindao = "http://www.play-portal.example/czk_szx.html";
	public static final String  dianxin_duanxin_zjindao = "http://www.play-portal.example/dx_dx.html";
	public static final String  yidong_duanxin_zjindao = "http://www.play-portal.example/dx_yd.html";
	public static final String  pocan_zjindao = "http://www.play-portal.example/recharge.html";
	public static final String  jiangli_zjindao = "http://www.play-portal.example/recharge.html";
	public static final String  bbs_zjindao = "http://bbs.play-portal.example";
	public static final String  tianxiaykt_zjindao = "http://www.play-portal.example/wb.html";
	
	public static final String  telephonenumber_zjindao = "000000000000";
	public static final short SUB_GP_SDK = 457;
	
	/**
	 * 107 and 108 continue the user sub codes after SUB_GR_USER_SORT (106).
	 */
	public static final short SUB_GR_USER_MATCH_SCORE = 107;// 流程类型用户分数
	public static final short SUB_GR_MATCH_USER_COM = 108;// 流程类型用户分数比赛完成
	
	public static final short SUB_GR_PHONE_EMAIL = 208; // 提交手机验证码和邮箱地址
	public static final short SUB_GR_USER_WISPER = 201; // 用户私聊
	public static final short SUB_GR_USER_CHAT = 200; // 用户聊天
	
	public static final short DBR_GR_BIGHALL_INFO = 456;//告知客户端，显示哪些游戏用户，及做游戏排序
	
	
    //用户状态
    public static final int User_Null = 0; //没有状态
    /**
     * User status values are ints from User_Null 0 to User_Left 8, one apart in declaration order.
     */
    public static final int User_Free = 1; //站立状态
    public static final int User_Sit = 2; //坐下状态
    public static final int User_Ready = 3; //同意状态
    public static final int User_Lookon = 4; //旁观状态
    public static final int User_Play = 5; //游戏状态
    public static final int User_Offline = 6; //断线状态
    public static final int User_AgainGame = 7; //重连状态
    public static final int User_Left = 8; //离开状态
    
	
}
