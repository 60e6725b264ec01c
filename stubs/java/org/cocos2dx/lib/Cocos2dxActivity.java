/* Stand-in for org.cocos2dx.lib.Cocos2dxActivity, the cocos2d-x engine's activity as this project
 * uses it: it makes the table's view and forwards pause/resume to it. It draws nothing. */
package org.cocos2dx.lib;

import android.view.View;
import android.view.WindowManager;

import com.zalrifen.universal.MainActivity;

public abstract class Cocos2dxActivity extends MainActivity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	// Each table start gets a fresh view; the latest one is the engine's current view.
	public View cocosInit() {
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		return mGLSurfaceView;
	}

	public void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void cocosOnResume() {
		if (mGLSurfaceView != null) mGLSurfaceView.onResume();
	}

	public void cocosOnpause() {
		if (mGLSurfaceView != null) mGLSurfaceView.onPause();
	}

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}
}
