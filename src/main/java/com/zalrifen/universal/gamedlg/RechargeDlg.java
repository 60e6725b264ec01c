/*
 * Shows a recharge dialog with one panel per payment method and starts the network task that
 * matches the user's choice. The constructor looks up every panel and button and registers this
 * object as the click listener. It then picks a starting method from the SIM operator code and
 * calls setRechargeType. onClick sends tab clicks to setRechargeType and purchase clicks either to
 * an async task directly or to the static getOrderNum, which other code can also call.
 * Carrier-card buying takes two steps: setDianhuakaType chooses the card kind and opens the amount
 * list, and the recharge button then sends dianhuaka_type with money[cardFree].
 */
package com.zalrifen.universal.gamedlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrifen.dao.BaseDao;
import com.zalrifen.dao.ZFBJiLuDao;
import com.zalrifen.universal.BaseActivity;
import com.zalrifen.universal.R;
import com.zalrifen.universal.async.RechargeCardProgressBarAsyncTask;
import com.zalrifen.universal.async.RechargeProgressBarAsyncTask;
import com.zalrifen.universal.async.SDKRechargeProgressBarAsyncTask;
import com.zalrifen.universal.dialog.DialogUniversalWrapContent;
import com.zalrifen.universal.obj.HuoDongInfo;
import com.zalrifen.universal.obj.PlayerManager;
import com.zalrifen.universal.res.ResGCMgr;
import com.zalrifen.universal.res.ResViewMgr;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.GetNetResource;
import com.zalrifen.universal.utils.NetUtil;

import java.util.List;

public class RechargeDlg extends DialogUniversalWrapContent implements View.OnClickListener {
	/**
	 * Passed as the id to getOrderNum, which maps it to sdkID 3 and the "IGF" task tag.
	 */
	public static int YIDONG = 1;// 移动充值
	public static int ZHIYIFU = 3;
	/**
	 * Static and set by getOrderNum before its task starts, so other code can read the requested
	 * price.
	 */
	public static int sdk_price = 0;// 充值金额（元）
	public static String orderID = "";// 订单号
	/**
	 * Static, written by getOrderNum: 2 for id ZHIFUBAO and 3 for id YIDONG.
	 */
	public static int sdkID = 0;
	/**
	 * Passed as the id to getOrderNum, which maps it to sdkID 2 and the "TBF" task tag.
	 */
	public static int ZHIFUBAO = 2;

	private ImageView btn_ydcz_1;
	private ImageView btn_ydcz_3;
	String curDateStr;
	private Button dxcz_qtsjdf;
	public ImageView tel_Buttom;
	private Button ydcz_10_yuan;
	private Button ydcz_2_yuan;
	private Button ydcz_5_yuan;
	private Button ydcz_qtsjdf;

	/** 自己购买关闭按钮 */
	public ImageView close_Button;
	/** 通过自己的点卡购买点数 */
	public ImageView zijindaoka_Button;
	/** 通过短信购买点数 */
	public ImageView duanxin_Button;
	/** 通过联通短信购买点数 */
	public ImageView ltduanxin_Button;
	public ImageView dianxdx_Button;
	/** 通过电话卡购买点数 */
	public ImageView dianhuaka_Button;
	/** 通过支付宝购买点数 */
	public ImageView zhifubao_Button;
	/** 自己购买的点卡账号 */
	public EditText cardNum;
	/** 自己购买的点卡密码 */
	public EditText password;
	/** 自己购买的点卡确认充值 */
	public ImageView count_recharge_buttom;

	/** 话费充值按钮 */
	private ImageView btn_ydcz_2;
	/** 联通短信充值 2元 */
	private Button ltcz_2_yuan;
	/** 联通短信充值 5元 */
	private Button ltcz_5_yuan;
	/** 联通短信充值 10元 */
	private Button ltcz_10_yuan;

	/** 二元短信购买点数 */
	public ImageView btn_2ycz;
	/** 四元短信购买点数 */
	public ImageView btn_4ycz;

	/** 联通点卡按钮 */
	public ImageView dianhk_liantong_button;
	/** 移动点卡按钮 */
	public ImageView dianhk_yidong_button;
	/** 电信点卡按钮 */
	public ImageView dianhk_dianxin_button;

