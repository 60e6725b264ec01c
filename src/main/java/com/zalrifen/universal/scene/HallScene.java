/*
 * Drives the card-game hall screen: it fills the player header, a grid of ten decorative tables
 * with random seat images, a "quick start" button and an optional six-slot big hall that launches
 * other installed game apps. init() must run first, because it looks up every view that the other
 * methods use, and the caller must register a StartGameListener beforehand. The static games array
 * holds one game code per big-hall slot and is shared by init, zjhCheck, switchGame and
 * updateBigHall. Slot 0 is the game this app runs, and slots 1 to 5 launch other apps or start a
 * download when they are not installed.
 */
package com.zalrifen.universal.scene;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrifen.music.MusicManager;
import com.zalrifen.universal.GlobalMgr;
import com.zalrifen.universal.MainActivity;
import com.zalrifen.universal.R;
import com.zalrifen.universal.anim.AnimMgr;
import com.zalrifen.universal.async.DownloadProgressBarAsyncTask;
import com.zalrifen.universal.gamedlg.GetGoldDlg;
import com.zalrifen.universal.gamedlg.Level_Down_Dialog;
import com.zalrifen.universal.gamedlg.Level_Up_Dialog;
import com.zalrifen.universal.gamedlg.PayMoneyDlg;
import com.zalrifen.universal.gamedlg.Pochan_Dialog;
import com.zalrifen.universal.gamedlg.RechargeDlg;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.login.Send1_1GPLoginByAccountsMessage;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.GameServerList;
import com.zalrifen.universal.obj.HuoDongInfo;
import com.zalrifen.universal.obj.Player;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.obj.ZJDgame;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.EnumFlagUtil;
import com.zalrifen.universal.utils.MyTools;
import com.zalrifen.universal.utils.TimerTaskScheduler;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class HallScene extends SceneAdapter implements View.OnClickListener {
	/**
	 * Keyed by table index 0 to 9 and filled in init with each table's root view.
	 */
	private HashMap<Integer, View> tablesMap = new HashMap<Integer, View>();
	private HashMap<Integer, View> tablesPlayersMap = new HashMap<Integer, View>();
	/**
	 * Holds each table's table_wait_bg view, under the same keys as tablesMap.
	 */
	private HashMap<Integer, View> tablesBgMap = new HashMap<Integer, View>();
	/**
	 * Game codes such as "zjh" or "phz", one per big-hall slot; updateBigHall ignores the array
	 * unless it has exactly six entries.
	 */
	public static String[] games = new String[6];
	private ImageView hall_head_icon;
	private ImageView hall_get_tel_charge;
	private ImageView hall_recharge_gold;
	private ImageView hall_title;
	private ImageView hall_audio;
	private ImageView hall_soon_start_button;
	private FrameLayout hall_soon_start_frame;
	/**
	 * Frame animation taken from the quick-start frame's background in init; onSoonStart restarts
	 * it.
	 */
	private AnimationDrawable animStart;
	TextView soonstartintrodus;
	/**
	 * The pending auto-hide task for the activity banner; it is cancelled before each new one is
	 * scheduled, so only one hide is ever pending.
	 */
	ScheduledFuture<?> scheduledFuture;
	LinearLayout hall_wait_time_bj;
	/** 桌子数 */
	public ViewGroup[] table;
	/** 房间的桌子人数 */
	int table_player_number;
	/**
	 * 桌子上玩家头像资源
	 */
	public int[] table_player_tx_id;
	
	/** 大厅听筒充值页面 */
	public GetGoldDlg getcharge_dlg4_451;
	public RechargeDlg recharge_dlg4_410;

	/** 是否显示等级上升或等级下降 */
	public boolean isshowRecharge, isshowUpDownLevel;

	/**
	 * Mirrors the stored "PLAYMUSIC" setting; init sets it, and clickMusic flips it and writes it
	 * back.
	 */
	public static boolean isPlayAudio = false;
	StartGameListener listener;

	public static boolean isGift;
	public static boolean isSecondPC;

	public HallScene(int sceneId, Activity act) {
		super(sceneId, R.layout.hall, act);
	}

	/**
	 * Hides the root background, hands it to ResGCMgr for release and stops the background music;
	 * isBlackDoSomeThing makes the background visible again.
	 */
	public void release() {
		ViewGroup tv = (ViewGroup) act.findViewById(R.id.bg);
		if (tv != null) {
			tv.setVisibility(View.INVISIBLE);
		}
		ResGCMgr.ReleaseOprea(tv);
		MusicManager.getInstance().stopBGM();
	}

	/**
	 * Scales the top bar with flag true and the bottom bar with flag false.
	 */
	public void viewScale() {
		ResViewMgr.viewScaleOprea(
				act.findViewById(R.id.rl_hall_top), true);
		ResViewMgr.viewScaleOprea(
				act.findViewById(R.id.rl_hall_bottom), false);
	}

	public void onClick(View v) {
		final int id = v.getId();
		// When zjhCheck blocks entry, only its dialog appears; otherwise the button is disabled
		// for 2000 ms so repeated taps cannot start the game twice.
		if (id == R.id.hall_soon_start_button) {
			if (!zjhCheck()) {
				hall_soon_start_button.setClickable(false);
				hall_soon_start_button.postDelayed(new Runnable() {

					public void run() {
						hall_soon_start_button.setClickable(true);
					}
				}, 2000);
				// The listener is called without a null check, so setOnStartGameListener must be
				// called before the button can be tapped.
				listener.onClickStartGame();
			}
		} else if (id == R.id.hall_get_tel_charge) {
			getcharge_dlg4_451 = new GetGoldDlg();
			getcharge_dlg4_451.show();
		} else if (id == R.id.hall_recharge_gold) {
			new PayMoneyDlg().show();
		} else if(id==R.id.bighall_btn_game0){
				showSmallHallOpera();
		}else if(id==R.id.bighall_btn_game1){
			switchGame(1);
		}else if(id==R.id.bighall_btn_game2){
			switchGame(2);
		}else if(id==R.id.bighall_btn_game3){
			switchGame(3);
		}else if(id==R.id.bighall_btn_game4){
			switchGame(4);
		}else if(id==R.id.bighall_btn_game5){
			switchGame(5);
		}else if (id == R.id.hall_audio) {
			clickMusic();
		}
	}
	/**
	 * 在进入游戏前,检查账号金币是否低于5000
	 * 若低于5000则不让游戏继续
	 * 
	 * @return true低于5000<br>
	 * false超过5000<br>
	 */
	private boolean zjhCheck() {
		// Only applies when slot 0 is "zjh"; e.g. a score of 4999 opens the recharge dialog and
		// returns true, while 5000 passes.
		if (games[0].equals("zjh") && (PlayerManager.getInstatnce().getMyself()
								.lScore < 5000)) {
			PayMoneyDlg payMoneyDlg = new PayMoneyDlg();
			payMoneyDlg.setTvPaymTitle("提示");
			payMoneyDlg.setTvPaymTip("您的金币低于5000，无法继续体验心战游戏");
			payMoneyDlg.show();
			return true;
		}
		return false;
	}
	private void switchGame(int point){
		// Slots with no ZJDgame entry in bighallGames ignore the tap.
		if(bighallGames.get(games[point])!=null){//有该游戏的配置时才能跳转至其他模块
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Lists every launcher activity on the device; the game counts as installed if one
			// activity's class name equals the configured class.
			List<ResolveInfo> resolveInfos = act.getPackageManager().queryIntentActivities(mainIntent, 0);
			boolean shouldDownLoad = true ;
			for(int i=0,j=resolveInfos.size();i<j;i++){
				if(resolveInfos.get(i).activityInfo.name.equals(bighallGames.get(games[point]).getCls())){
					shouldDownLoad = false;
				}
			}
			if(shouldDownLoad){
				// When the game is not installed, a download starts and the launch is skipped; the
				// user has to tap again after installing.
				new DownloadProgressBarAsyncTask(games[point],true).execute(1);
				return;
			}
			Intent i = new Intent();
			// The other app receives the stored account ID and password, so the player does not
			// have to log in again.
			i.putExtra("username", MyTools.loadRMS(Config.rmsName, "ID"));
			i.putExtra("password", MyTools.loadRMS(Config.rmsName, "PASSWORD"));
			ComponentName componentName = new ComponentName(bighallGames.get(games[point]).getPkg(), bighallGames.get(games[point]).getCls());
			i.setComponent(componentName);
			act.startActivity(i);
			// Finishes the current scene's activity once the other game has started.
			SceneMgr.getInstance().getCurScene().getAct().finish();
		}
	}
	public void setTablePlayerNumber(int playerNumber) {
		this.table_player_number = playerNumber;
	}

	public void setBigHallGames(String[] games){
		HallScene.games = games;
	}
	public void updateBigHall(){
		// Needs exactly six entries; any other length or a null array leaves the big hall
		// unchanged.
		if(games==null||games.length!=6)return;
		for(int i=0;i<6;i++){
			// Empty or null slots keep whatever background and text the layout already has.
			if(games[i]==null||games[i].equals(""))continue;
			if(i==0){
				// The slot 0 drawable is "bighall_b_<code>", for example "bighall_b_zjh"; the
				// other slots use "bighall_s_<code>_normal".
				bhGameBtnMap.get(i).setBackgroundResource(getDrawbleIDByName("bighall_b_"+games[i]));
			}else{
				bhGameBtnMap.get(i).setBackgroundResource(getDrawbleIDByName("bighall_s_"+games[i]+"_normal"));
			}
			GameServerList gameServerList= GameServerList.getInstatnce();
			if(games[i].equals("phz")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.PHZ)+"人");
			}else if(games[i].equals("sdh")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.SDH)+"人");
			}else if(games[i].equals("csmj")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.CSMJ)+"人");
			}else if(games[i].equals("pdk")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.PDK)+"人");
			}else if(games[i].equals("ddz")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.DDZ)+"人");
			}else if(games[i].equals("zjh")){
				bhGameTextMap.get(i).setText(""+gameServerList.getOnlineNum(GameLevelDangWei.ZJH)+"人");
			}
			// Slots 1 to 5 are first grayed with a zero-saturation filter and disabled; mutate()
			// keeps the filter off other views that share the same drawable.
			if(i!=0){
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0); 
				ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
				try {
					bhGameBtnMap.get(i).getBackground().mutate().setColorFilter(cf);
					bhGameBtnMap.get(i).setEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A slot without a config entry stays grayed and disabled, and its online count stays
			// visible.
			if(bighallGames.get(games[i])==null)continue;
			// Enabled games have the gray filter removed and the button re-enabled; disabled games
			// show their tip text in place of the online count.
			if(bighallGames.get(games[i]).isEnable()){
				try {
					bhGameBtnMap.get(i).getBackground().mutate().setColorFilter(null);
					bhGameBtnMap.get(i).setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();				
				}
			}else{
				bhGameTextMap.get(i).setText(bighallGames.get(games[i]).getTip());
			}
		}
	}
	/**
	 * Refreshes the header from the current Player. Gender 1 or 2 picks "dttx_boy<faceId>" or
	 * "dttx_girl<faceId>"; any other value leaves the icon unchanged.
	 */
	public void updateHead() {
		uAccount.setText(PlayerManager.getInstatnce().getMyself().szAccounts);
		cbMember.setText("" + Player.age);
		szDwellingPlace.setText(PlayerManager.getInstatnce().getMyself()
				.szDwellingPlace);
		lScore.setText(NumberFormat.getInstance().format(
				PlayerManager.getInstatnce().getMyself().lScore));
		lGoldEggs.setText(NumberFormat.getInstance().format(
				PlayerManager.getInstatnce().getMyself().lGoldEggs));
		switch (PlayerManager.getInstatnce().getMyself().cbGender) {
		case 1:
			hall_head_icon.setBackgroundResource(getDrawbleIDByName("dttx_boy"
					+ PlayerManager.getInstatnce().getMyself().wFaceID));
			break;
		case 2:
			hall_head_icon.setBackgroundResource(getDrawbleIDByName("dttx_girl"
					+ PlayerManager.getInstatnce().getMyself().wFaceID));
			break;
		}
		// Looks up the level badge by name, "lv_biaoq<level>"; init instead indexes game_levels.
		headinfo_zjdlevel.setBackgroundResource(getDrawbleIDByName(
				"lv_biaoq" + PlayerManager.getInstatnce().getMyself().ZjdLevel));

	}
	/**
	 * Shows the quick-start frame and restarts its frame animation.
	 */
	public void onSoonStart() {
		hall_soon_start_frame.setVisibility(View.VISIBLE);
		soonstartintrodus.setVisibility(View.VISIBLE);
		// The restart is posted so that it runs on the UI thread after the frame is laid out;
		// calling stop before start makes a running animation begin again from its first frame.
		hall_soon_start_frame.post(new Runnable() {

			public void run() {
				if (animStart != null) {
					animStart.stop();
					animStart.start();
				}
			}
		});
	}
	ViewGroup hall_huodong;

	/**
	 *更新活动广告中的活动信息
	 */
	private void updateHD() {
		// Caches the banner view, which the header click handler and showBigHallOpera use later,
		// so this must run before either of them.
		hall_huodong = (ViewGroup) act.findViewById(R.id.hall_huodong);
		((TextView) hall_huodong.findViewById(R.id.tv_hdd)).setText(HuoDongInfo
				.getInstance().getHDInfo());
	}

	/**
	 * Undoes release() and the new-user hiding by making the root background visible again.
	 */
	public void isBlackDoSomeThing() {
		View tv = null;
		if (act != null) {
			tv = act.findViewById(R.id.bg);
		}
		if (tv != null) {
			if (tv.getVisibility() == View.INVISIBLE) {
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void init() {
		Log.d("初始化大厅","初始化大厅。。。。。");
		// New users start with the background hidden; the new-user branch at the end of init goes
		// straight to a game.
		if(GameClient.loginFinishState==EnumFlagUtil.LoginFinishState.NewUser){
			act.findViewById(R.id.bg).setVisibility(View.INVISIBLE);
		}
		GameClient.getInstance().isConnectGameServer = false;
		// Expects ids hall_table_num0 to hall_table_num9, each holding a table_wait_bg child; a
		// missing id throws here.
		for (int i = 0; i < 10; i++) {
			tablesMap.put(i,
					act.findViewById(getIDByName("hall_table_num" + i)));
			tablesBgMap
					.put(i, tablesMap.get(i).findViewById(R.id.table_wait_bg));
		}

		hall_headinfo = (ViewGroup) act.findViewById(R.id.hall_headinfo);
		MusicManager.getInstance().stopBGM();
		updateHD();
		// Tapping the header plays a tween and then shows the activity banner; showSmallHallOpera
		// also fires this through performClick.
		hall_headinfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hall_head_icon.setClickable(false);
				Animation anim1 = AnimationUtils.loadAnimation(act,
						R.anim.hall_level_ui_tween_anim);
				anim1.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					// When the tween ends, the banner appears and a hide is scheduled 10 units
					// later (scheduleOnSeconds). The hide is posted back to the UI thread, since
					// views may only change there.
					public void onAnimationEnd(Animation animation) {
						hall_huodong.setVisibility(View.VISIBLE);
						TimerTaskScheduler.cancel(scheduledFuture);
						scheduledFuture = TimerTaskScheduler
								.scheduleOnSeconds(new Runnable() {

									public void run() {
										act.runOnUiThread(new Runnable() {

											public void run() {
												if (hall_huodong != null)
													hall_huodong
															.setVisibility(View.INVISIBLE);
											}
										});
									}
								}, 10);
					}
				});
				// Tapping the banner hides it at once and plays the closing tween.
				hall_huodong.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						hall_huodong.setVisibility(View.INVISIBLE);
						hall_huodong
								.startAnimation(AnimationUtils
										.loadAnimation(
												SceneMgr.getInstance()
														.getCurScene().getAct(),
												R.anim.hall_level_ui_tween_anim_in));
					}
				});
				hall_huodong.startAnimation(anim1);
				
			}
		});

		cbMember = (TextView) hall_headinfo.findViewById(R.id.cbMember);
		uAccount = (TextView) hall_headinfo.findViewById(R.id.uAccount);
		szDwellingPlace = (TextView) hall_headinfo
				.findViewById(R.id.szDwellingPlace);
		lScore = (TextView) hall_headinfo.findViewById(R.id.lScore);
		lGoldEggs = (TextView) hall_headinfo.findViewById(R.id.lGoldEggs);
		hall_head_icon = (ImageView) hall_headinfo
				.findViewById(R.id.hall_head_icon);
		headinfo_zjdlevel = (ImageView) hall_headinfo
				.findViewById(R.id.headinfo_zjdlevel);


		ViewGroup hall_gold_friend_telcharge = (ViewGroup) act
				.findViewById(R.id.hall_gold_friend_telcharge);

		hall_recharge_gold = (ImageView) hall_gold_friend_telcharge
				.findViewById(R.id.hall_recharge_gold);
		hall_recharge_gold.setBackgroundResource(R.drawable.hall_recharge_gold);

		hall_get_tel_charge = (ImageView) hall_gold_friend_telcharge
				.findViewById(R.id.hall_get_tel_charge);
		hall_get_tel_charge.setBackgroundResource(R.drawable.hall_get_tel_charge);

		// Replaces the static background just set with the frame animation that playFrameAnim
		// runs.
		hall_get_tel_charge.setBackgroundResource(R.anim.hall_lfh_anim);
		AnimMgr.getInstance().playFrameAnim(hall_get_tel_charge, null);

		hall_title = (ImageView) act.findViewById(R.id.iv_hall_title);
		// The title drawable comes from slot 0, e.g. "zjh_title", so games[0] must be set before
		// init.
		hall_title.setBackgroundResource(getDrawbleIDByName(games[0]+"_title"));
		hall_audio = (ImageView) act.findViewById(R.id.hall_audio);

		hall_soon_start_frame = (FrameLayout) act
				.findViewById(R.id.hall_soon_start_frame);

		hall_soon_start_frame.setBackgroundResource(R.anim.hallsoonstart_frame_anim);
		animStart = (AnimationDrawable) hall_soon_start_frame.getBackground();
		hall_soon_start_button = (ImageView) hall_soon_start_frame
				.findViewById(R.id.hall_soon_start_button);

		hall_soon_start_button
				.setBackgroundResource(R.drawable.hallsoonstart_button);
		soonstartintrodus = (TextView) act
				.findViewById(R.id.soonstartintrodus);

		hall_recharge_gold.setOnClickListener(this);
		hall_get_tel_charge.setOnClickListener(this);
		hall_soon_start_button.setOnClickListener(this);
		hall_audio.setOnClickListener(this);

		// 更新玩家账户信息
		headinfo_zjdlevel.setBackgroundResource(game_levels[PlayerManager
				.getInstatnce().getMyself().ZjdLevel]);

		// The account text comes from the login message here, while updateHead takes it from the
		// Player object.
		uAccount.setText(Send1_1GPLoginByAccountsMessage.account);
		cbMember.setText("" + Player.age);
		szDwellingPlace.setText(PlayerManager.getInstatnce().getMyself()
				.szDwellingPlace);
		lScore.setText(NumberFormat.getInstance().format(
				PlayerManager.getInstatnce().getMyself().lScore));
		lGoldEggs.setText(NumberFormat.getInstance().format(
				PlayerManager.getInstatnce().getMyself().lGoldEggs));
		switch (PlayerManager.getInstatnce().getMyself().cbGender) {
		case 1:
			hall_head_icon
					.setBackgroundResource(getDrawbleIDByName("dttx_boy"
							+ PlayerManager.getInstatnce().getMyself().wFaceID));
			break;
		case 2:
			hall_head_icon
					.setBackgroundResource(getDrawbleIDByName("dttx_girl"
							+ PlayerManager.getInstatnce().getMyself().wFaceID));
			break;
		}

		table = new ViewGroup[10];
		for (int i = 0; i < 10; i++) {
			table[i] = (ViewGroup) act
					.findViewById(act.getResources().getIdentifier(
							"hall_table_num" + i, "id",
							act.getPackageName()));
			table[i].setVisibility(View.VISIBLE);

		}
		// Seat images by index: 0 and 1 are occupied seats, and 2 is the image that setTableEmpty
		// uses for every seat.
		table_player_tx_id = new int[3];

		table_player_tx_id[0] = R.drawable.ui_fangjwjtx0;
		table_player_tx_id[1] = R.drawable.ui_fangjwjtx1;
		table_player_tx_id[2] = R.drawable.ui_fangjwjtx2;
		// Random offset for the shown table numbers; with offset 42 the ten tables read 43 to 52.
		int t_num = MyTools.getRan(0, 190);
		for (int i = 0; i < table.length; i++) {
			UpdateTable(i);
			TextView tv = (TextView) table[i].findViewById(R.id.table_num);
			tv.setText("" + (i + 1 + t_num));
		}

		// 随机设置一张桌子为空
		setTableEmpty(MyTools.getRan(table.length));
		onSoonStart();
		
		rl_bigHall = (RelativeLayout) act.findViewById(R.id.bighall);
		for (int i = 0; i < 6; i++) {
			bhGameBtnMap.put(i, getAct().findViewById(getIDByName("bighall_btn_game"+i)));
			bhGameTextMap.put(i,(TextView)getAct().findViewById(getIDByName("bighall_rst_"+i)));
			bhGameBtnMap.get(i).setOnClickListener(this);
		}
		updateBigHall();
		// Because this is reset to false here, the next test sends init to the small hall.
		showBigHall = false;
		if(!showBigHall||MainActivity.jumpToSmallHall){
			//跳转至小厅
			MainActivity.jumpToSmallHall = false;
			showSmallHallOpera();
		}else{
			showBigHallOpera();
		}
		// 弹出升级提示
		if (Level_Up_Dialog.isUpLevel&&!showBigHall) {
			Level_Up_Dialog.isUpLevel = false;
			new Level_Up_Dialog().show();
		}
		// 弹出降级提示
		if (Level_Down_Dialog.isDownLevel&&!showBigHall) {
			Level_Down_Dialog.isDownLevel = false;
			new Level_Down_Dialog().show();
		}
		// The low-gold check runs only when no bankruptcy dialog is pending, so the player gets
		// one dialog.
		if(!Pochan_Dialog.isPochan){
			zjhCheck();
		}
		//弹出破产
		
		if (Pochan_Dialog.isPochan&&!showBigHall) {
			Pochan_Dialog.isPochan = false;
			new Pochan_Dialog(Pochan_Dialog.isSecondPochan).show();
			// Later bankruptcy dialogs are built with the second-bankruptcy flag set.
			Pochan_Dialog.isSecondPochan = true;
			
		}
		// The stored value "false" keeps music off and writes it back; any other value turns music
		// on and stores "true".
		if (MyTools.loadRMS(Config.rmsName, "PLAYMUSIC").equals("false")) {
			isPlayAudio = false;
			if (!GlobalMgr.isonPause)
				MusicManager.getInstance().stopBGM();
			hall_audio.setBackgroundResource(R.drawable.hall_audio_close);
			MyTools.saveRMS(Config.rmsName, "PLAYMUSIC", "false");
		} else {
			isPlayAudio = true;
			MyTools.saveRMS(Config.rmsName, "PLAYMUSIC", "true");
			// Music is not started while the app is paused or for a new user, who goes straight
			// into a game.
			if (!GlobalMgr.isonPause && GameClient.loginFinishState!= EnumFlagUtil.LoginFinishState.NewUser)
				MusicManager.getInstance().chooseBGM(R.raw.hallui);
			hall_audio.setBackgroundResource(R.drawable.hall_audio_open);
		}
		// New users skip the hall and start a game at once; clearing loginFinishState stops this
		// from happening on a later init.
		if (GameClient.loginFinishState == EnumFlagUtil.LoginFinishState.NewUser) {
			showSmallHallOpera();
			listener.onClickStartGame();
			GameClient.loginFinishState = null;
		}
	}
	/**
	 * Shows the big hall and hides the tables, banner and quick-start controls; it needs the views
	 * that init looked up.
	 */
	public void showBigHallOpera(){
		hall_headinfo.setClickable(false);
		hall_get_tel_charge.setOnClickListener(this);
		hall_recharge_gold.setOnClickListener(this);
		// Restarts the quick-start animation even though the frame is hidden a few lines later.
		onSoonStart();
		for (int i = 0,j=table.length; i <j; i++) {
			table[i].setVisibility(View.INVISIBLE);
		}
		hall_huodong.clearAnimation();
		hall_huodong.setVisibility(View.INVISIBLE);
		hall_soon_start_frame.setVisibility(View.INVISIBLE);
		soonstartintrodus.setVisibility(View.INVISIBLE);
		rl_bigHall.setVisibility(View.VISIBLE);
	}
	/**
	 * Shows the small hall: tables visible, big hall hidden and the banner opened through a
	 * simulated header tap.
	 */
	private void showSmallHallOpera(){
		rl_bigHall.setVisibility(View.INVISIBLE);
		for (int i = 0,j=table.length; i <j; i++) {
			table[i].setVisibility(View.VISIBLE);
		}
		hall_headinfo.performClick();
		// One-time gift check: with more than 20000 gold eggs and "ISFIRST" not yet "false", it
		// shows GetGoldDlg type 0 and stores "false" so it never shows again.
		if (PlayerManager.getInstatnce().getMyself().lGoldEggs > 20000
				&& !MyTools.loadRMS(Config.rmsName, "ISFIRST").equals("false")) {
			GetGoldDlg getGoldDlg= new GetGoldDlg();
			GetGoldDlg.get_type=0;
			getGoldDlg.show();
			MyTools.saveRMS(Config.rmsName, "ISFIRST", "false");
		}
		hall_soon_start_frame.setVisibility(View.VISIBLE);
		soonstartintrodus.setVisibility(View.VISIBLE);
		showBigHall = false;
	}
	/**
	 * Fills a table's six seats with random images: each seat takes index 0 or 1 from getRan(2),
	 * and when getRan(18) returns 1 the seat becomes the empty image 2.
	 */
	public void UpdateTable(int index) {
		/** 标志：桌子中是否有空位，默认false*/
		boolean flag = false;
		for (int j = 0;j < indexFlag.length; j++) {
			indexFlag[j] = MyTools.getRan(2);
			if (MyTools.getRan(18) == 1) {
				indexFlag[j] = 2;
			}
			// flag records whether any seat is empty; it is checked across all six seats, even
			// those hidden for 3-player tables.
			if (indexFlag[j] == 2)
				flag = true;

		}
		table[index].findViewById(R.id.table_player0).setBackgroundResource(
				table_player_tx_id[indexFlag[0]]);
		table[index].findViewById(R.id.table_player1).setBackgroundResource(
				table_player_tx_id[indexFlag[1]]);
		table[index].findViewById(R.id.table_player2).setBackgroundResource(
				table_player_tx_id[indexFlag[2]]);
		table[index].findViewById(R.id.table_player3).setBackgroundResource(
						table_player_tx_id[indexFlag[3]]);
		table[index].findViewById(R.id.table_player4).setBackgroundResource(
						table_player_tx_id[indexFlag[4]]);
		table[index].findViewById(R.id.table_player5).setBackgroundResource(
						table_player_tx_id[indexFlag[5]]);

		// ui_fangjpz marks a table with a free seat, and ui_fangjmz marks a full one, matching
		// setTableFull.
		if (flag) {
			table[index].findViewById(R.id.table_wait_bg).setBackgroundResource(
					R.drawable.ui_fangjpz);
		} else {
			table[index].findViewById(R.id.table_wait_bg).setBackgroundResource(
					R.drawable.ui_fangjmz);
		}
		// For 3 players, seat 3 is hidden; for 6, seats 3 to 5 are shown. Other counts keep the
		// layout's visibility, and seats 4 and 5 are never hidden here.
		if (table_player_number == 3) {
			table[index]
					.findViewById(R.id.table_player3)
					.setVisibility(View.INVISIBLE);
		} else if (table_player_number == 6) {
			table[index]
					.findViewById(R.id.table_player3)
					.setVisibility(View.VISIBLE);
			table[index]
					.findViewById(R.id.table_player4)
					.setVisibility(View.VISIBLE);
			table[index]
					.findViewById(R.id.table_player5)
					.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Gives seats 0 to 2 the empty image, plus seat 3 when there are 4 players, or seats 3 to 5
	 * when there are 6, and marks the table as having space.
	 */
	public void setTableEmpty(int index) {
		table[index].findViewById(R.id.table_player0).setBackgroundResource(
				table_player_tx_id[2]);
		table[index].findViewById(R.id.table_player1).setBackgroundResource(
				table_player_tx_id[2]);
		table[index].findViewById(R.id.table_player2).setBackgroundResource(
				table_player_tx_id[2]);
		
		if (table_player_number == 4) {
			table[index].findViewById(R.id.table_player3).setBackgroundResource(
					table_player_tx_id[2]);
		} else if (table_player_number == 6) {
			table[index].findViewById(R.id.table_player3).setBackgroundResource(
					table_player_tx_id[2]);
			table[index].findViewById(R.id.table_player4).setBackgroundResource(
					table_player_tx_id[2]);
			table[index].findViewById(R.id.table_player5).setBackgroundResource(
					table_player_tx_id[2]);
		}
		
		table[index].findViewById(R.id.table_wait_bg).setBackgroundResource(
				R.drawable.ui_fangjpz);
	}

	/**
	 * Fills the same seats as setTableEmpty with random occupied images 0 or 1, never 2, and marks
	 * the table full.
	 */
	public void setTableFull(int index) {
		table[index]
				.findViewById(R.id.table_player0)
				.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
		table[index]
				.findViewById(R.id.table_player1)
				.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
		table[index]
				.findViewById(R.id.table_player2)
				.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
		
		if (table_player_number == 4) {
			table[index]
					.findViewById(R.id.table_player3)
					.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
		} else if (table_player_number == 6) {
			table[index]
					.findViewById(R.id.table_player3)
					.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
			table[index]
					.findViewById(R.id.table_player4)
					.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
			table[index]
					.findViewById(R.id.table_player5)
					.setBackgroundResource(table_player_tx_id[MyTools.getRan(2)]);
		}
		table[index].findViewById(R.id.table_wait_bg).setBackgroundResource(
				R.drawable.ui_fangjmz);
	}

	/**
	 * Flips the music state, starts or stops the hall track, swaps the speaker icon and saves the
	 * choice for the next init.
	 */
	private void clickMusic() {
		isPlayAudio = !isPlayAudio;
		if (!isPlayAudio) {
			MusicManager.getInstance().stopBGM();
			hall_audio.setBackgroundResource(R.drawable.hall_audio_close);
			MyTools.saveRMS(Config.rmsName, "PLAYMUSIC", "false");
		} else {
			MusicManager.getInstance().chooseBGM(R.raw.hallui);
			hall_audio.setBackgroundResource(R.drawable.hall_audio_open);
			MyTools.saveRMS(Config.rmsName, "PLAYMUSIC", "true");
		}
	}

	/**
	 * Must be called before init or any quick-start tap, since both call the listener directly.
	 */
	public void setOnStartGameListener(StartGameListener listener) {
		this.listener = listener;
	}
	public interface StartGameListener {
		void onClickStartGame();
	}
	
	/**
	 * 
	 * 以下是大小厅切换相关变量
	 */

	public boolean showBigHall = false;
	/**
	 * Maps a game code from games to its launch config; a code with no entry leaves its slot
	 * disabled and ignores taps.
	 */
	public HashMap<String,ZJDgame> bighallGames = new HashMap<String,ZJDgame>();
	RelativeLayout rl_bigHall;

	/**
	 * Filled in init with keys 0 to 5 for the big-hall buttons and their online-count labels.
	 */
	HashMap<Integer,View> bhGameBtnMap = new HashMap<Integer,View>();
	HashMap<Integer,TextView> bhGameTextMap = new HashMap<Integer,TextView>();
	/**
	 * Scratch seat states for UpdateTable; they are reused for every table, one per seat.
	 */
	int[] indexFlag = new int[6];
	public TextView cbMember, uAccount, szDwellingPlace,lScore, lGoldEggs;
	
	public ViewGroup hall_headinfo;// 玩家头像，昵称，金币等
	
	/**
	 * Level badge drawables indexed by ZjdLevel 0 to 7.
	 */
	int[] game_levels= new int[]{
			R.drawable.lv_biaoq0, R.drawable.lv_biaoq1,
			R.drawable.lv_biaoq2, R.drawable.lv_biaoq3, R.drawable.lv_biaoq4,
			R.drawable.lv_biaoq5,R.drawable.lv_biaoq6,R.drawable.lv_biaoq7 };

	public ImageView headinfo_zjdlevel;// 等级标签
}
