/*
 * Holds one static instance of each app dialog and exposes static show and dismiss wrappers for
 * them. onCreate builds them all on the given Activity and must run before any wrapper, since the
 * fields stay null until then; calling it again replaces every dialog. Several dialogs are a text
 * view with an OK or close button. The rise/fall dialog also sends a queue request to the game
 * server and answers by itself after a timeout.
 */
package com.zalrifen.universal.utils;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalFullScreen;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.net.GameClient;
import com.zalrifen.universal.net.game.Send2_401GRUserStartQueueReqMessage;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;

import java.util.concurrent.ScheduledFuture;

public class DialogUtil {

	static LoadingDia loadingDia;
	static TipDia tipDia;
	static LoginToRegDlg loginToRegDLg;
	static ReStartDlg reStartDlg;
	static WaitDialog waitDialog;
	static RiseFallDia riseFallDia;
	static RegisterDia registerDia;
	static LogOutPutDia logOutPutDia;
	/**
	 * Shared by showRiseFallDia, which replaces it, and RiseFallDia.onClick, which cancels it so
	 * that a click stops the pending automatic request.
	 */
	private static ScheduledFuture<?> riseFallTimer;
	public static void onCreate(Activity mact){
		loadingDia = new LoadingDia(mact);
		tipDia = new TipDia(mact);
		loginToRegDLg = new LoginToRegDlg(mact);
		// WaitDialog sizes its background from DeviceInfo.ScreenWidth and ScreenHeight, so
		// DeviceInfo.onCreate has to run before this or the size is 0 by 0.
		waitDialog = new WaitDialog(mact);
		riseFallDia = new RiseFallDia(mact);
		registerDia = new RegisterDia(mact);
		logOutPutDia = new LogOutPutDia(mact);
		reStartDlg = new ReStartDlg(mact);
	}
	
	public static void showRiseFallDia(){
		// If neither button is pressed within 15 seconds, the same request as OK (2) is sent and
		// the dialog closes. A button click, or showing the dialog again, cancels this timer.
		TimerTaskScheduler.cancel(riseFallTimer);
		riseFallTimer = TimerTaskScheduler.scheduleOnSeconds(new Runnable() {
			@Override
			public void run() {
				GameClient.getInstance().sendMessageToGameServer(new Send2_401GRUserStartQueueReqMessage((short)2));
				riseFallDia.dismiss();
			}
		}, 15);
		riseFallDia.show();
	}
	
	public static void showLoadingDia(){
		// SceneMgr's handler shows this for each push and pop it runs and dismisses it after a
		// non-Cocos2d scene's onCreate.
		loadingDia.showLoading();
	}
	public static void dismissLoadingDia(){
		loadingDia.stopLoading();
	}
	
	public static void showTipDia(int resid){
		tipDia.show(resid);
	}
	
	public static void showLoginToRegDig(int resid){
		loginToRegDLg.show(resid);
	}
	
	public static void showTipDia(String text){
		tipDia.show(text);
	}
	public static void dismissTipDia(){
		tipDia.dismiss();
	}
	
	public static void showWaitDialog(){
		waitDialog.showWait();
	}
	public static void dismissWaitDialog(){
		// SceneMgr closes this before showing its timeout and socket-failure tips.
		waitDialog.stopWait();
	}
	
	public static void showRegisterDia(){
		registerDia.show();
	}
	
	public static void showRegisterDia(int resid){
		registerDia.show(resid);
	}
	
	public static void showRegisterDia(String text){
		registerDia.show(text);
	}
	
	public static void dismissRegisterDia(){
		registerDia.dismiss();
	}
	
	public static void showLogDia(){
		logOutPutDia.show();
	}
	
	public static void dismissLogDia(){
		logOutPutDia.dismiss();
	}
	
	public static void showReStartDlg(){
		reStartDlg.show();
	}
	
	private static class LoadingDia extends DialogUniversalFullScreen{
		/**
		 * Field initializers run after the super constructor returns and before the constructor
		 * body, so this lookup sees whatever content the super constructor set.
		 */
		View loading_text_bg = findViewById(R.id.loading_text_bg);
		@SuppressWarnings("deprecation")
		public LoadingDia(Context context){
			super(context,R.layout.dia_loading, false);
			animation = AnimationUtils.loadAnimation(context, R.anim.loading_alpha);
			ResViewMgr.viewScaleOprea(findViewById(R.id.bg), false);
		}
		Animation animation ;
		
		public void stopLoading(){
			loading_text_bg.clearAnimation();
			dismiss();
		}
		public void showLoading(){
			// The fade starts on each show and is cleared on dismiss, so the next show starts it
			// fresh.
			loading_text_bg.startAnimation(animation);
			show();
		}
	}
	
	/**
	 * Same layout and OK behaviour as TipDia, but without back-press forwarding or the hall hook.
	 */
	static class LoginToRegDlg extends DialogUniversalWrapContent{		
		private TextView dia_textView = (TextView)findViewById(R.id.dia_textView);
		public LoginToRegDlg(Context context) {
			super(context,R.layout.dia_tip, true);
			ImageView view = (ImageView)findViewById(R.id.okbutton);
			ResViewMgr.viewScaleOprea(findViewById(R.id.bg), true);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		public void show(int resid){
			dia_textView.setText(resid);
			show();
		}
	}
	
