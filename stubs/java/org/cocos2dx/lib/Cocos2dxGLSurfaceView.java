/* Stand-in for org.cocos2dx.lib.Cocos2dxGLSurfaceView, the engine's GL view: a plain view that
 * draws nothing and only keeps its paused/exited state. */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	public boolean paused;
	public boolean exited;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void onResume() {
		paused = false;
		Log.d("Cocos2dxGLSurfaceView", "onResume");
	}

	public void onPause() {
		paused = true;
		Log.d("Cocos2dxGLSurfaceView", "onPause");
	}

	// The game has left its table: the view stops for good.
	public void exitView() {
		exited = true;
		paused = true;
		Log.d("Cocos2dxGLSurfaceView", "exitView");
	}
}
