/*
 * Bridges Java and the native game: the native setters pass '?'-joined strings into the "game"
 * library. The plain static methods take string values and update shared player state, dialog
 * flags or scene navigation. Bankruptcy and down-level handling share the static flags on
 * Pochan_Dialog, Level_Up_Dialog and Level_Down_Dialog.
 */
package game.com.zjdzjh;

import android.util.Log;

import com.zalrifen.universal.gamedlg.Level_Down_Dialog;
import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.MyTools;

public class Helper {

	public static void testFun(){
		SceneMgr.getInstance().onBackPressed();
	}
	
	
	public static native void setLogin(String str);

	
	public static native void setUserInfo(String str);
	
	public static native void setUserName(String str);
	
	public static native void setLevelStandart(String str);
	
	public static native void setDangweiStandart(String str);
	
	public static native void setMusic(String str);
	
	public static native void setGoldEggs(String str);
	
	
	
	/**
	 * Hides the loading dialog once the native side reports that it has finished starting.
	 */
	public static void initFinish(){
		DialogUtil.dismissLoadingDia();
	}
	
	
	public static void accountInfo(String info){
		Log.d("accountInfo", "accountInfo test2~~~~!!!"+info);
	}
	/* 
	 * 0:破产 (isSecondPochan=true)
	 * 1:降级
	 * 2:破产 (isSecondPochan=false)
	 * */	
	
	public static void setParking(String jiesuan){
		// Maps a settlement code to a dialog flag, e.g. "2" sets bankruptcy with isSecondPochan
		// false. Codes other than 0, 1 and 2 are ignored, and a non-numeric string is caught and
		// only printed.
		try {
			switch (Integer.parseInt(jiesuan)) {
			case 0:
				setPochan(true);
				break;
			case 1:
				setDowmLevel();
				break;
			case 2:
				setPochan(false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void backToHall_Fun(){
		SceneMgr.getInstance().onBackPressed();
	}
	
	public static void dlg_BackToHall_Fun(){
		Game.app.onBackPressed();
	}
	
	/*
	 * 设置金币（负数按0处理）并更新等级
	 * */
	public static void playerSet_lscore(String lscore){
		// A non-numeric string throws NumberFormatException to the caller. A negative value is
		// stored as 0, e.g. "-50" gives 0.
		int t_lscore=Integer.parseInt(lscore);
		PlayerManager.getInstatnce().getMyself().lScore=t_lscore<0?0:t_lscore;
		// The level is recomputed from the player after the score update, so it reflects the
		// clamped score.
		PlayerManager.getInstatnce().getMyself().ZjdLevel=GameLevelDangWei.getPlayerGameLevel(PlayerManager.getInstatnce().getMyself());
	}
	
	public static void playerSet_eggs(String eggs){
		PlayerManager.getInstatnce().getMyself().lGoldEggs=Integer.parseInt(eggs);
	}
	
	
	public native static void exitView();

	public static void setPochan(boolean isSecondPochan) {
		// Sets the bankruptcy flags and clears both level flags, so only the bankruptcy dialog is
		// flagged.
		Pochan_Dialog.isPochan=true;
		Pochan_Dialog.isSecondPochan=isSecondPochan;
		Level_Up_Dialog.isUpLevel=false;
		Level_Down_Dialog.isDownLevel=false;
		
	}
	
	public static void setDowmLevel() {
		// Clears the bankruptcy and up-level flags so only the down-level flag is set.
		Pochan_Dialog.isPochan=false;
		Level_Up_Dialog.isUpLevel=false;
		Level_Down_Dialog.isDownLevel=true;
	}
	
	
	public native static void setPackageName(String str);
	
	public native static void setServer(String str);
	

	public static void updateServerOnBackground(){
		// Re-sorts the server list starting from the current server, then sends the native side a
		// new login string.
		GameServerList.getInstatnce().sortGameServer(
				GameServerList.getInstatnce().getCurGameServer());
		// Without an IP or with port 0, an empty login string is sent instead.
		if(GameClient.GAME_IP!=null&&GameClient.GAME_PORT!=0){
			String temp_game_tong=GameClient.GAME_IP+"?"+GameClient.GAME_PORT+"?"+
					 PlayerManager.getInstatnce().getMyself().dwUserID+"?"+
					 MyTools.loadRMS(Config.rmsName, "PASSWORD");
			Helper.setLogin(temp_game_tong);
		}else{
			Helper.setLogin("");
		}
	}

	public static  void jniExitView() {
		Game.instance.getGLSurfaceView().exitView();
	}

}
