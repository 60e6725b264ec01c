/*
 * Announces a new level: it shows the level name, darkens the level icons not yet reached, fades
 * the new level's heart image in over the old one, and offers a recharge button. The two
 * constructors differ only in where the Context comes from; both allocate the seven-slot icon
 * array and clear isContinue before init, which reads the player's ZjdLevel. show starts a
 * background thread that closes the dialog after 15 seconds unless dismiss has already set
 * isContinue. dismiss releases the root view's resources before closing.
 */
package com.zalrifen.universal.gamedlg;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.obj.GameLevelDangWei;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.MyTools;

public class Level_Up_Dialog extends DialogUniversalWrapContent implements View.OnClickListener {

	TextView tv_content;
	private ImageView heart_image;
	private ImageView front_heart_image;
	Animation animation1;

	public static boolean isUpLevel = false;

	public Level_Up_Dialog(Context context) {
		super(context, R.layout.up_level_dlg, false);
		this.context = context;
		// Must be allocated before init, which fills it slot by slot.
		level_iv = new ImageView[7];
		isContinue = false;
		init();

	}

	public Level_Up_Dialog() {
		super(SceneMgr.getInstance().getCurScene().getAct(),
				R.layout.up_level_dlg, false);
		context = SceneMgr.getInstance().getCurScene().getAct();
		level_iv = new ImageView[7];
		isContinue = false;
		init();
	}

	private ImageView rechargeButton;
	private ImageView closeButton;
	private Context context;
	private ImageView[] level_iv;
	/**
	 * Volatile so the watcher thread started in show sees the write that dismiss makes on the UI
	 * thread.
	 */
	private volatile boolean isContinue;

	public void init() {
		rechargeButton = (ImageView) findViewById(R.id.up_level_recharge_button);
		closeButton = (ImageView) findViewById(R.id.up_level_close);

		rechargeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		heart_image = (ImageView) findViewById(R.id.heart_image);
		front_heart_image = (ImageView) findViewById(R.id.front_heart_image);
		// level indexes LevelData directly, so it must be a valid index there; the heart images
		// use level - 2 and level - 1 as name suffixes.
		int level = PlayerManager.getInstatnce().getMyself().ZjdLevel;
		// Example: level 3 puts ui_jinbdj1 behind and ui_jinbdj2 in front; at level 1 the back
		// image keeps its layout default, and at level 7 or above the front one does.
		if (level > 1) {
			heart_image.setBackgroundResource(MyTools.getDrawbleIDByName(context, "ui_jinbdj" + (level - 2)));
		}
		if (level < 7) {
			front_heart_image.setBackgroundResource(MyTools.getDrawbleIDByName(context, "ui_jinbdj" + (level - 1)));
		}

		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText("您升到了" + GameLevelDangWei.LevelData[level]);

		ViewGroup vp = (ViewGroup) findViewById(R.id.game_level_group);
		ColorMatrix cm = new ColorMatrix();
		float p = 5f;
		// Scales red, green and blue to one fifth and keeps alpha, so icons turn darker without
		// changing transparency.
		float array[] = {
				1f / p, 0, 0, 0, 0, 0, 1f / p, 0, 0, 0, 0, 0, 1f / p, 0, 0, 0, 0, 0, 1f, 0 };
		cm.set(array);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		// Icons are found by the names level0..level6; at level 3, slots 3 to 6 are darkened, and
		// at level 7 or above none are.
		for (int i = 0; i < level_iv.length; i++) {
			level_iv[i] = (ImageView) vp.findViewById(MyTools.getIDByName(context, "level" + i));
			// darken the levels not reached yet
			if (i >= level) {
				// mutate() gives this view its own drawable state, so the filter does not spread
				// to other views using the same image.
				level_iv[i].getBackground().mutate().setColorFilter(cf);
			}
		}
		TextView cur_dangwei = (TextView) findViewById(R.id.beilv_num);
		cur_dangwei.setText(GameLevelDangWei.getMySelfCurDangwei(GameLevelDangWei.CurGameFlag) + "");

		// One-second fade from transparent to opaque; when it ends the back image is hidden so
		// only the new level's image remains.
		animation1 = new AlphaAnimation(0, 1);
		animation1.setDuration(1000);
		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				heart_image.setVisibility(View.INVISIBLE);
			}
		});
		front_heart_image.setAnimation(animation1);
		front_heart_image.startAnimation(animation1);

		ResViewMgr.viewScaleOprea(findViewById(R.id.up_level_bj), true);
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.up_level_close) {
			dismiss();
		} else if (viewID == R.id.up_level_recharge_button) {
			dismiss();
			RechargeDlg rd = new RechargeDlg();
			rd.show();
		}
	}

	public void show() {
		super.show();
		// Polls isContinue in a loop without sleeping. It returns quietly if dismiss ran first;
		// otherwise, after 15000 ms, it posts dismiss to the UI thread.
		new Thread(new Runnable() { // 15秒后自动关闭该对话框
			@Override
			public void run() {
				long t_time = System.currentTimeMillis();
				while (true) {
					if (isContinue) {
						return;
					}
					if (System.currentTimeMillis() - t_time > 15 * 1000) {
						break;
					}
				}
				// Uses the activity of whatever scene is current when the time runs out.
				SceneMgr.getInstance().getCurScene().getAct().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		}).start();

	}

	public boolean isshowing() {
		return isShowing();
	}

	@Override
	public void dismiss() {
		// Set first so the watcher thread stops polling and does not dismiss a second time.
		isContinue = true;
		ResGCMgr.ReleaseOprea(findViewById(R.id.up_level_bj));
		super.dismiss();
	}
}
