/*
 * Builds each connection's Netty pipeline: a frame decoder that cuts the stream into whole packets
 * by the length in their first two bytes, then a handler that stamps outgoing lengths and routes
 * incoming packets to a receive message by command. Incoming packets go to the game-server factory
 * or the login table depending on Config.curServerType. The handler counts unfinished writes so a
 * close requested right after a send waits until the bytes are out.
 */
package com.zalrifen.universal.net;

import com.zalrifen.universal.net.login.*;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.EnumFlagUtil.ServerType;
import com.zalrifen.universal.utils.L;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ConnectTimeoutException;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/** 按包头长度分包，发送时填包长，收到的包交给对应的接收消息处理 */
public class TcpClientPipelineFactory implements ChannelPipelineFactory {

	public ChannelPipeline getPipeline() {
		return Channels.pipeline(new FrameDecoder() {
			@Override
			protected Object decode(ChannelHandlerContext ctx, Channel ch, ChannelBuffer b) throws Exception {
				// Too few bytes for a header: returning null makes FrameDecoder wait for more
				// data.
				if (b.readableBytes() < Message.HEAD_SIZE)
					return null;
				int i = b.readerIndex();
				// Peeks the little-endian length without moving the reader index, so a partial
				// frame stays in the buffer; e.g. 0x0A 0x00 means 10 bytes including the 6-byte
				// header.
				int size = b.getUnsignedByte(i) | b.getUnsignedByte(i + 1) << 8;
				// A length smaller than the header cannot hold a packet, so the frame is rejected.
				if (size < Message.HEAD_SIZE)
					throw new CorruptedFrameException("packet size " + size);
				return b.readableBytes() < size ? null : b.readBytes(size);
			}
		}, new Handler());
	}

	/** 登录服务器消息表 */
	static Message getLoginMessage(int mainCmdID, int subCmdID) {
		switch (mainCmdID * 1000 + subCmdID) {
		case 1100: return new Receive1_100GPLoginSuccessMessage();
		case 1101: return new Receive1_101GPLoginErrorMessage();
		case 1102: return new Receive1_102GPLoginFinishMessage();
		case 1105: return new Receive1_105GetPasswordMessage();
		case 1111: return new Receive1_111findPasswordMessage();
		case 1456: return new Receive1_456GP_PhoneConfigResultMessage();
		case 1007: return new Receive1_7LoginPeiZhiMessage();
		case 2103: return new Receive2_103GPListServerMessage();
		case 4208: return new Receive4_208RegPhoneMessage();
		case 4400: return new Receive4_400GiveGoldMessage();
		case 4410: return new Receive4_410RechargeMessage();
		case 4451: return new Receive4_451GetchargeMessage();
		case 4453: return new Receive4_453GameLevelStandardMessage();
		case 4454: return new Receive4_454RechargeCardMessage();
		case 4457: return new Receive4_457DBR_GP_ScoreGiftResultMessage();
		}
		return null;
	}

	/** 每个连接一个 */
	static class Handler extends SimpleChannelHandler {
		/**
		 * connected tells exceptionCaught whether the failure came before the connection existed;
		 * closedByClient keeps channelClosed from reporting a close this side started.
		 */
		boolean connected, closedByClient;
		/** 未写完的包数；有包未写完时，关闭等它们写完（发完即断开的请求不丢包） */
		int writing;
		ChannelStateEvent closing;

		@Override
		public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
			connected = true;
			super.channelConnected(ctx, e);
		}

		@Override
		public void writeRequested(final ChannelHandlerContext ctx, MessageEvent e) throws Exception {
			synchronized (this) {
				// Counted before the write is passed on so a close arriving meanwhile sees it
				// pending.
				writing++;
			}
			e.getFuture().addListener(new ChannelFutureListener() {
				public void operationComplete(ChannelFuture f) {
					ChannelStateEvent c;
					synchronized (Handler.this) {
						// Only the write that brings the count to zero releases a stored close;
						// the event is sent outside the lock.
						c = --writing == 0 ? closing : null;
					}
					if (c != null)
						ctx.sendDownstream(c);
				}
			});
			ChannelBuffer b = (ChannelBuffer) e.getMessage();
			int size = b.readableBytes();
			// Writes the total length, header included, into the two placeholder bytes, low byte
			// first; e.g. a 6-byte header plus a 4-byte body gives 0x0A 0x00.
			b.setByte(b.readerIndex(), size);
			b.setByte(b.readerIndex() + 1, size >> 8);
			super.writeRequested(ctx, e);
		}

		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			ChannelBuffer b = (ChannelBuffer) e.getMessage();
			// Skips the length; after the two command words the reader sits at the body, which
			// handle expects.
			b.skipBytes(2);
			int main = Message.readWORDByCPlusPlus(0, b);
			int sub = Message.readWORDByCPlusPlus(0, b);
			Message m;
			if (Config.curServerType == ServerType.GameServer) {
				GameServerMessageFactory f = GameClient.getInstance().getGSFactory();
				m = f == null ? null : f.getMessage(main, sub);
			} else {
				m = getLoginMessage(main, sub);
			}
			L.D("收到消息 " + main + "/" + sub + (m == null ? " (未处理)" : ""));
			if (m == null)
				return;
			// A parse failure in one message is printed here and does not reach exceptionCaught,
			// so the connection stays open.
			try {
				m.handle(b, e.getChannel());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void closeRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
			closedByClient = true;
			synchronized (this) {
				if (writing > 0) {
					closing = e;
					return;
				}
			}
			super.closeRequested(ctx, e);
		}

		@Override
		public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
			if (!closedByClient)
				dropped(e.getChannel());
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			Channel ch = e.getChannel();
			L.D("网络异常：" + e.getCause());
			if (e.getCause() instanceof ConnectTimeoutException) {
				SceneMgr.getInstance().connectTimeOut();
			} else if (!connected) {
				SceneMgr.getInstance().connectSocket();
			} else if (ch.isConnected()) {
				// Reports the drop first, then marks the close as client-side so the resulting
				// channelClosed does not report it again.
				dropped(ch);
				closedByClient = true;
				ch.close();
			}
		}

		/** 游戏服务器连接意外断开(客户端主动断开时 isConnectGameServer 已清或 closedByClient) */
		void dropped(Channel ch) {
			GameClient gc = GameClient.getInstance();
			// Only the current game channel counts, and only while isConnectGameServer is set;
			// drops of login connections are ignored.
			if (gc.isConnectGameServer && ch == gc.gameChannel)
				SceneMgr.getInstance().connectInstability();
		}
	}
}
