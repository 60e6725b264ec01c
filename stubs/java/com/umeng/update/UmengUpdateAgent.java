/* Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update SDK): logs the calls UMengUtils
 * makes; there is never an update. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
		Log.d(TAG, "setUpdateOnlyWifi " + onlyWifi);
	}

	public static void update(Context context) {
		Log.d(TAG, "update " + context.getPackageName() + " (onlyWifi=" + updateOnlyWifi + "): no update");
	}
}
