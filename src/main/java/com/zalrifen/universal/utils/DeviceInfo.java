/*
 * Caches the screen size, a one-line summary of model, SDK level and size, the TelephonyManager
 * and whether the keyguard was active, all read in onCreate from the given Activity. getDeviceId
 * reads through the cached TelephonyManager, so onCreate must run first. DialogUtil's WaitDialog
 * sizes itself from ScreenWidth and ScreenHeight, which stay 0 until onCreate runs.
 */
package com.zalrifen.universal.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class DeviceInfo {
	public static int ScreenWidth ;
	public static int ScreenHeight ;
	public static int DensityDpi ;
	public static String toString ;
	
	public static String SDCardPath =  Environment.getExternalStorageDirectory().getPath();
	
	public static boolean isLockScreen = false;
	
	private static TelephonyManager telephonyManager = null;
	public static void onCreate(Activity act){
		
		ScreenWidth = act.getWindowManager().getDefaultDisplay().getWidth();
		ScreenHeight = act.getWindowManager().getDefaultDisplay().getHeight();
		toString  = String.format("设备型号:%s,SDK版本:%d，宽高%s", Build.MODEL,Build.VERSION.SDK_INT,
				ScreenWidth+"*"+ScreenHeight);
		if(telephonyManager==null){
			telephonyManager = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
		}
		
		
		KeyguardManager  mKeyguardManager = (KeyguardManager) act.getSystemService(Context.KEYGUARD_SERVICE);
		// isLockScreen is never set back to false in this class, so once any onCreate sees the
		// keyguard it stays true.
		if(mKeyguardManager.inKeyguardRestrictedInputMode())  
			isLockScreen = true;
	}
	private static DisplayMetrics metrics = new DisplayMetrics();
	public static String getDeviceId(){
			String info=telephonyManager.getDeviceId(); 
			Log.e("info", info+"");
			return telephonyManager.getDeviceId();
	}
}
