/*
 * Gives every abstract lifecycle hook of Scene an empty body, so subclasses override only the
 * hooks they need, such as init and viewScale.
 */
package com.zalrifen.universal.scene;

import android.app.Activity;
import android.view.View;

/**
 * Scene whose lifecycle steps do nothing unless overridden.
 */
public abstract class SceneAdapter extends Scene {

	public SceneAdapter(int id, int layoutId, Activity act) {
		super(id, layoutId, act);
	}

	public SceneAdapter(int id, View layoutView, Activity act) {
		super(id, layoutView, act);
	}

	public void init() {
	}

	public void viewScale() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void release() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
