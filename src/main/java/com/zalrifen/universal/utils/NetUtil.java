/*
 * Turns a server address number into dotted text and reports whether the device has a connected
 * active network.
 */
package com.zalrifen.universal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrifen.universal.BaseActivity;

public class NetUtil {
	/** 服务器发来的地址：低字节为第一段(内存中按网络序) */
	public static String longToIP(long ip) {
		// The low byte becomes the first part, so 0x0100007F gives 127.0.0.1.
		return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public static boolean netIsAvailable() {
		ConnectivityManager cm = (ConnectivityManager) BaseActivity.getApp()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service or no active network counts as unavailable.
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}
}
