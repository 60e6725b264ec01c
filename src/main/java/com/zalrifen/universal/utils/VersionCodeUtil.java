/*
 * Returns the package's versionName, or "0" after printing the stack trace when the package lookup
 * fails.
 */
package com.zalrifen.universal.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionCodeUtil {
	/**
	 * 客户端版本，即清单里的 versionName（数字形式，如 "1.2"）；取不到时为 "0"
	 */
	public static String getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "0";
		}
	}
}
