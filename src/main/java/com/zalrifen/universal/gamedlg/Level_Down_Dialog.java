/*
 * Shows a recharge offer whose price tier comes from PayInfoTools.getPayInfo(), then sends the
 * player either to a RechargeDlg or to an order request. The constructor clears the static
 * isDownLevel flag and runs init, which binds the views, registers this dialog as the click
 * listener for the close and OK images, and calls initDlg to fill the text and pick the tier.
 * Closing opens a new RechargeDlg; confirming sets the player's pochan-payed flag and asks
 * RechargeDlg.getOrderNum for orderValue through the ZHIFUBAO channel. Every exit path goes
 * through dismiss, which releases the root view's resources before closing.
 */
package com.zalrifen.universal.gamedlg;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrifen.datamanager.PayInfoTools;
import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.SceneMgr;

public class Level_Down_Dialog extends DialogUniversalWrapContent implements
		View.OnClickListener {

	private ImageView level_down_close;
	private ImageView level_down_ok;

	public ImageView level_down_rmb_value;
	private ImageView level_down_pay_icon;
	public TextView level_down_text1;
	public TextView level_down_text2;
	public TextView text_level_down_pay_tip;
	public ImageView level_down_text_bg;

	public String yunyingshang = "";

	long CZValue;
	private ImageView[] level_iv;

	ColorMatrixColorFilter cf_gray;

	/**
	 * Amount passed to RechargeDlg.getOrderNum; set once by setZFBRecharge during construction to
	 * 10, 30, 50 or 100.
	 */
	private int orderValue;

	/**
	 * Static, so it is shared by every instance; each new dialog resets it to false.
	 */
	public static boolean isDownLevel = false;

	public Level_Down_Dialog() {
		super(SceneMgr.getInstance().getCurScene().getAct(),
				R.layout.level_down_dlg, false);
		isDownLevel = false;
		isContinue = false;
		init();
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// Each branch dismisses before going on, so this dialog is already closed when the
		// RechargeDlg appears or the order is requested.
		if (viewID == R.id.level_down_close) {
			dismiss();
			RechargeDlg rd = new RechargeDlg();
			rd.show();
		} else if (viewID == R.id.level_down_ok) {
			dismiss();
			payOpera();

		}
	}

	private boolean isContinue;

	public void init() {
		level_down_close = (ImageView) findViewById(R.id.level_down_close);
		level_down_close.setOnClickListener(this);
		level_down_ok = (ImageView) findViewById(R.id.level_down_ok);
		level_down_ok.setOnClickListener(this);

		level_down_rmb_value = (ImageView) findViewById(R.id.level_down_rmb_value);

		level_down_text1 = (TextView) findViewById(R.id.level_down_text1);
		level_down_text2 = (TextView) findViewById(R.id.level_down_text2);

		text_level_down_pay_tip = (TextView) findViewById(R.id.text_level_down_pay_tip);
		level_down_pay_icon = (ImageView) findViewById(R.id.level_down_pay_icon);
		level_down_text_bg = (ImageView) findViewById(R.id.level_down_text_bg);

		// initDlg writes to the views bound above, so it must run after them or it would hit null
		// fields.
		initDlg();
		ResViewMgr.viewScaleOprea(findViewById(R.id.level_down_bj), true);
	}

	public void onDestroy() {
		dismiss();
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	public void show() {
		super.show();

	}

	public boolean isshowing() {
		return isShowing();
	}

	@Override
	public void dismiss() {
		isContinue = true;
		// Resources are released before super.dismiss() while the root view can still be found.
		ResGCMgr.ReleaseOprea(findViewById(R.id.level_down_bj));
		super.dismiss();
	}

	public void payOpera() {

		// The flag is set before the order is requested, whatever that request then does.
		PlayerManager.getInstatnce().setPochanPayed(true);

		RechargeDlg.getOrderNum(orderValue, RechargeDlg.ZHIFUBAO);

	}

	public void initDlg() {
		level_down_pay_icon.setBackgroundResource(R.drawable.ailpay_icon);
		text_level_down_pay_tip.setText("不好意思,您降级了!官方为了让玩家得到更好的游戏体验,凡是降级的用户都享有尊贵的充值翻倍活动!");

		setZFBRecharge();

	}

	/**
	 * Example: a pay count of 2 shows the rmb_50 image and sets orderValue to 50.
	 */
	public void setZFBRecharge() {
		int payCount = PayInfoTools.getPayInfo();

		switch (payCount) {
		case 0:
			level_down_rmb_value.setBackgroundResource(R.drawable.rmb_10);
			level_down_text1.setText("原来=300万金币");
			level_down_text2.setText("现在=630万金币");
			orderValue = 10;
			break;
		case 1:
			level_down_rmb_value.setBackgroundResource(R.drawable.rmb_30);
			level_down_text1.setText("原来=900万金币");
			level_down_text2.setText("现在=1905万金币");
			orderValue = 30;
			break;
		case 2:
			level_down_rmb_value.setBackgroundResource(R.drawable.rmb_50);
			level_down_text1.setText("原来=1500万金币");
			level_down_text2.setText("现在=3180万金币");
			orderValue = 50;
			break;
		case 3:
			level_down_rmb_value.setBackgroundResource(R.drawable.rmb_100);
			level_down_text1.setText("原来=3000万金币");
			level_down_text2.setText("现在=6450万金币");
			orderValue = 100;
			break;
		// Any count outside 0..3, negative ones included, gets the same 100 tier as case 3.
		default:
			level_down_rmb_value.setBackgroundResource(R.drawable.rmb_100);
			level_down_text1.setText("原来=3000万金币");
			level_down_text2.setText("现在=6450万金币");
			orderValue = 100;
			break;
		}
	}
}
