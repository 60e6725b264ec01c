/*
 * Reads the stored recharge count from local storage as an int.
 */
package com.zalrifen.datamanager;

import com.zalrifen.universal.utils.Config;
import com.zalrifen.universal.utils.MyTools;

/**
 * 充值次数（本地存储 PAYINFO）
 */
public class PayInfoTools {
	/** 已充值次数，没有存过时为 0 */
	public static int getPayInfo() {
		try {
			// Any value parseInt rejects, such as null, empty or non-digit text, gives 0.
			return Integer.parseInt(MyTools.loadRMS(Config.rmsName, "PAYINFO"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
