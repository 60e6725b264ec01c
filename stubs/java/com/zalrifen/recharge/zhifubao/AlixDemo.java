/* Stand-in for com.zalrifen.recharge.zhifubao.AlixDemo, the Alipay payment screen. Billing
 * stand-in: it shows which tier was asked and always answers unpaid. */
package com.zalrifen.recharge.zhifubao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class AlixDemo extends Activity {
	// Yuan per "selectPoint" tier, in RechargeMethod.zhifubaoPay's order.
	static final int[] PRICES = {1, 4, 10, 15, 30, 50, 100};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int point = getIntent().getIntExtra("selectPoint", -1);
		String tier = point >= 0 && point < PRICES.length ? PRICES[point] + "元" : "未知档位" + point;
		String text = "支付宝 " + tier + "：未支付";
		Log.i("AlixDemo", "selectPoint=" + point + " " + text);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
