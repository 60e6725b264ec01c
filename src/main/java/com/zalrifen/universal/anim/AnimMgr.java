/*
 * Restarts a frame animation on a view's background through one shared instance, optionally
 * installing a new animation first.
 */
package com.zalrifen.universal.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * 帧动画
 */
public class AnimMgr {
	private static AnimMgr animMgr;

	public static synchronized AnimMgr getInstance() {
		if (animMgr == null)
			animMgr = new AnimMgr();
		return animMgr;
	}

	private AnimMgr() {
	}

	/**
	 * 播放 view 背景上的帧动画；anim 不为 null 时先把它设为背景
	 */
	@SuppressWarnings("deprecation")
	public void playFrameAnim(View v, AnimationDrawable anim) {
		if (anim != null)
			v.setBackgroundDrawable(anim);
		if (!(v.getBackground() instanceof AnimationDrawable))
			return;
		final AnimationDrawable ad = (AnimationDrawable) v.getBackground();
		// Posting runs the restart on the UI thread; calling stop before start makes a running
		// animation begin again from its first frame.
		v.post(new Runnable() {
			public void run() {
				ad.stop();
				ad.start();
			}
		});
	}
}