	/** 点卡种类 */
	public ImageView recharge_dhk_kind;
	/** 点卡的卡号 */
	public EditText dianhuaka_cardNum;
	/** 点卡的密码 */
	public EditText dianhuaka_password;
	/** 点卡的金额 */
	public TextView dianhuaka_amount;
	/** 点卡的充值按钮 */
	public ImageView dianhuaka_recharge_button;

	private ImageView btn_zhifu1;
	/**
	 * Bound to the view R.id.btn_zhifb4, and a click on that view orders 4 yuan, not 5.
	 */
	private ImageView btn_zhifu5;
	private ImageView btn_zhifu10;
	private ImageView btn_zhifu30;
	private ImageView btn_zhifu50;
	private ImageView btn_zhifu100;

	/**
	 * Opens a popup listing the stored Alipay recharge records, or a toast when there are none.
	 */
	public ImageView iv_zfb_history;

	/**
	 * The method whose panel is showing; it is written only in setRechargeType.
	 */
	private byte recharge_type; // 当前充值方式
	/**
	 * Carrier card kind sent with a card recharge; it is DIANHUAKA_DIANXIN until setDianhuakaType
	 * changes it.
	 */
	private byte dianhuaka_type; // 点卡种类

	/***** 以下设置支付方式 *******/
	final byte RECHARGE_ZIJINDAOKA = 0x02;
	/**
	 * These byte codes must stay distinct compile-time constants because setRechargeType uses them
	 * as switch case labels.
	 */
	final byte RECHARGE_DUANXIN = 0x03;
	final byte RECHARGE_LTDUANXIN = 0x04;
	final byte RECHARGE_DIANXDX = 0x05;
	final byte RECHARGE_DIANHUAKA = 0x06;
	final byte RECHARGE_ZHIFUBAO = 0x07;

	/**
	 * SIM operator code read once in the constructor; it only picks the starting panel.
	 */
	String operator;

	/**
	 * Each panel belongs to one method, except the carrier-card flow, which uses two: dhk_vg1
	 * holds the carrier buttons and dhk_vg2 holds the card number, password and amount fields.
	 */
	ViewGroup zjdk_vg;
	ViewGroup dx_vg;
	ViewGroup ltdx_vg;
	ViewGroup dxdx_vg;
	ViewGroup dhk_vg1;
	ViewGroup dhk_vg2;
	ViewGroup zfb_vg;

