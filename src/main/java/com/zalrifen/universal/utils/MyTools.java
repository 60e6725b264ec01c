/*
 * Static helpers around the app context: string storage in private SharedPreferences, random
 * numbers from one shared Random, mapping of server gender and face numbers to local ones,
 * resource lookup by name, and opening a URL in a browser.
 */
package com.zalrifen.universal.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zalrifen.universal.BaseActivity;
import com.zalrifen.universal.obj.Player;

import java.util.Random;

public class MyTools {
	private static Random random = new Random();

	/**
	 * 读本地存储，没有时返回 ""
	 */
	public static String loadRMS(String rmsName, String key) {
		SharedPreferences sp = BaseActivity.getApp().getSharedPreferences(rmsName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 写本地存储（同步提交）
	 */
	public static void saveRMS(String rmsName, String key, CharSequence value) {
		SharedPreferences sp = BaseActivity.getApp().getSharedPreferences(rmsName, Context.MODE_PRIVATE);
		// commit writes synchronously, so the caller blocks until the value is stored.
		sp.edit().putString(key, value == null ? null : value.toString()).commit();
	}

	/** 0 到 n-1 的随机数 */
	public static int getRan(int n) {
		// n must be positive, or nextInt throws.
		return random.nextInt(n);
	}

	/** min 到 max-1 的随机数 */
	public static int getRan(int min, int max) {
		// Throws when max is not above min; for example, (3, 6) yields 3, 4 or 5.
		return min + random.nextInt(max - min);
	}

	/**
	 * 服务器性别转成 Player.BOY/GIRL：1 为男，其余（0 或 2）为女
	 */
	public static int convertGender(int gender) {
		return gender == Player.BOY ? Player.BOY : Player.GIRL;
	}

	/**
	 * 服务器头像号转成本地头像序号 0-7（dttx_boy0-7 / dttx_girl0-7，按性别取图）
	 */
	public static int convertFace(int face, int gender) {
		// Math.abs keeps negative numbers in range: -3 gives 3, and 10 gives 2.
		return Math.abs(face) % 8;
	}

	public static int getDrawbleIDByName(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getIDByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** 用浏览器打开网页 */
	public static void openHttpWeb(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-Activity context, such as the application, start the browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
