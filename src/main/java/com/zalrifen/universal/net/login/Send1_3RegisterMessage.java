/*
 * Builds the account registration request (main command 1, sub command 3). Constructing it also
 * sets the static account of Send1_1GPLoginByAccountsMessage, so a later login uses the new
 * account. pack fills fixed GB2312 fields, then writes the head, face id, gender and a zero byte.
 * It follows with a zero int and then the promoter name, account, MD5 password, device id and zero
 * padding.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.HighLowByteConvert;
import com.zalrifen.universal.utils.NetCommun;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

public class Send1_3RegisterMessage extends Message {
	private short wFaceID;
	private byte cbGender;
	public static String account;
	public static String password;
	private String udevice;// 用户机器码
	private String ucity;
	private String uaccount, upassword;

	/**
	 * Sets no command IDs and leaves every field unset.
	 */
	public Send1_3RegisterMessage(){
		
	}
	public Send1_3RegisterMessage(short wFaceID, byte cbGender,
			 String account,String password, String ucity, String udevice) {
		setMainCmdID((short) 1);
		setSubCmdID((short) 3);
		Send1_3RegisterMessage.account=account;
		Send1_3RegisterMessage.password=password;
		this.udevice = udevice;
		this.wFaceID = wFaceID;
		this.cbGender = cbGender;
		this.ucity = ucity;
		uaccount = account;
		upassword = password;
		// Keeps the login message's account equal to the one just registered.
		Send1_1GPLoginByAccountsMessage.account=account;
	}

	byte loginResult;
	short resultDescription;

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {

	}

	@Override
	public ChannelBuffer pack() {
		 ChannelBuffer buffer=ChannelBuffers.dynamicBuffer();
		getRegisterReport(wFaceID, cbGender, uaccount, upassword, ucity,
				udevice, buffer);
		return buffer;
	}

	/**
	 * 注册帐号信息
	 */
	private void getRegisterReport(short wFaceID, byte cbGender,
			String account, String password, String ucity, String udevice,
			ChannelBuffer buffer) {

		byte[] temp;
		byte[] t_name = new byte[32];
		byte[] t_password = new byte[33];//密码采用MD5加密方式传输
		byte[] t_city = new byte[32];
		byte[] t_device = new byte[33];//注册时使用是用户自己的机器码 
		byte[] t_tuiguangName = new byte[32];//推广注册员工的名字 

		// A null city or device becomes an empty string, so its field stays all zero.
		String city = ucity == null ? "" : ucity;
		String device = udevice == null ? "" : udevice;
		try {
			temp = account.getBytes("GB2312");
			// The bound on t_name.length cuts a longer account to 32 bytes; the byte counter is
			// enough since no field exceeds 127 bytes.
			for (byte t_i = 0; t_i < temp.length && t_i < t_name.length; t_i++)
				t_name[t_i] = temp[t_i];

			// The password goes out as its MD5 text, never as plain text.
			temp = NetCommun.md5(password).getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length; t_i++)
				t_password[t_i] = temp[t_i];

			temp = city.getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length && t_i < t_city.length; t_i++)
				t_city[t_i] = temp[t_i];

			temp = device.getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length && t_i < t_device.length; t_i++)
				t_device[t_i] = temp[t_i];

			// The promoter name comes from Config.TUIGUANGYUAN.
			temp = Config.TUIGUANGYUAN.getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length; t_i++)
				t_tuiguangName[t_i] = temp[t_i];
		} catch (Exception e) {
			e.printStackTrace();
		}

		writePacketHead(buffer);
		// 头像ID
		buffer.writeBytes(HighLowByteConvert.toLH(wFaceID));
		// 用户性别
		buffer.writeByte(cbGender);
		// Zero byte after the gender.
		buffer.writeByte(0);
		// 推广用户ID
		buffer.writeInt(0);

		for (byte t_i = 0; t_i < 32; t_i++)
			buffer.writeByte(t_tuiguangName[t_i]);// 推广用户名

		for (byte t_i = 0; t_i < 32; t_i++)
			buffer.writeByte(t_name[t_i]);// 用户帐号

		for (byte t_i = 0; t_i < 33; t_i++)
			buffer.writeByte(t_password[t_i]);// 加密密码

		// Only the first 32 of the 33 device bytes are written.
		for (byte t_i = 0; t_i < 32; t_i++)
			buffer.writeByte(t_device[t_i]);// 机器码
		// 32 zero bytes, then three more, end the packet.
		for (byte t_i = 0; t_i < 32; t_i++)
			buffer.writeByte(0x00);
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);

	}
}