	public RechargeDlg() {
		super(BaseActivity.app, R.layout.hall_recharge_dlg, false);

		// The panels must be found before the child lookups below, which search inside them, and
		// before setRechargeType, which toggles them.
		zjdk_vg = (ViewGroup) findViewById(R.id.hall_recharge_zijdk_frame);
		dx_vg = (ViewGroup) findViewById(R.id.hall_recharge_duanx_frame);
		ltdx_vg = (ViewGroup) findViewById(R.id.hall_recharge_ltduanx_frame);
		dxdx_vg = (ViewGroup) findViewById(R.id.hall_recharge_dianxdx_frame);
		dhk_vg1 = (ViewGroup) findViewById(R.id.hall_recharge_dianhk1_frame);
		dhk_vg2 = (ViewGroup) findViewById(R.id.hall_recharge_dianhk2_frame);
		zfb_vg = (ViewGroup) findViewById(R.id.hall_recharge_zhifb_frame);

		close_Button = (ImageView) findViewById(R.id.recharge_close);
		zijindaoka_Button = (ImageView) findViewById(R.id.recharge_zijdk);
		duanxin_Button = (ImageView) findViewById(R.id.recharge_duanx);
		ltduanxin_Button = (ImageView) findViewById(R.id.recharge_ltduanx);
		dianxdx_Button = (ImageView) findViewById(R.id.recharge_dianxdx);
		dianhuaka_Button = (ImageView) findViewById(R.id.recharge_dianhk);
		zhifubao_Button = (ImageView) findViewById(R.id.recharge_zhifb);
		// 自己的点卡
		cardNum = (EditText) zjdk_vg.findViewById(R.id.card_num);
		// The own-card panel and the carrier-card panel reuse the ids card_num and card_password,
		// so each lookup is scoped to its own panel.
		password = (EditText) zjdk_vg.findViewById(R.id.card_password);
		count_recharge_buttom = (ImageView) zjdk_vg.findViewById(R.id.zijdk_recharge_buttom);
		// 话费充值
		btn_ydcz_2 = (ImageView) dx_vg.findViewById(R.id.btn_ydcz_2);
		// 显示优惠额度
		((TextView) dx_vg.findViewById(R.id.yddx_text_2)).setText("【赠送" + GetNetResource.YiJiaMap.get(10) + "万】");
		// 联通短信
		ltcz_2_yuan = (Button) ltdx_vg.findViewById(R.id.btn_ltcz_2);
		ltcz_5_yuan = (Button) ltdx_vg.findViewById(R.id.btn_ltcz_5);
		ltcz_10_yuan = (Button) ltdx_vg.findViewById(R.id.btn_ltcz_10);
		// 电信短信
		btn_2ycz = (ImageView) dxdx_vg.findViewById(R.id.btn_2ycz);
		btn_4ycz = (ImageView) dxdx_vg.findViewById(R.id.btn_4ycz);
		// 点卡购买
		dianhk_liantong_button = (ImageView) dhk_vg1
				.findViewById(R.id.recharge_dhc_liantong_button);
		dianhk_yidong_button = (ImageView) dhk_vg1
				.findViewById(R.id.recharge_dhc_yidong_button);
		dianhk_dianxin_button = (ImageView) dhk_vg1
				.findViewById(R.id.recharge_dhc_dianxin_button);
		dianhk_liantong_button.setOnClickListener(this);
		dianhk_yidong_button.setOnClickListener(this);
		dianhk_dianxin_button.setOnClickListener(this);
		// 填写卡号2
		recharge_dhk_kind = (ImageView) dhk_vg2.findViewById(R.id.recharge_dhk_kind);
		dianhuaka_cardNum = (EditText) dhk_vg2.findViewById(R.id.card_num);
		dianhuaka_password = (EditText) dhk_vg2.findViewById(R.id.card_password);
		// 点卡金额选择
		dianhuaka_amount = (TextView) dhk_vg2.findViewById(R.id.dianhuaka_jine);
		dianhuaka_amount.getPaint().setFakeBoldText(true);
		dianhuaka_amount.setShadowLayer(2, 2, 2, Color.BLACK);
		dianhuaka_amount.setOnClickListener(this);
		dianhuaka_recharge_button = (ImageView) dhk_vg2.findViewById(R.id.dianhuaka_recharge_buttom);
		dianhuaka_recharge_button.setOnClickListener(this);
		// 支付宝
		btn_zhifu1 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb1);
		btn_zhifu5 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb4);
		btn_zhifu10 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb10);
		btn_zhifu30 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb30);
		btn_zhifu50 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb50);
		btn_zhifu100 = (ImageView) zfb_vg.findViewById(R.id.btn_zhifb100);

		iv_zfb_history = (ImageView) zfb_vg.findViewById(R.id.iv_zfb_history);
		// 点击事件的监听
		close_Button.setOnClickListener(this);
		zijindaoka_Button.setOnClickListener(this);
		duanxin_Button.setOnClickListener(this);
		ltduanxin_Button.setOnClickListener(this);
		dianxdx_Button.setOnClickListener(this);
		dianhuaka_Button.setOnClickListener(this);
		zhifubao_Button.setOnClickListener(this);
		count_recharge_buttom.setOnClickListener(this);
		btn_ydcz_2.setOnClickListener(this);
		btn_zhifu1.setOnClickListener(this);
		btn_zhifu5.setOnClickListener(this);
		btn_zhifu10.setOnClickListener(this);
		btn_zhifu30.setOnClickListener(this);
		btn_zhifu50.setOnClickListener(this);
		btn_zhifu100.setOnClickListener(this);
		iv_zfb_history.setOnClickListener(this);

		// Alipay is the default; it stays in force when the operator is null or matches none of
		// the codes below.
		recharge_type = RECHARGE_ZHIFUBAO;
		dianhuaka_type = DIANHUAKA_DIANXIN;
		// 查询用户运营商信息
		TelephonyManager telManager = (TelephonyManager) BaseActivity.app
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Per the Android API this is the SIM's country and network code string, which can be
		// empty when no SIM is present; an empty value falls through to the default.
		operator = telManager.getSimOperator();

		if (operator != null) {
			// The first three codes select the SMS panel, 46001 selects the second SMS panel and
			// 46003 selects the third; any other code keeps Alipay.
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				recharge_type = RECHARGE_DUANXIN;
			} else if (operator.equals("46001")) {
				recharge_type = RECHARGE_LTDUANXIN;
			} else if (operator.equals("46003")) {
				recharge_type = RECHARGE_DIANXDX;
			}
		}

		// Called only after every view is assigned, because it touches all seven panels and
		// btn_ydcz_2.
		setRechargeType(recharge_type);

		// Scales the root layout for the screen; dismiss later releases this same root through
		// ResGCMgr.
		ResViewMgr.viewScaleOprea(findViewById(R.id.fl_recharge), true);
	}

	public void reSetText() {

	}

	@Override
	public void onClick(View v) {
		// Decides by view id, so every view given this listener must have a distinct id that is
		// handled below.
		int viewID = v.getId();

		if (viewID == R.id.recharge_close) {
			dismiss();
		} else if (viewID == R.id.recharge_zijdk) {
			setRechargeType(RECHARGE_ZIJINDAOKA);
		} else if (viewID == R.id.recharge_duanx) {
			setRechargeType(RECHARGE_DUANXIN);
		} else if (viewID == R.id.recharge_ltduanx) {
			setRechargeType(RECHARGE_LTDUANXIN);
		} else if (viewID == R.id.recharge_dianxdx) {
			setRechargeType(RECHARGE_DIANXDX);
		} else if (viewID == R.id.recharge_dianhk) {
			setRechargeType(RECHARGE_DIANHUAKA);
		} else if (viewID == R.id.recharge_zhifb) {
			setRechargeType(RECHARGE_ZHIFUBAO);
		} else if (viewID == R.id.zijdk_recharge_buttom) {
			// Spaces are removed before checking the length, so "1234 5678 9012" counts as 12
			// characters and passes.
			String t_cardnum = cardNum.getText().toString();
			t_cardnum = t_cardnum.replaceAll(" ", "");
			// 密码中的空格去掉
			String t_cardPassword = password.getText().toString();
			t_cardPassword = t_cardPassword.replaceAll(" ", "");

			// The card number must be 12 to 14 characters and the password exactly 6 after spaces
			// are removed; otherwise a tip is shown and no request is sent.
			if (t_cardnum.length() < 12 || t_cardnum.length() > 14 || t_cardPassword.length() != 6) {
				DialogUtil.showTipDia(R.string.island_card_card_password);
			} else {
				// The own-card path sends no network check of its own before starting the task.
				new RechargeProgressBarAsyncTask(BaseActivity.app, PlayerManager.getInstatnce().getMyself().dwUserID,
						t_cardnum, t_cardPassword).execute(0);
			}
		} else if (viewID == R.id.btn_ydcz_2) {
			if (NetUtil.netIsAvailable() == false) {
				DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
			} else {
				// Requests a 10-yuan order through the YIDONG route, so getOrderNum sets sdkID 3.
				getOrderNum(10, YIDONG);
			}

		} else if (R.id.recharge_dhc_liantong_button == viewID) {// 设置联通选项
			// Each carrier button needs the network before it opens the card-entry panel and the
			// amount list.
			if (NetUtil.netIsAvailable() == false) {
				DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
			} else {
				setDianhuakaType(DIANHUAKA_LIANTONG);
			}
		} else if (R.id.recharge_dhc_yidong_button == viewID) {// 设置移动选项
			if (NetUtil.netIsAvailable() == false) {
				DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
			} else {
				setDianhuakaType(DIANHUAKA_YIDONG);
			}
		} else if (R.id.recharge_dhc_dianxin_button == viewID) {
			if (NetUtil.netIsAvailable() == false) {
				DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
			} else {
				setDianhuakaType(DIANHUAKA_DIANXIN);
			}
		} else if (R.id.dianhuaka_jine == viewID) {
			moneySelectOpera();
		} else if (R.id.dianhuaka_recharge_buttom == viewID) {
			if (NetUtil.netIsAvailable() == false) {
				DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
			} else {
				// Unlike the own-card path, only empty input is rejected here, so any non-empty
				// number and password are sent.
				String t_cardnum = dianhuaka_cardNum.getText().toString();
				t_cardnum = t_cardnum.replaceAll(" ", "");
				// 密码中的空格去掉
				String t_cardPassword = dianhuaka_password.getText().toString();
				t_cardPassword = t_cardPassword.replaceAll(" ", "");
				if (t_cardnum.length() == 0 || t_cardPassword.length() == 0) {
					DialogUtil.showTipDia(R.string.island_card_card_password);
				} else {
					if (money[cardFree] == 0) {
						DialogUtil.showTipDia(R.string.money_fill_error);
					}
					// Sends the chosen carrier kind and the amount at index cardFree; with
					// cardFree left at 0 the amount is 10.
					new RechargeCardProgressBarAsyncTask(BaseActivity.app,
							PlayerManager.getInstatnce().getMyself().dwUserID, dianhuaka_type, money[cardFree],
							t_cardnum, t_cardPassword).execute(0);
					// Closes the dialog right after starting the task, without waiting for its
					// result.
					dismiss();
				}
			}
		} else if (R.id.btn_zhifb1 == viewID) {
			// Alipay amounts go straight to getOrderNum, which runs its own network check.
			getOrderNum(1, ZHIFUBAO);
		} else if (R.id.btn_zhifb4 == viewID) {
			getOrderNum(4, ZHIFUBAO);
		} else if (R.id.btn_zhifb10 == viewID) {
			getOrderNum(10, ZHIFUBAO);
		} else if (R.id.btn_zhifb30 == viewID) {
			getOrderNum(30, ZHIFUBAO);
		} else if (R.id.btn_zhifb50 == viewID) {
			getOrderNum(50, ZHIFUBAO);
		} else if (R.id.btn_zhifb100 == viewID) {
			getOrderNum(100, ZHIFUBAO);
		} else if (R.id.iv_zfb_history == viewID) {// 支付宝充值记录
			// The DAO depends on the static database handle, so it is opened here when still null.
			if (BaseDao.myDatabase == null) {
				BaseDao.open(BaseActivity.app);
			}
			ZFBJiLuDao jiluDao = new ZFBJiLuDao();
			List<String> jilus = jiluDao.queryAllZFBJiLu();
			// With no records a toast is shown and no popup is built.
			if (jilus.size() == 0) {
				Toast.makeText(BaseActivity.app, "暂无记录。", Toast.LENGTH_LONG).show();
				return;
			}
			Context context = BaseActivity.app;
			ListView listView = new ListView(context);
			listView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jleijxq_back0));
			listView.setCacheColorHint(0);
			listView.setDivider(context.getResources().getDrawable(R.drawable.jleijxq_back1));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.list_recharge_dhk_text, jilus);
			listView.setAdapter(adapter);
			// A focusable popup at full width, centred over the screen, shows the records as
			// returned by the query.
			PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The transparent background drawable lets the focusable popup close on an outside
			// touch.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(iv_zfb_history, Gravity.CENTER, 0, 0);
		}

	}

	@Override
	public void onBackPressed() {
		// Sends Back through dismiss so the view resources are released on this path too.
		dismiss();
	}

	@Override
	public void dismiss() {
		// Releases the views that were scaled in the constructor before the dialog itself is
		// closed.
		ResGCMgr.ReleaseOprea(findViewById(R.id.fl_recharge));
		super.dismiss();
	}

	/**
	 * Card kind codes that become dianhuaka_type and are sent with the card recharge request.
	 */
	final byte DIANHUAKA_YIDONG = 0x00; // 移动点卡
	final byte DIANHUAKA_LIANTONG = 0x01; // 联通点卡
	final byte DIANHUAKA_DIANXIN = 0x02; // 电信点卡

	/** 选择不同的充值方式，显示对应面板并设置按钮背景 */
	public void setRechargeType(byte recharge_type) {
		// Stores the new type before switching panels; a value that matches no case only makes
		// btn_ydcz_2 visible.
		reSetText();
		btn_ydcz_2.setVisibility(View.VISIBLE);
		this.recharge_type = recharge_type;

		// Each case sets all seven panels, so the shown panel never depends on the previous type.
		switch (recharge_type) {
		// In each case the tab for the active method gets its "0" background and all other tabs
		// get "1".
		case RECHARGE_ZIJINDAOKA:
			zjdk_vg.setVisibility(View.VISIBLE);
			dx_vg.setVisibility(View.INVISIBLE);
			ltdx_vg.setVisibility(View.INVISIBLE);
			dxdx_vg.setVisibility(View.INVISIBLE);
			dhk_vg1.setVisibility(View.INVISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.INVISIBLE);
			((TextView)zjdk_vg.findViewById(R.id.tv_sctitle)).setText(HuoDongInfo.getInstance().getHDInfo());

			// 设置按钮背景
			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk0);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx1);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx1);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx1);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk1);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb1);

			break;
		case RECHARGE_DUANXIN:
			zjdk_vg.setVisibility(View.INVISIBLE);
			dx_vg.setVisibility(View.VISIBLE);
			ltdx_vg.setVisibility(View.INVISIBLE);
			dxdx_vg.setVisibility(View.INVISIBLE);
			dhk_vg1.setVisibility(View.INVISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.INVISIBLE);
			((TextView)dx_vg.findViewById(R.id.tv_sctitle)).setText(HuoDongInfo.getInstance().getHDInfo());

			// 设置按钮背景

			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk1);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx0);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx1);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx1);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk1);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb1);

			break;
		case RECHARGE_LTDUANXIN:
			zjdk_vg.setVisibility(View.INVISIBLE);
			dx_vg.setVisibility(View.INVISIBLE);
			ltdx_vg.setVisibility(View.VISIBLE);
			dxdx_vg.setVisibility(View.INVISIBLE);
			dhk_vg1.setVisibility(View.INVISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.INVISIBLE);

			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk1);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx1);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx0);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx1);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk1);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb1);
			break;
		case RECHARGE_DIANXDX:
			zjdk_vg.setVisibility(View.INVISIBLE);
			dx_vg.setVisibility(View.INVISIBLE);
			ltdx_vg.setVisibility(View.INVISIBLE);
			dxdx_vg.setVisibility(View.VISIBLE);
			dhk_vg1.setVisibility(View.INVISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.INVISIBLE);

			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk1);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx1);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx1);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx0);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk1);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb1);
			break;
		case RECHARGE_DIANHUAKA:
			zjdk_vg.setVisibility(View.INVISIBLE);
			dx_vg.setVisibility(View.INVISIBLE);
			ltdx_vg.setVisibility(View.INVISIBLE);
			dxdx_vg.setVisibility(View.INVISIBLE);
			// Always opens on the carrier choice step with dhk_vg2 hidden, even when a card kind
			// was chosen earlier.
			dhk_vg1.setVisibility(View.VISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.INVISIBLE);
			((TextView)dhk_vg1.findViewById(R.id.tv_sctitle)).setText(HuoDongInfo.getInstance().getHDInfo());

			// 设置按钮背景

			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk1);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx1);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx1);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx1);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk0);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb1);

			// Registers the listener again; it replaces the one set in the constructor with the
			// same object.
			dianhuaka_recharge_button.setOnClickListener(this);// 最后设置点卡充值
			break;
		case RECHARGE_ZHIFUBAO:
			zjdk_vg.setVisibility(View.INVISIBLE);
			dx_vg.setVisibility(View.INVISIBLE);
			ltdx_vg.setVisibility(View.INVISIBLE);
			dxdx_vg.setVisibility(View.INVISIBLE);
			dhk_vg1.setVisibility(View.INVISIBLE);
			dhk_vg2.setVisibility(View.INVISIBLE);
			zfb_vg.setVisibility(View.VISIBLE);
			((TextView)zfb_vg.findViewById(R.id.tv_sctitle)).setText(HuoDongInfo.getInstance().getHDInfo());

			zijindaoka_Button.setBackgroundResource(R.drawable.bt_zijdk1);
			duanxin_Button.setBackgroundResource(R.drawable.bt_duanx1);
			ltduanxin_Button.setBackgroundResource(R.drawable.btn_ltdx1);
			dianxdx_Button.setBackgroundResource(R.drawable.btn_dxdx1);
			dianhuaka_Button.setBackgroundResource(R.drawable.bt_dianhk1);
			zhifubao_Button.setBackgroundResource(R.drawable.bt_zhifb0);
			break;
		}
	}

	/** 电话卡可以充值的金额 */
	String moneyStrs[] = { "10元卡", "20元卡", "30元卡", "50元卡", "100元卡", "200元卡", "300元卡", "500元卡 " };
	/** 电话卡可以充值的金额 */
	int money[] = { 10, 20, 30, 50, 100, 200, 300, 500 };
	/** 选择的卡金额 */
	int cardFree = 0;
	/************************** 以下设置电话卡的类型 ************************************/
	PopupWindow popupMoney;

	/**
	 * Stores the kind, replaces the carrier buttons with the card-entry panel, sets the kind image
	 * and opens the amount list right away.
	 */
	public void setDianhuakaType(byte dianhuaka_type) {

		this.dianhuaka_type = dianhuaka_type;
		dhk_vg1.setVisibility(View.INVISIBLE);
		dhk_vg2.setVisibility(View.VISIBLE);

		switch (dianhuaka_type) {
		case DIANHUAKA_YIDONG:
			recharge_dhk_kind.setBackgroundResource(R.drawable.ui_yiddxcz);
			break;
		case DIANHUAKA_LIANTONG:
			recharge_dhk_kind.setBackgroundResource(R.drawable.ui_liantcz);
			break;
		case DIANHUAKA_DIANXIN:
			recharge_dhk_kind.setBackgroundResource(R.drawable.ui_dianxcz);
			break;
		}

		moneySelectOpera();
	}

	/**
	 * Builds a new list and popup on each call; only the latest popup is kept in popupMoney, which
	 * the item click closes.
	 */
	private void moneySelectOpera() {
		ListView listView = new ListView(SceneMgr.getInstance().getCurScene().getAct());
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(BaseActivity.app, R.layout.huafeika, moneyStrs);
		listView.setAdapter(listAdapter);
		listView.setDivider(new ColorDrawable(Color.argb(250, 207, 0, 58)));
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0x00000000);
		listView.setBackgroundColor(Color.argb(200, 84, 25, 40));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is also the index into money and moneyStrs; picking the third
				// row sets cardFree to 2, so the text becomes "30元卡" and 30 is sent.
				cardFree = position;
				dianhuaka_amount.setText(moneyStrs[cardFree]);
				popupMoney.dismiss();
			}
		});
		// Width follows dianhuaka_amount so the list lines up under it, and the focus flag lets
		// Back or an outside touch close it.
		popupMoney = new PopupWindow(listView, dianhuaka_amount.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupMoney.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupMoney.showAsDropDown(dianhuaka_amount);
	}

	/**
	 * Static, so callers outside the dialog can start an order; it sets the static sdk_price and
	 * sdkID that other code reads.
	 */
	public static void getOrderNum(int yuan, int id) {
		if (NetUtil.netIsAvailable() == false) {
			DialogUtil.showTipDia(R.string.dia_tip_net_is_not_available);
		} else {
			// The wait dialog is shown for every id, but only ids 2 and 1 start a task.
			DialogUtil.showWaitDialog();
			sdk_price = yuan;
			int uID = (int) (PlayerManager.getInstatnce().getMyself().dwUserID);
			switch (id) {
			// Id 2 (ZHIFUBAO) sets sdkID to 2 and uses the tag "TBF"; id 1 (YIDONG) sets sdkID to
			// 3 and uses "IGF".
			case 2:
				sdkID = 2;
				new SDKRechargeProgressBarAsyncTask(SceneMgr.getInstance().getCurScene().getAct(), uID, "TBF", yuan)
				.execute(0);
				break;
			case 1:
				sdkID = 3;
				new SDKRechargeProgressBarAsyncTask(SceneMgr.getInstance().getCurScene().getAct(), uID, "IGF", yuan)
				.execute(0);
				break;
			}
			// Logged at error level every time the network is available, whatever the id.
			Log.e("RechargeDlg", "getOrderNum id=" + id);
		}
	}

}
