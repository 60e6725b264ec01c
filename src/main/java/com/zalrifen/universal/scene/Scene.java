package com.zalrifen.universal.scene;

import android.app.Activity;
import android.view.View;

import com.zalrifen.universal.utils.DialogUtil;
import com.zalrifen.universal.utils.MyTools;

/**
 * One screen of the activity: a layout (resource id or ready view) set as the activity's content
 * when SceneMgr creates the scene.
 */
public abstract class Scene {
	protected int id;
	protected int layoutId;
	protected View layoutView;
	protected Activity act;
	/** false: the scene leaves the back stack once another scene is pushed over it. */
	public boolean isNeedPush = true;
	/** true: SceneMgr leaves the loading dialog up after creating it. */
	public boolean isCocos2dScene = false;

	public Scene(int id, int layoutId, Activity act) {
		this.id = id;
		this.layoutId = layoutId;
		this.act = act;
	}

	public Scene(int id, View layoutView, Activity act) {
		this.id = id;
		this.layoutView = layoutView;
		this.act = act;
	}

	public int getId() {
		return id;
	}

	public Activity getAct() {
		return act;
	}

	public void onCreate() {
		if (layoutView != null) {
			act.setContentView(layoutView);
		} else {
			act.setContentView(layoutId);
		}
		init();
		viewScale();
		onStart();
	}

	public void onDestroy() {
		onStop();
		release();
	}

	/** Callable from any thread. */
	public void updateDissmissWaitDia() {
		act.runOnUiThread(new Runnable() {
			public void run() {
				DialogUtil.dismissWaitDialog();
			}
		});
	}

	public int getIDByName(String name) {
		return MyTools.getIDByName(act, name);
	}

	public int getDrawbleIDByName(String name) {
		return MyTools.getDrawbleIDByName(act, name);
	}

	/** Looks up the layout's views; runs right after the layout is set. */
	public abstract void init();

	public abstract void viewScale();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void release();

	public abstract void onResume();

	public abstract void onPause();
}
