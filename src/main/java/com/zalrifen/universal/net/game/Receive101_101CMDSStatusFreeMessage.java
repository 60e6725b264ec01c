/*
 * Answers the free-status notice by sending a client-ready message when the option message's
 * bGameStatus is 0 or 100, and sends nothing for other values.
 */
package com.zalrifen.universal.net.game;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.Message;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

//空闲状态
public class Receive101_101CMDSStatusFreeMessage extends Message{

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		if(Receive101_100CMDGFOptionMessage.bGameStatus==0){
			GameClient.getInstance().sendMessage(channel,new Send100_406NullSubGRClientReadyMessage());
		}else if(Receive101_100CMDGFOptionMessage.bGameStatus==100){
			// Setting isPlaying stops the user-status handler from sending its own info and ready
			// messages once the player is seated.
			Receive2_101GRUserStatus.isPlaying=true;
			GameClient.getInstance().sendMessage(channel,new Send100_406NullSubGRClientReadyMessage());
		}
	}

}
