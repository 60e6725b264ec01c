package com.zalrifen.universal;

import android.app.Activity;

/**
 * Base of the app's activities. app is the running activity, for code that has no Context at
 * hand (dialogs built from static code, Netty threads posting to the UI thread).
 */
public class BaseActivity extends Activity {
	public static BaseActivity app;

	public static BaseActivity getApp() {
		return app;
	}
}
