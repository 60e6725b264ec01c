/*
 * Shows a recharge offer at a price tier chosen by PayInfoTools.getPayInfo() and, on close, either
 * chains into a RechargeDlg or hands control back to the hall. init binds the views, registers the
 * close and OK images with this listener, and calls initDlg, which sets the pay icon and tip text
 * and, through setZFBRecharge, orderValue. The static isPochan flag steers dismiss: when it is
 * true a new RechargeDlg opens, otherwise the hall scene's isshowUpDownLevel flag is raised;
 * either way isPochan ends false. Confirming dismisses first, then sets the pochan-payed flag and
 * requests an order of orderValue through ZHIFUBAO.
 */
package com.zalrifen.universal.gamedlg;

import android.content.Context;
import android.graphics.ColorMatrix;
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
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;

public class Pochan_Dialog extends DialogUniversalWrapContent implements View.OnClickListener {

	private ImageView pochan_close;
	private ImageView pochan_ok;

	private ImageView pochan_rmb_value;
	private ImageView pochan_pay_icon;
	private TextView pochan_text1;
	private TextView pochan_text2;
	private TextView text_pochan_pay_tip;
	private ImageView pochan_text_bg;

	public String yunyingshang = "";

	long CZValue;
	private ImageView[] level;

	private int orderValue;

	int zjdlevel;

	public boolean isSecondTime = false;

	public static boolean isPochan = false;
	public static boolean isSecondPochan = true;

	/**
	 * Initialized after the super constructor returns, from the activity of the scene that is
	 * current at construction.
	 */
	private Context context = SceneMgr.getInstance().getCurScene().getAct();

	public Pochan_Dialog(boolean isSecondTime) {
		super(SceneMgr.getInstance().getCurScene().getAct(), R.layout.pochan_dlg, false);
		this.isSecondTime = isSecondTime;
		init();
	}

	public void init() {
		pochan_close = (ImageView) findViewById(R.id.pochan_close);
		pochan_close.setOnClickListener(this);
		pochan_ok = (ImageView) findViewById(R.id.pochan_ok);
		pochan_ok.setOnClickListener(this);

		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);

		ColorMatrixColorFilter cf_gray = new ColorMatrixColorFilter(cm);

		pochan_rmb_value = (ImageView) findViewById(R.id.pochan_rmb_value);

		pochan_pay_icon = (ImageView) findViewById(R.id.pochan_pay_icon);

		pochan_text1 = (TextView) findViewById(R.id.pochan_text1);
		pochan_text2 = (TextView) findViewById(R.id.pochan_text2);

		text_pochan_pay_tip = (TextView) findViewById(R.id.text_pochan_pay_tip);

		pochan_text_bg = (ImageView) findViewById(R.id.pochan_text_bg);

		initDlg();
		ResViewMgr.viewScaleOprea(findViewById(R.id.pochan_bj), true);
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// dismiss reads and clears isPochan itself, so a RechargeDlg opens if the flag was true
		// when close was tapped.
		if (viewId == R.id.pochan_close) {

			dismiss();
			isPochan = false;
		} else if (viewId == R.id.pochan_ok) {
			dismiss();
			payOpera();

		}
	}

	public void show() {
		super.show();

	}

	public boolean isshowing() {
		return isShowing();
	}

	@Override
	public void dismiss() {
		// The OK button and the back key also come through here, so they open a RechargeDlg too
		// while isPochan is true.
		if (isPochan) {
			RechargeDlg rd = new RechargeDlg();
			rd.show();
		} else {
			// Assumes the Hall scene is a HallScene; the cast throws otherwise.
			HallScene hallScene = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
			if (!hallScene.isshowUpDownLevel) {
				hallScene.isshowUpDownLevel = true;
			}
		}
		// Cleared after either branch, so the next dismiss takes the hall path unless the flag is
		// set again.
		isPochan = false;
		ResGCMgr.ReleaseOprea(findViewById(R.id.pochan_bj));
		super.dismiss();
	}

	public void payOpera() {

		PlayerManager.getInstatnce().setPochanPayed(true);

		RechargeDlg.getOrderNum(orderValue, RechargeDlg.ZHIFUBAO);

	}

	public void initDlg() {
		pochan_pay_icon.setBackgroundResource(R.drawable.ailpay_icon);
		text_pochan_pay_tip.setText("不好意思,您破产了!官方为了让玩家得到更好的游戏体验,凡是破产的用户都享有尊贵的充值翻倍活动!");

		setZFBRecharge();

	}

	/**
	 * Example: a pay count of 0 shows rmb_10 and sets orderValue to 10; any count outside 0..3
	 * gets the 100 tier.
	 */
	public void setZFBRecharge() {
		int payCount = PayInfoTools.getPayInfo();

		switch (payCount) {
		case 0:
			pochan_rmb_value.setBackgroundResource(R.drawable.rmb_10);
			pochan_text1.setText("原来=300万金币");
			pochan_text2.setText("现在=630万金币");
			orderValue = 10;
			break;
		case 1:
			pochan_rmb_value.setBackgroundResource(R.drawable.rmb_30);
			pochan_text1.setText("原来=900万金币");
			pochan_text2.setText("现在=1905万金币");
			orderValue = 30;
			break;
		case 2:
			pochan_rmb_value.setBackgroundResource(R.drawable.rmb_50);
			pochan_text1.setText("原来=1500万金币");
			pochan_text2.setText("现在=3180万金币");
			orderValue = 50;
			break;
		case 3:
			pochan_rmb_value.setBackgroundResource(R.drawable.rmb_100);
			pochan_text1.setText("原来=3000万金币");
			pochan_text2.setText("现在=6450万金币");
			orderValue = 100;
			break;
		default:
			pochan_rmb_value.setBackgroundResource(R.drawable.rmb_100);
			pochan_text1.setText("原来=3000万金币");
			pochan_text2.setText("现在=6450万金币");
			orderValue = 100;
			break;
		}
	}

}