	/**
	 * Shared tip dialog that SceneMgr uses for connection errors; its text comes from show(int) or
	 * show(String).
	 */
	static class TipDia extends DialogUniversalWrapContent{		
		private TextView dia_textView = (TextView)findViewById(R.id.dia_textView);
		public TipDia(Context context) {
			super(context,R.layout.dia_tip, true);
			ImageView view = (ImageView)findViewById(R.id.okbutton);
			ResViewMgr.viewScaleOprea(findViewById(R.id.bg), true);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		@Override
		public void onBackPressed() {			

			super.onBackPressed();
			// Back is forwarded to SceneMgr only when the current scene ID is above 800; none of
			// the IDs SceneMgr registers itself (2, 4, 105, 110) qualify, so for those only the
			// dialog closes.
			if(SceneMgr.getInstance().getCurScene().getId() > 800)
			{
				SceneMgr.getInstance().onBackPressed();
			}
		}
		public void show(int resid){
			dia_textView.setText(resid);
			show();
		}
		public void show(String text){
			// Only the String overload notifies the hall scene before showing; show(int) sets the
			// text directly.
			if (SceneMgr.getInstance().getCurScene() instanceof HallScene) 
			{
				((HallScene)SceneMgr.getInstance().getCurScene()).isBlackDoSomeThing();
			}
			dia_textView.setText(text);
			show();
		}
	}
	
	static class ReStartDlg extends DialogUniversalWrapContent{		
		private TextView dia_textView = (TextView)findViewById(R.id.dia_textView);
		public ReStartDlg(Context context) {
			super(context,R.layout.dia_tip, true);
			// The restart text is set once here, and showReStartDlg never changes it.
			dia_textView.setText(R.string.need_restart);
			ImageView view = (ImageView)findViewById(R.id.okbutton);
			ResViewMgr.viewScaleOprea(findViewById(R.id.bg), true);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
	
	private static class LogOutPutDia extends DialogUniversalFullScreen{
		TextView view = (TextView)findViewById(R.id.dia_textView);
		public LogOutPutDia(Context context) {
			super(context,R.layout.dia_log, true);
			// Lets long log text scroll inside the TextView.
			view.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		public void setText(CharSequence text){
			view.setText(text);
		}
	}
	
	private static class WaitDialog extends DialogUniversalFullScreen{
		View wait_bj = findViewById(R.id.wait_bj);
		ImageView wait_anim;
		public WaitDialog(Context context) {
			super(context,R.layout.dia_waitting, false);
			// setLayoutParams reapplies the edited params so that the new full-screen size is laid
			// out.
			wait_bj.getLayoutParams().width = DeviceInfo.ScreenWidth;
			wait_bj.getLayoutParams().height = DeviceInfo.ScreenHeight;
			wait_bj.setLayoutParams(wait_bj.getLayoutParams());
			animation = AnimationUtils.loadAnimation(context,R.anim.wait_rotate);
			wait_anim = (ImageView)findViewById(R.id.wait_ainim);
			ResViewMgr.viewScaleOprea(findViewById(R.id.wait_bj), true);
		}
		Animation animation ;
		public void showWait(){
			wait_anim.startAnimation(animation);
			show();
		}
		public void stopWait(){
			wait_anim.clearAnimation();
			dismiss();
		}	
	
		@Override
		public boolean isShowing() {
			return super.isShowing();
		}
	}
	
	private static class RegisterDia extends DialogUniversalWrapContent implements OnClickListener{

		private ImageView loging_dia_close = (ImageView)findViewById(R.id.login_prompt_dia_close);
		private ImageView dialog_bbs_ima = (ImageView)findViewById(R.id.login_prompt_dia_bbs);
		private TextView mobile_email_error_text = (TextView)findViewById(R.id.login_prompt_text);

		public RegisterDia(Context context) {
			super(context,R.layout.dia_reg_tip, true);
			ResViewMgr.viewScaleOprea(findViewById(R.id.rl_paymoney), true);
			loging_dia_close.setOnClickListener(this);
			dialog_bbs_ima.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.login_prompt_dia_close){
				dismiss();
			}
			if(v.getId() == R.id.login_prompt_dia_bbs){
				// Opens the page in the current scene's Activity, then closes the dialog.
				MyTools.openHttpWeb(SceneMgr.getInstance().getCurScene().getAct(), "http://bbs.example");
				dismiss();
			}
		}

		public void show(String text){
			mobile_email_error_text.setText(text);
			show();
		}

		public void show(int resid){
			mobile_email_error_text.setText(resid);
			show();
		}

	}

	private static class RiseFallDia extends DialogUniversalWrapContent implements OnClickListener{	
		public RiseFallDia(Context context) {
			super(context,R.layout.dia_rise_fall, false);
			findViewById(R.id.dia_ok).setOnClickListener(this);
			findViewById(R.id.dia_cancel).setOnClickListener(this);
			ResViewMgr.viewScaleOprea(findViewById(R.id.bg), true);
		}
		@Override
		public void onClick(View v) {
			// OK sends queue request 2 and any other click, the cancel button, sends 1; cancelling
			// the timer stops its automatic send of 2.
			if(v.getId() == R.id.dia_ok){
				GameClient.getInstance().sendMessageToGameServer(new Send2_401GRUserStartQueueReqMessage((short)2));
			}else{
				GameClient.getInstance().sendMessageToGameServer(new Send2_401GRUserStartQueueReqMessage((short)1));
			}
			TimerTaskScheduler.cancel(riseFallTimer);
			this.dismiss();
		}
	}
}
