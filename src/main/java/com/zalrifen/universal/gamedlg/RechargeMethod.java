/*
 * Starts in-game recharges in two ways: zhifubaoPay turns a price into a point index and opens the
 * AlixDemo activity from the current scene's activity, while IGOP sends an order string by SMS and
 * shows a success toast when the send broadcast reports RESULT_OK. changeSDKRecharge reruns
 * zhifubaoPay with the price last stored in RechargeDlg.sdk_price. The static isSmsSent flag is
 * set by IGOP and cleared by its receiver, so the success toast is shown at most once each time it
 * is set.
 */
package com.zalrifen.universal.gamedlg;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.zalrifen.recharge.zhifubao.AlixDemo;
import com.zalrifen.universal.scene.SceneMgr;
import com.zalrifen.universal.utils.DialogUtil;

import java.util.List;

public class RechargeMethod {
	/**
	 * Set true after IGOP queues its messages; the sent receiver shows its success toast only
	 * while this is true, then clears it.
	 */
	public static boolean isSmsSent = false;
	
	public static void zhifubaoPay(int price){
		// Stored before the price is checked, so even an unsupported price is remembered and later
		// reused by changeSDKRecharge.
		RechargeDlg.sdk_price = price;
		//关闭等待窗口
		Handler handler = new Handler(SceneMgr.getInstance().getCurScene().getAct().getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				// 关闭等待窗口
				DialogUtil.dismissWaitDialog();
			}
		}, 1000);
		
		Intent intent = new Intent(SceneMgr.getInstance().getCurScene().getAct(), AlixDemo.class);
		// Only prices 1, 4, 10, 15, 30, 50 and 100 are accepted, mapped in order to selectPoint 0
		// through 6; for example price 15 gives index 3. Any other price returns without starting
		// the activity.
		switch(price){
		case 1:
			intent.putExtra("selectPoint", 0);
			break;
		case 4:
			intent.putExtra("selectPoint", 1);
			break;
		case 10:
			intent.putExtra("selectPoint", 2);
			break;
		case 15:
			intent.putExtra("selectPoint", 3);
			break;
		case 30:
			intent.putExtra("selectPoint", 4);
			break;
		case 50:
			intent.putExtra("selectPoint", 5);
			break;
		case 100:
			intent.putExtra("selectPoint", 6);
			break;
		default:
			return;
		}
		SceneMgr.getInstance().getCurScene().getAct().startActivity(intent);
	}
	
	/**
	 * 通过短信支付
	 */
	public static void IGOP(String order) {
		Log.e("RechargeMethod", "IGOP order="+order);
		//---sends an SMS message to another device---
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Both PendingIntents use request code 0 and flags 0; only the sent action gets a receiver
		// below.
		PendingIntent sentPI = PendingIntent.getBroadcast(SceneMgr.getInstance().getCurScene().getAct(), 0, sentIntent, 0);
			
		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliverPI = PendingIntent.getBroadcast(SceneMgr.getInstance().getCurScene().getAct(), 0, deliverIntent, 0);
		
		SmsManager smsManager = SmsManager.getDefault();
		
		String content = "28 794233 623316016847 20120101000000 40998000 000000000000 SMS_PAY_SECRET_KEY 0 000000000 006043364001 0 " + order;
		// divideMessage splits the text into SMS-sized parts, and each part is sent with the same
		// sent and delivered intents, so the sent broadcast can fire once per part.
		List<String> divideContents = smsManager.divideMessage(content);
		for (String text : divideContents) {
			smsManager.sendTextMessage("1065889920", null, text, sentPI,
					deliverPI);
		}
        
		Toast.makeText(SceneMgr.getInstance().getCurScene().getAct(), "短信已发送,请稍等...", Toast.LENGTH_SHORT).show();
		isSmsSent = true;
		// The receiver unregisters itself on the first broadcast it gets, so for a multipart
		// message only one part's result is seen; any result other than RESULT_OK leaves isSmsSent
		// true.
		SceneMgr.getInstance().getCurScene().getAct().registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
				arg0.unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					if (isSmsSent) {
						Toast.makeText(SceneMgr.getInstance().getCurScene().getAct(), "短信发送成功,请重新登录游戏查看充值结果!",
								Toast.LENGTH_LONG).show();
						isSmsSent = false;
					}
					break;
				default:
					break;
				}
            }
		}, new IntentFilter(SENT_SMS_ACTION));
	}
	
	/**
	 * Neither argument picks the price; order is only logged and the payment reuses the stored
	 * sdk_price.
	 */
	public static void changeSDKRecharge(int no, int order) {
		Log.e("changeSDKRecharge", order+"");
		zhifubaoPay(RechargeDlg.sdk_price);
	}
}
