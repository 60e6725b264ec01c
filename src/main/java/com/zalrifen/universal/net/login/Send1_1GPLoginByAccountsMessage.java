/*
 * Builds the login-by-account request (main command 1, sub command 1) from an account and
 * password. pack writes the packet head, then account type 3, three zero bytes and a DWORD
 * version. Next come a 32-byte GB2312 account field, a 33-byte field holding the password's MD5
 * text and three closing zero bytes. The constructor also stores the pair in static fields.
 */
package com.zalrifen.universal.net.login;

import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.NetCommun;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

public class Send1_1GPLoginByAccountsMessage extends Message {
	
	public static  String account;
	public static String password;
	/**
	 * Per-instance copies used by pack, so a later construction that rewrites the statics does not
	 * change this packet.
	 */
	private String uaccount, upassword;

	public Send1_1GPLoginByAccountsMessage(String account, String password){
		setMainCmdID((short) 1);
		setSubCmdID((short) 1);
		Send1_1GPLoginByAccountsMessage.account = account;
		Send1_1GPLoginByAccountsMessage.password = password;
		uaccount = account;
		upassword = password;
	}
	@Override
	public ChannelBuffer pack() {
		 ChannelBuffer buffer=ChannelBuffers.dynamicBuffer();
		 // Integer division drops the flag's last digit: flag 25 with version 3 gives 2*100+3 =
		 // 203.
		 int versionCode=GameLevelDangWei.CurGameFlag/10*100+GameLevelDangWei.CurGameVersion;
		writePacket((byte)3,versionCode,uaccount,upassword,buffer);
		return buffer;
	}
	
	private void writePacket(byte cbAccountsType, int dwPlazaVersion,
			String account, String password, ChannelBuffer buffer) {
		writePacketHead(buffer);
		byte[] t_name = new byte[32];
		byte[] t_pass = new byte[33];
		byte temp[];
		try {
			// The MD5 text is copied into a zeroed 33-byte field, so unused bytes stay zero and
			// end the string.
			temp = NetCommun.md5(password).getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length; t_i++)
				t_pass[t_i] = temp[t_i];
			temp = account.getBytes("GB2312");
			for (byte t_i = 0; t_i < temp.length; t_i++)
				t_name[t_i] = temp[t_i];
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (t_name.length > 32 || t_pass.length > 33)
			throw new Error("account name or password over length");
		buffer.writeByte(cbAccountsType); // 身份标识
		// Three zero bytes after the type byte put the version four bytes after it.
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);
		writeDWORD(dwPlazaVersion, buffer); // 版本号
		L.D("版本号================："+dwPlazaVersion);
		// Exactly 32 and 33 bytes are written whatever the text length, so the field widths stay
		// fixed.
		for (byte t_i = 0; t_i < 32; t_i++) {
			buffer.writeByte(t_name[t_i]);
		}
		for (byte t_i = 0; t_i < 33; t_i++)
			buffer.writeByte(t_pass[t_i]);

		// Three zero bytes close the packet.
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);
		buffer.writeByte(0x00);

	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		
	}
}
