/*
 * Wires the Umeng SDK into the app: onCreate picks an update path, starts feedback sync and loads
 * online config, while onResume and onPause forward activity lifecycle to MobclickAgent. onCreate
 * reads two update flags and a server version from the hall scene's entry for HallScene.games[0],
 * and while that data is unavailable it reschedules itself on the main looper. With the Umeng flag
 * off it compares the server version with the app's own and, if the server's is newer, starts
 * DownloadProgressBarAsyncTask. The string constants are labels naming payment channels and
 * amounts.
 */
package com.zalrifen.universal.utils;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.update.UmengUpdateAgent;
import com.zalrifen.universal.MainActivity;
import com.zalrifen.universal.R;
import com.zalrifen.universal.async.DownloadProgressBarAsyncTask;
import com.zalrifen.universal.obj.ZJDgame;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;

import java.util.List;

public class UMengUtils {
	
	public final static String LIANTONG_10_YUAN = 		"联通10元";
	public final static String LIANTONG_5_YUAN = 		"联通5块";
	public final static String LIANTONG_2_YUAN =	    "联通2块";
	public final static String DIANXIN_4_YUAN = 		"电信4元";
	public final static String DIANXIN_2_YUAN = 		"电信2元";
	public final static String YIDONG_5_YUAN = 			"移动5块";
	public final static String YIDONG_2_YUAN = 			"移动2块";
	public final static String ZHIFUBAO_100_YUAN = 		"支付宝100块";
	public final static String ZHIFUBAO_50_YUAN = 		"支付宝50块";
	public final static String ZHIFUBAO_30_YUAN = 		"支付宝30块";
	public final static String ZHIFUBAO_15_YUAN = 		"支付宝15块";
	public final static String YIDONG_10_YUAN = 		"移动10块";
	public final static String ZHIFUBAO_10_YUAN = 		"支付宝10块";
	public final static String YIDONG_CHONGZHIKA =      "移动充值卡";//父类
	public final static String LIANTONG_CHONGZHIKA =    "联通值卡";//父类
	public final static String DIANXIN_CHONGZHIKA =     "电信充值卡";//父类
	public final static String ZIJINDAOKA =             "示例平台卡";//父类
	public final static String ZHIFUBAO_1_YUAN = 		"支付宝1元";
	public final static String ZHIFUBAO_4_YUAN = 		"支付宝4元";
	public final static String ZHIFUBAO_5_YUAN = 		"支付宝5块";
	
	
	/**
	 * Created only once onCreate gets past the hall data read; until then startFeedbackActivity
	 * does nothing.
	 */
	private static FeedbackAgent agent;
	
    public static void onCreate(final Activity act) 
    {
    	//设置是否只在wifi下更新，请在update之前设置。
    	UmengUpdateAgent.setUpdateOnlyWifi(false);
    	
    	HallScene hallScene = (HallScene)SceneMgr.getInstance().getScene(SceneMgr.Hall);
		
    	long lYmUpdata = 0;long lFroceUpdata = 0;
		try {
			// A null hall scene, a missing map entry or a failing getter throws here and sends
			// control to the retry branch.
			lYmUpdata = hallScene.bighallGames.get(HallScene.games[0]).getlYmUpdataFlag();//1 代表使用友盟的更新；
			lFroceUpdata = hallScene.bighallGames.get(HallScene.games[0]).getlFroceUpdataFlag();//0 代表没有强制更新；1代表强制更新。
		} catch (Exception e) {
			System.out.println("友盟重新初始化。。。");
			// 大厅数据尚未就绪时，一秒后重试，最多重试6次
			if(retryCount<6)
			{
				// retryCount values 0 through 5 each post one retry a second later, so at most six
				// retries are scheduled; later failures only return. The retry passes
				// MainActivity.getApp() as the activity.
				new Handler(act.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						onCreate( MainActivity.getApp());
					}
				}, 1000);
			}
			retryCount++;
			// Returning here skips the update choice, feedback setup and online config for this
			// attempt.
			return;
		}
        // Flag 1 chooses Umeng's update; any other value, including the default 0, uses the app's
        // own check.
        if(lYmUpdata ==1)//使用的是友盟的更新；
        {
        	L.D("选择友盟的更新！");
            UmengUpdateAgent.update(act);
        }
        else//使用自己更新
        {
        	L.D("选择自己的更新！");
        	L.D("自己的更新方式是否为强制更新:"+lFroceUpdata);
            //获取客户端自己的版本。
        	float current_vesionID=Float.parseFloat(VersionCodeUtil.getVersionCode(act));
            L.D("客户端自己版本："+"----------->"+current_vesionID);
            String current_apkName = act.getPackageName();
            L.D("客户端自己的包名："+"----------->"+current_apkName);
            // 服务器版本较新时启动更新
            if(hallScene!=null && hallScene.bighallGames!=null)
            {
            	int length = HallScene.games[0].length();
				if(length>0 )
				{
					ZJDgame game = hallScene.bighallGames.get(HallScene.games[0]);
					if(game !=null)
					{
						L.D("服务器版本："+game.getVerid());
						
						// Numeric comparison: server 1.3 against local 1.2 starts the download,
						// while an equal or lower server version does nothing.
						if(game.getVerid()>current_vesionID)									
						{									
							runUpdate(HallScene.games[0]);
						}
					}

				}
            }
		}
        
        // 意见反馈
        agent = new FeedbackAgent(act);
        // 同步反馈会话，收到开发者回复时提示
        agent.getDefaultConversation().sync(new Conversation.SyncListener() {
				@Override
				public void onReceiveDevReply(List<DevReply> replyList) {
					// Toasts only when at least one developer reply arrived; a null or empty list
					// shows nothing.
					if(replyList!=null && replyList.size() >0){
						Toast.makeText(act, act.getString(R.string.umeng_fb_notification_ticker_text), Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onSendUserReply(List<Reply> replyList) {
					
				}
		});
        // 在线配置系统
        MobclickAgent.updateOnlineConfig(act);
    }

    /**
     * Shared by all onCreate calls and never reset here, so the six-retry limit counts every
     * failure since the class was loaded.
     */
    static int retryCount = 0;
    
    public static void startFeedbackActivity(){
    	if(agent !=null)
    	{
    		agent.startFeedbackActivity();
    	}
    }
    
    public static void onResume(Activity act)
    {
    	MobclickAgent.onResume(act);
    }
    
    public static void onPause(Activity act){
    	MobclickAgent.onPause(act);
    }
    
    public static void runUpdate(String DLXmlName)
    {
    	// The game name from HallScene.games[0] arrives as DLXmlName; execute starts the task
    	// asynchronously.
    	new DownloadProgressBarAsyncTask(DLXmlName,false).execute(1);
    }
}
