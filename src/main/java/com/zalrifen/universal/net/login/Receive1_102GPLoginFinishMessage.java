/*
 * Runs when the login server reports that login is finished. It disconnects from that server and
 * branches on GameClient.loginFinishState. For an existing user on the login scene, it moves to
 * the hall, closes the wait dialog and saves the account and password. For a new user, it copies
 * the registration credentials into the login request, shows the registration-success scene,
 * advances a TIMES record and saves the credentials.
 */
package com.zalrifen.universal.net.login;

import android.util.Log;

import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.Message;
import com.zalrifen.universal.scene.LoginScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.MyTools;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

public class Receive1_102GPLoginFinishMessage extends Message{

	private String idMsg;// id字符串
	private String passwordMsg;
	/**
	 * The credentials of a login typed as this account, compared ignoring case, are not saved.
	 */
	private String sys_accountString="sys_user01";//免费用户的ID
	String times;

	@Override
	public ChannelBuffer pack() {
		return null;
	}

	@Override
	public void handle(ChannelBuffer buffer, Channel channel) {
		//退出logon服务器
		GameClient.getInstance().disConnect();
		switch (GameClient.loginFinishState) {
		case OldUser:
			// Nothing happens for an existing user unless the login scene is the current scene.
			if(SceneMgr.getInstance().getCurScene() instanceof LoginScene){
				SceneMgr.getInstance().showNextScene(SceneMgr.Hall);
				SceneMgr.getInstance().getCurScene().updateDissmissWaitDia();
				L.D("正常登录。");
				
				passwordMsg=Send1_1GPLoginByAccountsMessage.password;
				if(!sys_accountString.equalsIgnoreCase(LoginScene.idMsg)){
					MyTools.saveRMS(Config.rmsName, "ID", Send1_1GPLoginByAccountsMessage.account);
					MyTools.saveRMS(Config.rmsName, "PASSWORD", passwordMsg);
				}
			}
			break;
		case NewUser:
			// Later code that reads the login request's static fields then sees the newly
			// registered account.
			Send1_1GPLoginByAccountsMessage.account = Send1_3RegisterMessage.account;
			Send1_1GPLoginByAccountsMessage.password = Send1_3RegisterMessage.password;
			SceneMgr.getInstance().getCurScene().updateDissmissWaitDia();
			SceneMgr.getInstance().showNextScene(SceneMgr.Rgt_success);
			times=MyTools.loadRMS(Config.rmsName, "TIMES");
			Log.d("LoginFinish", "读取记录集的值"+times);
		// The record moves from empty to "one" and then to "two"; once it is "two", it is left
		// unchanged.
		if(times.equals("")||times==null){
				MyTools.saveRMS(Config.rmsName, "TIMES", "one");
			}else{
			if(times.equals("one")){
				MyTools.saveRMS(Config.rmsName, "TIMES", "two");
			}	
			}
			passwordMsg=Send1_1GPLoginByAccountsMessage.password;
			MyTools.saveRMS(Config.rmsName, "ID", Send1_1GPLoginByAccountsMessage.account);
			MyTools.saveRMS(Config.rmsName, "PASSWORD", passwordMsg);
			break;
		default:
			break;
		}
	}

}
