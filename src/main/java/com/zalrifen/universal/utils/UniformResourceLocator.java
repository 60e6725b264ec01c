/*
 * Holds game kind ids and service addresses as mutable static fields. gonggao_url and huodong_url
 * append ddz (300) when the class initialises, so changing ddz later leaves those two addresses
 * unchanged.
 */
package com.zalrifen.universal.utils;

public class UniformResourceLocator {
	public static int zjh = 330;
	public static int pdk = 320;
	public static int ddz = 300;
	public static int phz = 500;
	public static int csmj = 400;
	
	//支付回调地址
	public static String ZHIFUBAO_url = "http://newpay.game-hub.example/alipay/notify_url.aspx";
	public static String ZHIYIFU_url = "http://newpay.game-hub.example/sky/notify.ashx";
	
	public static String gonggao_url = "http://hd.game-hub.example/Ajax/GetNotifyInfo.ashx?kindid="+ddz;
	public static String huodong_url = "http://hd.game-hub.example/Ajax/GetActivityInfo.ashx?kindId="+ddz;
	public static String yijia_url = "http://download.play-portal.example/dynamicupdate/version.txt";
	public static String huodong_link = "";
}
