/*
 * Offers a fixed 10-unit coin purchase and picks a payment route from the SIM operator code. The
 * constructor fills the tip lines from HuoDongInfo and GetNetResource.YiJiaMap, stores
 * TelephonyManager.getSimOperator() in the static operator field, and maps known codes to a
 * yunyingshang tag and a title. payOpera dispatches on that tag: the zgyd path checks the code
 * again and orders through RechargeDlg.YIDONG, and every other path orders through
 * RechargeDlg.ZHIFUBAO. Closing with the close button or the back key puts a new RechargeDlg in
 * the hall scene and shows it.
 */
package com.zalrifen.universal.gamedlg;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrifen.universal.R;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.obj.HuoDongInfo;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.HallScene;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DeviceInfo;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.GetNetResource;
import com.zalrifen.universal.utils.NetUtil;

public class PayMoneyDlg extends DialogUniversalWrapContent implements View.OnClickListener {
	public String yunyingshang = "";

	/**
	 * These initializers run right after the super constructor returns and before the constructor
	 * body, so they rely on the layout having been set there.
	 */
	TextView tv_paym_title = (TextView) findViewById(R.id.tv_paym_title);
	TextView tv_paym_tip1 = (TextView) findViewById(R.id.tv_paym_tip1);
	TextView tv_paym_tip2 = (TextView) findViewById(R.id.tv_paym_tip2);
	ImageView iv_pm_ok, iv_money, closeButton;

	public static int mobile_payMoney = 2;

	long CZValue;

	/**
	 * Static, so the most recently built dialog's value is the one payYiDong checks.
	 */
	public static String operator = "";

	public PayMoneyDlg() {
		super(SceneMgr.getInstance().getCurScene().getAct(), R.layout.pay_money_dlg, false);
		System.out.println(HuoDongInfo.getInstance().getHDInfo() + "HuoDongInfo.getInstance().getHDInfo()");
		tv_paym_tip2.setText(HuoDongInfo.getInstance().getHDInfo());
		iv_pm_ok = (ImageView) findViewById(R.id.iv_pm_ok);
		iv_money = (ImageView) findViewById(R.id.iv_money);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		iv_pm_ok.setOnClickListener(this);
		iv_money.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		TelephonyManager telManager = (TelephonyManager) SceneMgr.getInstance().getCurScene()
				.getAct().getSystemService(Context.TELEPHONY_SERVICE);
		operator = telManager.getSimOperator();

		CZValue = HuoDongInfo.getInstance().getCZvalue();
		// The first number is YiJiaMap's entry for key 10; the second is CZValue × 10, so a
		// CZValue of 5 shows 50.
		tv_paym_tip1.setText(String.format(
				"推荐购买300万金币,送%d万金币,还能获得%d话费点,资费10元,取消不扣费,确定购买？",
				GetNetResource.YiJiaMap.get(10),
				CZValue * 10));
		iv_money.setBackgroundResource(R.drawable.zb_300w);

		// A code that matches none of the lists, including an empty one, leaves yunyingshang as
		// "", so payOpera takes the ZHIFUBAO default.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				yunyingshang = "zgyd";
				tv_paym_title.setText("移动充值");
			} else if (operator.equals("46001") || operator.equals("46006")) {
				yunyingshang = "zglt";
				tv_paym_title.setText("支付宝充值");
			} else if (operator.equals("46003") || operator.equals("46005")) {
				yunyingshang = "zgdx";
				tv_paym_title.setText("支付宝充值");
			} else {
				// 默认支付宝充值
				tv_paym_title.setText("支付宝充值");
			}
		}
		ResViewMgr.viewScaleOprea(findViewById(R.id.rl_paym_dlg), true);
		// Width is scaled from an 854-pixel baseline: a 1708-pixel-wide screen gives 800.
		tv_paym_tip1.getLayoutParams().width = (int) (DeviceInfo.ScreenWidth * 400f / 854f);
	}

	public void setTvPaymTitle(String title) {
		tv_paym_title.setText(title);
	}

	/**
	 * Needs at least two commas in the current text, or substring throws. Example: with "a,b,c,d",
	 * tip1 becomes tip + ",a,b" and tv_tmp becomes "c,d", with newlines removed.
	 */
	public void setTvPaymTip(String tip) {
		String tmp = tv_paym_tip1.getText().toString();
		int index = tmp.indexOf(",") + 1;
		tv_paym_tip1.setText(tip + "," + tmp.substring(0, tmp.indexOf(",", index)));
		((TextView) findViewById(R.id.tv_tmp)).setText(tmp.substring(tmp.indexOf(",", index) + 1).replaceAll("\n", ""));

	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// While offline, every button except close shows the tip and leaves the dialog open.
		if (!NetUtil.netIsAvailable() && viewID != R.id.iv_close) {
			DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
		} else {
			if (viewID == R.id.iv_pm_ok) {
				dismiss();
				payOpera();
			} else if (viewID == R.id.iv_close) {
				dismiss();
				// Assumes the Hall scene is a HallScene; the cast throws otherwise. The new RechargeDlg
				// replaces the one the hall held.
				HallScene hallScene = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
				hallScene.recharge_dlg4_410 = new RechargeDlg();
				hallScene.recharge_dlg4_410.show();
			}
		}
	}

	/**
	 * Same as the close button, but without the network check.
	 */
	@Override
	public void onBackPressed() {
		dismiss();
		HallScene hallScene = (HallScene) SceneMgr.getInstance().getScene(SceneMgr.Hall);
		hallScene.recharge_dlg4_410 = new RechargeDlg();
		hallScene.recharge_dlg4_410.show();
	}

	@Override
	public void dismiss() {
		ResGCMgr.ReleaseOprea(findViewById(R.id.bg));
		super.dismiss();
	}

	/**
	 * Only the zgyd tag takes the YIDONG route; every other tag, including "", ends in the same
	 * ZHIFUBAO order for 10.
	 */
	public void payOpera() {
		if (yunyingshang.equals("zgyd")) {
			payYiDong();
		} else if (yunyingshang.equals("zglt")) {
			payLianTong();
		} else if (yunyingshang.equals("zgdx")) {
			payDianXin();
		} else {
			payZhiFuBao();
		}

	}

	public void payYiDong() {

		// The code is checked again because the static operator field may have been overwritten by
		// a later dialog.
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			RechargeDlg.getOrderNum(10, RechargeDlg.YIDONG);
		} else {
			DialogUtil.showTipDia(R.string.dia_tip_recharge_number_is_not_mobile);
		}
	}

	public void payLianTong() {

		RechargeDlg.getOrderNum(10, RechargeDlg.ZHIFUBAO);
	}

	public void payDianXin() {

		RechargeDlg.getOrderNum(10, RechargeDlg.ZHIFUBAO);
	}

	public void payZhiFuBao() {
		RechargeDlg.getOrderNum(10, RechargeDlg.ZHIFUBAO);
	}
}
