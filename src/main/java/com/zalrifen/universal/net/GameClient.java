/*
 * Keeps one Netty client bootstrap and a list of tracked channels for talking to the login and
 * game servers. onCreate must run first to build the bootstrap; each connect method then opens a
 * TCP connection asynchronously and, once connected, attaches a new NetCommun, records the
 * channel, sets Config.curServerType and writes one request message. connectGameServer and
 * disConnect close every tracked channel and block the calling thread, polling every 10 ms, until
 * none reports connected. sendMessageToGameServer writes to the channel remembered by the last
 * successful game-server connect.
 */
package com.zalrifen.universal.net;

import com.zalrifen.universal.net.game.Send1_2GRLoginByUserIDMessage;
import com.zalrifen.universal.net.login.Send1_1GPLoginByAccountsMessage;
import com.zalrifen.universal.net.login.Send1_208PhoneEmailMessage;
import com.zalrifen.universal.net.login.Send1_3RegisterMessage;
import com.zalrifen.universal.net.login.Send1_5GetPasswordMessage;
import com.zalrifen.universal.net.login.Send1_7LoginPeiZhiMessage;
import com.zalrifen.universal.net.login.Send4_228RegPhoneMessage;
import com.zalrifen.universal.net.login.Send4_400GiveGoldMessage;
import com.zalrifen.universal.net.login.Send4_410RechargeMessage;
import com.zalrifen.universal.net.login.Send4_451GetchargeMessage;
import com.zalrifen.universal.net.login.Send4_454RechargeOfCardMessage;
import com.zalrifen.universal.net.login.Send4_456HuoDongPeiZhiMessage;
import com.zalrifen.universal.net.login.Send4_457CMD_GP_CZORDERMessage;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.EnumFlagUtil;
import com.zalrifen.universal.utils.EnumFlagUtil.ServerType;
import com.zalrifen.universal.utils.L;
import com.zalrifen.universal.utils.NetCommun;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class GameClient {
	/**
	 * Has no default value; it must be set before connectAnonymousLoginServer or
	 * connectNormalLoginServer build their address from it.
	 */
	public static String LOGIN_IP;
	public static final int LOGIN_PROT = 9001;
	public static String LAN_LOGIN_IP="192.168.1.12";
	public static String WAN44_LOGIN_IP="203.0.113.44";						//外网服务器IP                      
	public static String WAN10000KL_LOGIN_IP="mobile.login.example";	//外网服务器域名
	/**
	 * Set by the anonymous, normal and register callbacks to Anonymous, OldUser or NewUser,
	 * recording which login path last connected.
	 */
	public static EnumFlagUtil.LoginFinishState loginFinishState;
	public static String GAME_IP;
	public static int GAME_PORT;
	/**
	 * Set true only by the give-gold callback; nothing in this class clears it.
	 */
	public static boolean isGiveGold;
	private GameServerMessageFactory gameServerMessageFactory;
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static GameClient gameClient = new GameClient();
	ClientBootstrap bootstrap;
	/**
	 * Assigned only when a game-server connect succeeds and not cleared by disConnect, so callers
	 * check isConnected before writing to it.
	 */
	Channel gameChannel;
	/**
	 * A CopyOnWriteArrayList lets Netty callback threads add channels while another thread
	 * iterates, and lets the loops below call remove during iteration because each loop walks a
	 * snapshot.
	 */
	List<Channel> channelList = new CopyOnWriteArrayList<Channel>();
	/**
	 * Set true on entry to connectGameServer and set false there only when the address is invalid.
	 */
	public boolean isConnectGameServer;
	
	private GameClient(){
	}
	
	public GameServerMessageFactory getGSFactory()
	{
		return gameServerMessageFactory;
	}
	
	public void setGameServerMessageFactory(GameServerMessageFactory gsf)
	{
		gameServerMessageFactory = gsf;
	}
	
	//匿名登陆
	public void connectAnonymousLoginServer(){
		// Uses the bootstrap from onCreate; calling this before onCreate throws a
		// NullPointerException on the null bootstrap.
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(LOGIN_IP,LOGIN_PROT));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				// A failed connect sends nothing and changes no state here.
				if (cf.getChannel().isConnected()) {
					cf.getChannel().setAttachment(new NetCommun());
					channelList.add(cf.getChannel());
					loginFinishState = EnumFlagUtil.LoginFinishState.Anonymous;
					Config.curServerType = ServerType.LoginServer;
					// Anonymous login always sends the same fixed account and password.
					sendMessage(cf.getChannel(),new Send1_1GPLoginByAccountsMessage("sys_user01", "SYS_USER_PASSWORD"));
				}
			}
		});
	}
	
	//普通登陆
	public void connectNormalLoginServer(final String account, final String password){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(LOGIN_IP,LOGIN_PROT));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					cf.getChannel().setAttachment(new NetCommun());
					channelList.add(cf.getChannel());
					loginFinishState = EnumFlagUtil.LoginFinishState.OldUser;
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send1_1GPLoginByAccountsMessage(account, password));
				}
			}
		});
	}
	
	//sdk充值连接
	public void connectSDKRechargeServer(String ip,int port,final int uID,final String szPayName,final int dwMoney){
		// Unlike the login and register paths, this one leaves loginFinishState unchanged and only
		// sends the order carrying the user id, pay name and amount.
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(), new Send4_457CMD_GP_CZORDERMessage(uID, szPayName, dwMoney));
				}
			}
		});
	}
	
	//游戏登陆
	public void connectGameServer(String ip,int port)
	{
		// The flag is set before validation; a null ip or port 0 clears it again, steps back a
		// scene and shows a busy tip on the UI thread.
		this.isConnectGameServer = true;
		if(ip==null||port==0)
		{
			GameClient.getInstance().isConnectGameServer=false;
			SceneMgr.getInstance().onBackPressed();
			SceneMgr.getInstance().getCurScene().getAct().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					DialogUtil.showTipDia("服务器繁忙，请稍后重新登录");	
				}
			});	
			return;
		}
		// Every open channel is closed first, so after this method only the new game connection is
		// tracked.
		for(Channel i : channelList)
		{
			if(i!=null&&i.isConnected())
			{
				i.close();
			}
		}
		// Blocks the calling thread, rechecking every 10 ms, until no tracked channel reports
		// connected.
		while(true)
		{
			boolean t_isconnect=false;
			for(Channel i : channelList)
			{
				if(i!=null&&i.isConnected())
				{
					t_isconnect=true;
				}
			}
			try{
				Thread.sleep(10);
			}catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(!t_isconnect)
			{
				break;
			}
		}
		if(gameChannel!=null)
		{
			L.D("全部链接已经断开！游戏服务器连接状态："+(gameChannel.isConnected()?"连接状态":"连接关闭状态"));
		}else
		{
			L.D("全部链接已经断开！");
		}
		// Drops null or closed entries; removing inside the loop works because the loop walks a
		// snapshot of the list.
		for(Channel i : channelList)
		{
			if(i==null||!i.isConnected())
			{
				channelList.remove(i);
			}
		}
		L.D("新连接游戏服务器！");
        // The callback stores the new channel as gameChannel, switches curServerType to GameServer
        // and sends the login-by-user-id message.
        ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip, port));
        connectFuture.addListener(new ChannelFutureListener() {
            public void operationComplete(ChannelFuture cf) {
                if (cf.getChannel().isConnected()){
                	cf.getChannel().setAttachment(new NetCommun());
                	channelList.add(cf.getChannel());
                	L.D("添加游戏服务器Channel！当前连接数："+channelList.size());
                	gameChannel=cf.getChannel();
                	Config.curServerType = ServerType.GameServer;
                	sendMessage(cf.getChannel(),new Send1_2GRLoginByUserIDMessage());
                }
            }
        });
        
	}
	
	//注册登陆
	public void connectRegisterServer(String ip,int port,final short wFaceID,final byte cbGender,final String uname,final String password,
			final String ucity,
			final String udevice){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					cf.getChannel().setAttachment(new NetCommun());
					channelList.add(cf.getChannel());
					// Logged with the password masked as ***, so the log holds every field but the
					// password.
					loginFinishState = EnumFlagUtil.LoginFinishState.NewUser;
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send1_3RegisterMessage(
											wFaceID, 
											cbGender, 
											uname, 
											password, 
											ucity, 
											udevice));
					// 密码不写入日志
					L.D( wFaceID+","+
									cbGender+","+ 
									uname+","+
									"***"+","+ 
									ucity+","+
									udevice); 
				}
			}
		});
	}
	
	//短信邮箱找回密码连接
	public void connectPhoneEmailServer(String ip,int port,final long uId,
			final String uname,
			final String udevice){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send1_208PhoneEmailMessage(
							uId,
							uname, 
							udevice));
					// The connection is torn down right after the write is queued, then the wait
					// dialog is dismissed and the hall scene shown, so this path does not wait for
					// a reply on this channel.
					GameClient.getInstance().disConnect();
					SceneMgr.getInstance().getCurScene().updateDissmissWaitDia();
					SceneMgr.getInstance().showNextScene(SceneMgr.Hall);
				}
			}
		});
	}
	
	//邮箱找回连接
	public void connectGetPasswordServer(String ip,int port,final String uname,
			final String udevice){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send1_5GetPasswordMessage(
							uname, 
							udevice));
				}
			}
		});
	}
	
	//获取配置连接
	public void connectGetHDCI(String ip,int port){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send1_7LoginPeiZhiMessage());
				}
			}
		});
	
	}
	
	//注册手机连接
	public void connectRegPhone(String ip,int port,final long uID,final String szMobileCode){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send4_228RegPhoneMessage(uID, szMobileCode));
				}
			}
		});	
	}
	
	//获取活动连接
	public void connectGetHuoDong(String ip,int port){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType=ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send4_456HuoDongPeiZhiMessage());
				}
			}
		});
	}
	
	//赠送元宝连接
	public void connectGiveGoldServer(String ip,int port,final long uID,final int uValue,final String uname){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					// Set before the gift message is written, so the flag is already true when any
					// reply to it comes in.
					GameClient.isGiveGold =	true;
					sendMessage(cf.getChannel(),new Send4_400GiveGoldMessage(uID,uValue,uname));
				}
			}
		});
	}
	
	//获取充值
	public void connectGetchargeServer(String ip,int port,final long uID, final int type,final String tel_num_str){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send4_451GetchargeMessage(uID,type,tel_num_str));
				}
			}
		});
	}
	
	//在线充值连接
	public void connectRechargeServer(String ip,int port,final long uID,final String cardnum,final String cardpassword){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType = ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send4_410RechargeMessage(uID,cardnum,cardpassword));
				}
			}
		});
	}
	
	//卡充器充连接
	public void connectRechargeCardServer(String ip,int port,final long uID,final byte type, final int dwCardFee,final String cardnum,final String cardpassword){
		ChannelFuture connectFuture = bootstrap.connect(new InetSocketAddress(ip,port));
		connectFuture.addListener(new ChannelFutureListener() {
			public void operationComplete(ChannelFuture cf) {
				if (cf.getChannel().isConnected()) {
					channelList.add(cf.getChannel());
					cf.getChannel().setAttachment(new NetCommun());
					Config.curServerType=ServerType.LoginServer;
					sendMessage(cf.getChannel(),new Send4_454RechargeOfCardMessage(uID,type,dwCardFee,cardnum,cardpassword));
				}
			}
		});
	}
	
	/**
	 * Builds the bootstrap that every connect method uses; the channel factory gets two cached
	 * thread pools, one for boss threads and one for worker threads.
	 */
	public void onCreate()
	{
		// Configure the client.
        ChannelFactory factory = new NioClientSocketChannelFactory(
                Executors.newCachedThreadPool(),
                Executors.newCachedThreadPool());

        TcpClientPipelineFactory tcpClientPipelineFactory = new TcpClientPipelineFactory();
        //连接管理器
        bootstrap = new ClientBootstrap(factory);
        // Every channel the bootstrap opens gets its pipeline from this factory.
        bootstrap.setPipelineFactory(tcpClientPipelineFactory);
        // tcpNoDelay turns off Nagle's algorithm so small messages are sent at once, keepAlive
        // enables TCP keep-alive probes, and reuseAddress sets SO_REUSEADDR on each socket.
        bootstrap.setOption("tcpNoDelay", true);
        bootstrap.setOption("keepAlive", true);
        bootstrap.setOption("reuseAddress",true);
        // Asks the JVM to prefer IPv4 addresses when host names are resolved.
        System.setProperty("java.net.preferIPv6Addresses", "false");
	}
	
	/**
	 * Closes every tracked channel, waits until none reports connected, logs the game channel's
	 * state and prunes closed entries; gameChannel itself stays assigned.
	 */
	public void disConnect()
	{
		for(Channel i : channelList)
		{
			if(i!=null&&i.isConnected())
			{
				i.close();
			}
		}
		while(true)
		{
			boolean t_isconnect = false;
			for(Channel i : channelList)
			{
				if(i!=null)
				{
					if(i.isConnected())
					{
						t_isconnect=true;
					}else
					{
						// Channels already reported as disconnected get close called again on each
						// polling pass.
						i.close();
					}
				}
			}
			try{
				Thread.sleep(10);
			}catch (Exception e) 
			{
				e.printStackTrace();
			}
			if(!t_isconnect)
			{
				break;
			}
		}
		if(gameChannel!=null)
		{
			L.D("全部链接已经断开！游戏服务器连接状态："+(gameChannel.isConnected()?"连接状态":"连接关闭状态"));
		}else
		{
			L.D("全部链接已经断开！");
		}
		for(Channel i : channelList)
		{
			if(i==null||!i.isConnected())
			{
				channelList.remove(i);
			}
		}
	}

	/**
	 * Ignores a null channel or message; the packed bytes are written asynchronously, and any
	 * exception from pack or write is printed, not thrown.
	 */
	public void sendMessage(Channel channel,Message m)
	{
		if(channel==null||m==null)
		{
			return;
		}
		try{
			channel.write(m.pack());
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops the message unless the game channel exists and is connected; unlike sendMessage, an
	 * exception from pack or write reaches the caller.
	 */
	public void sendMessageToGameServer(Message m)
	{
		if(gameChannel==null||m==null||!gameChannel.isConnected())
		{
			return;
		}
		gameChannel.write(m.pack());
	}
	
	public static GameClient getInstance() {
		return gameClient;
	}
}
