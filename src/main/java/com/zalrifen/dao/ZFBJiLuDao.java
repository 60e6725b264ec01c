/*
 * Turns each stored recharge record into one display line, newest first; BaseDao.open must have
 * run first.
 */
package com.zalrifen.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝充值记录（订单号、金额（元）、时间），先 BaseDao.open
 */
public class ZFBJiLuDao extends BaseDao {
	public static final String TABLE = "zfbjilu";

	/** 全部记录，新的在前，每条一行文字 */
	public List<String> queryAllZFBJiLu() {
		List<String> jilus = new ArrayList<String>();
		Cursor c = myDatabase.query(TABLE, new String[] { "orderid", "money", "time" },
				null, null, null, null, "_id DESC");
		try {
			while (c.moveToNext()) {
				// Indexes follow the projection (0 orderid, 1 money, 2 time), so each line reads
				// time, yuan, order id.
				jilus.add(c.getString(2) + "  " + c.getInt(1) + "元  订单号:" + c.getString(0));
			}
		} finally {
			c.close();
		}
		return jilus;
	}
}
