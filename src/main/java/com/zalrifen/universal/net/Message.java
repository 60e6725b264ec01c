/*
 * Base for every packet: subclasses set their command IDs, pack writes the header plus any body,
 * and handle parses a received body; the static read helpers decode little-endian fields and
 * fixed-size text.
 */
package com.zalrifen.universal.net;

import com.zalrifen.universal.utils.HighLowByteConvert;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;

/**
 * 消息基类。包头(小端)：WORD 包长(含包头)、WORD 主命令、WORD 子命令；包长由 TcpClientPipelineFactory 发送时填写。
 */
public abstract class Message {
	public static final int HEAD_SIZE = 6;
	static final Charset GBK = Charset.forName("GBK");
	private short mainCmdID;
	private short subCmdID;

	public void setMainCmdID(short id) {
		mainCmdID = id;
	}

	public void setSubCmdID(short id) {
		subCmdID = id;
	}

	/** 打包；默认只有包头(空包体的请求) */
	public ChannelBuffer pack() {
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		writePacketHead(buffer);
		return buffer;
	}

	/** 处理收到的包体(包头已跳过)；发送的消息没有回包处理 */
	public void handle(ChannelBuffer buffer, Channel channel) {
	}

	public void writePacketHead(ChannelBuffer buffer) {
		// Placeholder for the two length bytes, which the pipeline fills in when writing.
		buffer.writeShort(0);
		buffer.writeBytes(HighLowByteConvert.toLH(mainCmdID));
		buffer.writeBytes(HighLowByteConvert.toLH(subCmdID));
	}

	public void writeDWORD(long value, ChannelBuffer buffer) {
		// Low 16 bits first, then the high 16 bits; only the low 32 bits of value are written.
		buffer.writeBytes(HighLowByteConvert.toLH((short) value));
		buffer.writeBytes(HighLowByteConvert.toLH((short) (value >> 16)));
	}

	/** 定长文本：GBK 编码，截到 n-1 字节，其余补 0 */
	public void writeTChar(String s, int n, ChannelBuffer buffer) {
		byte[] t = (s == null ? "" : s).getBytes(GBK);
		// Example: n 5 and "abc" writes 3 bytes plus 2 zeros; a 7-byte string is cut to 4 bytes
		// plus 1 zero, so n bytes go out ending in a zero.
		int len = Math.min(t.length, n - 1);
		buffer.writeBytes(t, 0, len);
		buffer.writeZero(n - len);
	}

	protected static int readWORDByCPlusPlus(int pad, ChannelBuffer b) {
		// Low byte first: bytes 0x34 0x12 give 0x1234; pad then skips that many following bytes.
		int v = b.readUnsignedByte() | b.readUnsignedByte() << 8;
		b.skipBytes(pad);
		return v;
	}

	protected static int readBYTEByCPlusPlus(int pad, ChannelBuffer b) {
		int v = b.readUnsignedByte();
		b.skipBytes(pad);
		return v;
	}

	protected static int readLONGByCPlusPlus(ChannelBuffer b) {
		// Returns a signed int, so FF FF FF FF reads as -1; readDWORDByCPlusPlus masks this to
		// 4294967295.
		return readWORDByCPlusPlus(0, b) | readWORDByCPlusPlus(0, b) << 16;
	}

	protected static long readDWORDByCPlusPlus(ChannelBuffer b) {
		return readLONGByCPlusPlus(b) & 0xFFFFFFFFL;
	}

	protected static String readTCharByCPlusPlus(int n, ChannelBuffer b) {
		// Consumes all n bytes even when the text ends at an earlier zero; a negative n reads
		// nothing.
		byte[] t = new byte[Math.max(n, 0)];
		b.readBytes(t);
		int len = 0;
		while (len < t.length && t[len] != 0)
			len++;
		return new String(t, 0, len, GBK);
	}
}
