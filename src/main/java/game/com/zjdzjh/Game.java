/*
 * An Android activity that hosts a Cocos2d-x game whose native code comes from the "game" library
 * loaded below. onCreate sets static game flags, sets up the hall scene and posts a message that
 * adds a launcher shortcut on first run. onClickStartGame packs login, player, level and setting
 * values into '?'-separated strings, hands them to native code through Helper's setters, then
 * creates the cocos view and shows it as GameTableScene. onResume and onPause pass the lifecycle
 * on to that scene while it is the current one.
 */
package game.com.zjdzjh;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.zalrifen.logout.LogDebug;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.login.Receive1_100GPLoginSuccessMessage;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.EnumFlagUtil;
import com.zalrifen.universal.utils.MyTools;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Game  extends Cocos2dxActivity implements Handler.Callback{
	static {
        // The native methods declared in Helper are resolved from this library, so it must load
        // before any of them is called.
        System.loadLibrary( "game" );
	}
	
	public static String ogs_username = "";
	public static String ogs_password = "";
	Handler handler = new Handler(this);
	/**
	 * Scene id used both to register the table scene with SceneMgr and to recognise it as the
	 * current scene in onResume and onPause.
	 */
	public static final int GameTableScene=801;
	int mTag=0;
	@Override
	public void onClickStartGame(){
		 
		// Login string in the form "IP?port?userID?storedPassword", the same layout that
		// Helper.updateServerOnBackground sends.
		String temp_game_tong=GameClient.GAME_IP+"?"+GameClient.GAME_PORT+"?"+
				 PlayerManager.getInstatnce().getMyself().dwUserID+"?"+
				 MyTools.loadRMS(Config.rmsName, "PASSWORD");
		Helper.setLogin(temp_game_tong);
		
		
		
		// Player info joined as "faceID?score?dwellingPlace?gender".
		String temp_gameuserinfo=
				Receive1_100GPLoginSuccessMessage.wFaceID_1_100+"?"+PlayerManager.getInstatnce().getMyself().lScore+"?"+
				 PlayerManager.getInstatnce().getMyself().szDwellingPlace+"?"+PlayerManager.getInstatnce().getMyself().cbGender;
		Helper.setUserInfo(temp_gameuserinfo);
		Helper.setUserName(PlayerManager.getInstatnce().getMyself().szAccounts);
		
		String temp_dangweistandart="";
		// Joins the thresholds with '?' and no trailing separator, e.g. {100, 500, 2000} gives
		// "100?500?2000". A null or empty array sends "".
		if(GameLevelDangWei.GameLevelStandard!=null){
			for (int i=0;i<GameLevelDangWei.GameLevelStandard.length;i++) {
				if(i==GameLevelDangWei.GameLevelStandard.length-1){
					temp_dangweistandart+=GameLevelDangWei.GameLevelStandard[i];
					continue;
				}
				temp_dangweistandart+=GameLevelDangWei.GameLevelStandard[i]+"?";
			}
		}
		Helper.setLevelStandart(temp_dangweistandart);
		// Reset so the second list starts from an empty string.
		temp_dangweistandart="";
			
		if(GameLevelDangWei.GameDangWeiMap!=null)
		{
			// Same joining for the array stored under the ZJH kind; a missing map or key sends "".
			int[] temp_dangweistandart2=GameLevelDangWei.GameDangWeiMap.get(GameLevelDangWei.ZJH);
			if(temp_dangweistandart2!=null){
				for (int i=0;i<temp_dangweistandart2.length;i++) {
					if(i==temp_dangweistandart2.length-1){
						temp_dangweistandart+=temp_dangweistandart2[i];
						continue;
					}
					temp_dangweistandart+=temp_dangweistandart2[i]+"?";
				}
			}
		}
		Helper.setDangweiStandart(temp_dangweistandart);
		Helper.setMusic(HallScene.isPlayAudio?"1":"0");
		Helper.setGoldEggs(PlayerManager.getInstatnce().getMyself().lGoldEggs+"");
		// All Helper setters run before this, so the native side already has its values when the
		// cocos view is created.
		View t_v=cocosInit();
		SceneMgr.getInstance().addOnCreate(new GameTableScene(GameTableScene,t_v, this));
		SceneMgr.getInstance().showNextScene(GameTableScene);
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first so static code such as Helper.jniExitView can reach the activity.
		instance=this;

        // Runs before super.onCreate so the debug state and the current game kind are set before
        // the base activity starts up.
        configSet();
		super.onCreate(savedInstanceState);
		keepScreenOn();
		// The Hall scene is cast to HallScene; any other scene type there throws ClassCastException.
		HallScene hallScene=(HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
		
		hallScene.setBigHallGames(new String[]{"zjh","pdk","phz","csmj","sdh","ddz"});
		hallScene.setTablePlayerNumber(6);
		// Message 1 is handled in handleMessage after onCreate returns, which runs the first-run
		// shortcut check.
		handler.sendEmptyMessage(1);
	}
	
	public void configSet(){
		Config.DEBUG=EnumFlagUtil.DeBugState.WAN10000KL;
        GameLevelDangWei.CurGameFlag=GameLevelDangWei.ZJH;
        GameLevelDangWei.CurGameVersion=1;
		LogDebug.setDebug(false);
		Config.TUIGUANGYUAN="904000";
	}

	public static Game instance;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String strfirst=MyTools.loadRMS(Config.rmsName, "INSTALL_SHORTCUT");
			// An empty stored value means the shortcut was never added. "yes" is saved before the
			// broadcast, so later launches skip this block.
			if(strfirst.length()==0)
			{
				MyTools.saveRMS(Config.rmsName, "INSTALL_SHORTCUT", "yes");
				final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
				Intent addIntent = new Intent(ACTION_ADD_SHORTCUT);
				Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
				Intent myIntent = new Intent(this, Game.class);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
				addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
				sendBroadcast(addIntent);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		// The current scene is cast only after its id matches GameTableScene. The scene's onResume
		// then runs after the activity's own onResume.
		GameTableScene gts =null;
		if(SceneMgr.getInstance().getCurScene()!=null){
			if(SceneMgr.getInstance().getCurScene().getId() == GameTableScene){
				gts =(GameTableScene) SceneMgr.getInstance().getCurScene();
			}
		}
		super.onResume();
		if(gts != null){
			gts.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		// Same lookup as in onResume, but the scene is paused after super.onPause.
		GameTableScene gts = null ;
		if(SceneMgr.getInstance().getCurScene()!=null){
			if(SceneMgr.getInstance().getCurScene().getId() == GameTableScene){
				gts  =(GameTableScene) SceneMgr.getInstance().getCurScene();
			}
		}
		super.onPause();
		if(gts != null){
			gts.onPause();
		}
	}
	
	/**
	 * Reads the channel meta-data value and strips the "zjd_" prefix, e.g. "zjd_abc" becomes
	 * "abc". Returns "" if the package cannot be found.
	 */
	public String readMetaDataFromApplication() {
		String strChannel="";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
			.getApplicationInfo(getPackageName(),
			PackageManager.GET_META_DATA);
			strChannel = appInfo.metaData.getString("UMENG_CHANNEL").replace("zjd_","");
			Log.e("#########","zjd="+strChannel );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strChannel;
	}
}
