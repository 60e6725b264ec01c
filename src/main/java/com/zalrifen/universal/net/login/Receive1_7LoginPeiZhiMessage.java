/*
 * Reads the login server's configuration reply in a fixed order. Three activity values and a
 * 128-character memo go into the HuoDongInfo singleton. The total player count, update flags and
 * phone-registration bonus go into fields, some of them static. The static isReceiveOver flag is
 * set last.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.HuoDongInfo;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

/**
 * 
 *         收到登录服务器信息
 */
public class Receive1_7LoginPeiZhiMessage extends Message {

	@Override
	public ChannelBuffer pack() {

		return null;
	}

	long regScore;
	long regGoldegg;
	long czRate;
	String szMome;
	/**
	 * Becomes true only after every field has been read; nothing here resets it.
	 */
	public static boolean isReceiveOver = false;
	/**
	 * @Fields lFroceUpdata : 是否强制更新 0代表否 1代表是
	 */
	public long lFroceUpdata = 0;
	/**
	 * @Fields lYmUpdata : 友盟更新标志
	 */
	long lYmUpdata = 1;
	/**
	 * @Fields lTotalnum : 总的人数
	 */
	public static long lTotalnum = 0;
	/**
	 * @Fields PRZS_value : 注册手机号赠送金额
	 */
	public static long PRZS_value = 20000;

	@Override
	public void handle(ChannelBuffer b, Channel c) {
		// The read order must match the wire layout; each value sits at the offset left by the
		// previous read.
		regScore = readLONGByCPlusPlus(b);
		HuoDongInfo.getInstance().setZSJinBi(regScore);
		L.D("regScore:"+regScore);
		regGoldegg = readLONGByCPlusPlus(b);
		HuoDongInfo.getInstance().setZSHuaFei(regGoldegg);
		L.D("regGoldegg:"+regGoldegg);
		czRate = readLONGByCPlusPlus(b);
		HuoDongInfo.getInstance().setCZvalue(czRate);
		L.D("czRate:"+czRate);
		szMome = readTCharByCPlusPlus(128, b).trim().replaceAll(" ", "");
		HuoDongInfo.getInstance().setHDInfo(szMome);
		L.D("szMome:"+szMome);
		
		// lTotalnum and PRZS_value are static, so each received message overwrites them for all
		// readers; the update flags belong to this instance.
		lTotalnum = readLONGByCPlusPlus(b);
		L.D("总的人数"+lTotalnum);
		lYmUpdata = readLONGByCPlusPlus(b);
		L.D("友盟更新："+lYmUpdata);
		lFroceUpdata = readLONGByCPlusPlus(b);
		L.D("是否强制更新  0 代表否 1代表是"+lFroceUpdata);
		PRZS_value = readLONGByCPlusPlus(b);
		L.D("注册手机号赠送金额："+PRZS_value);
		
		// Set after PRZS_value so that a reader who sees true also finds every value filled.
		isReceiveOver = true;
	}
}
