/*
 * Exercises the little-endian readers in Message and the client pipeline's framing and dispatch,
 * without a network. le and packet build raw bytes. The framing test feeds a packet stream in
 * uneven slices through a DecoderEmbedder that holds the pipeline's first and last handlers, then
 * checks the static state the dispatched messages change.
 */
package com.zalrifen.universal.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalrifen.universal.net.game.Receive101_100CMDGFOptionMessage;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.EnumFlagUtil.ServerType;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelUpstreamHandler;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The packet readers and the pipeline's framing and dispatch. */
@RunWith(RobolectricTestRunner.class)
public class WireFormatTest {
	/**
	 * Writes each int as four bytes, lowest first; ByteArrayOutputStream.write keeps only the low
	 * 8 bits of each shifted value, so -2 gives FE FF FF FF.
	 */
	static byte[] le(int... v) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int x : v) {
			o.write(x);
			o.write(x >> 8);
			o.write(x >> 16);
			o.write(x >> 24);
		}
		return o.toByteArray();
	}

	/** Head (size, main, sub) then body. */
	static byte[] packet(int main, int sub, byte[] body) {
		// The first int packs size = body length + 6 into its low 16 bits and main into its high
		// 16. The second int is sub, and copyOf keeps only its low two bytes, giving a 6-byte
		// head; e.g. main 4, sub 453 with a 36-byte body gives 2A 00 04 00 C5 01.
		byte[] p = Arrays.copyOf(le(body.length + 6 | main << 16, sub), 6 + body.length);
		System.arraycopy(body, 0, p, 6, body.length);
		return p;
	}

	@Test
	public void readersTakeLittleEndianValuesAndSkipPadding() {
		ChannelBuffer b = ChannelBuffers.dynamicBuffer();
		// A low-first word followed by two pad bytes, then 0xFE followed by three pad bytes.
		b.writeBytes(new byte[] { 0x34, 0x12, 9, 9, (byte) 0xFE, 7, 7, 7 });
		b.writeBytes(le(-2, 0xFFFFFFFE));
		b.writeBytes(Arrays.copyOf("扎金".getBytes(Charset.forName("GBK")), 6));
		b.writeBytes(new byte[] { 'x', 'y', 5 });
		// For the WORD and BYTE readers the first argument is the count of pad bytes skipped after
		// the value: 2 skips the two 9s and 3 skips the three 7s.
		assertEquals(0x1234, Message.readWORDByCPlusPlus(2, b));
		assertEquals(254, Message.readBYTEByCPlusPlus(3, b));
		assertEquals(-2, Message.readLONGByCPlusPlus(b));
		assertEquals(4294967294L, Message.readDWORDByCPlusPlus(b));
		// Consumes 8 bytes: the 4 GBK bytes of the text, two zero bytes, then x and y. Only the
		// text before the zeros is returned, so the next byte read is the 5.
		assertEquals("扎金", Message.readTCharByCPlusPlus(8, b));
		assertEquals(5, b.readByte());
	}

	@Test
	public void framesSplitPacketsAndDispatchesByServerType() {
		GameClient.getInstance().setGameServerMessageFactory(new GameServerMessageFactory());
		ChannelPipeline p = new TcpClientPipelineFactory().getPipeline();
		DecoderEmbedder<Object> in = new DecoderEmbedder<Object>((ChannelUpstreamHandler) p.getFirst(),
				(ChannelUpstreamHandler) p.getLast());
		byte[] heartbeat = packet(0, 1, new byte[0]);
		// The body is key 777 followed by eight ints; once dispatched, they land in GameDangWeiMap
		// under 777.
		byte[] levels = packet(4, 453, le(777, 0, 1, 2, 3, 4, 5, 6, 7));
		ChannelBuffer all = ChannelBuffers.wrappedBuffer(heartbeat, levels);
		Config.curServerType = ServerType.LoginServer;
		in.offer(all.readBytes(9)); // the heartbeat and half the next head
		// 23 of the second packet's 42 bytes have now arrived, so nothing may be dispatched for
		// key 777 yet.
		in.offer(all.readBytes(20));
		assertNull(GameLevelDangWei.GameDangWeiMap.get(777));
		// The remaining 19 bytes complete the packet and it is dispatched.
		in.offer(all.readBytes(all.readableBytes()));
		// remove also drops the entry so later tests do not see it.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7 }, GameLevelDangWei.GameDangWeiMap.remove(777));

		Config.curServerType = ServerType.GameServer; // 4/453 is no game-server message
		// Both packets in one buffer must be split apart. With the server type set to GameServer,
		// only the 101/100 packet is handled, and it sets bGameStatus from its first body byte.
		in.offer(ChannelBuffers.wrappedBuffer(packet(4, 453, le(778, 0, 1, 2, 3, 4, 5, 6, 7)),
				packet(101, 100, new byte[] { 100, 0 })));
		assertNull(GameLevelDangWei.GameDangWeiMap.get(778));
		assertEquals(100, Receive101_100CMDGFOptionMessage.bGameStatus);
		// Resets the static value for later tests.
		Receive101_100CMDGFOptionMessage.bGameStatus = 0;
	}
}
