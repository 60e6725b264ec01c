/*
 * Opens the SQLite database once per process and keeps it in a static field that every DAO reads,
 * so open must run before any query.
 */
package com.zalrifen.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库
 */
public class BaseDao {
	public static final String DB_NAME = "zalrifen.db";
	public static SQLiteDatabase myDatabase;

	public static synchronized void open(Context context) {
		if (myDatabase != null)
			return;
		myDatabase = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 支付宝充值记录
				db.execSQL("CREATE TABLE IF NOT EXISTS " + ZFBJiLuDao.TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, orderid TEXT, money INTEGER, time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// A version change just reruns the create step, and IF NOT EXISTS keeps existing
				// tables and rows.
				onCreate(db);
			}
		}.getWritableDatabase();
	}
}
