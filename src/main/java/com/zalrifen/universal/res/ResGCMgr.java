/*
 * Walks a view tree depth-first. For each view that has a background, it detaches the drawable's
 * callback and clears the background, then recurses into every child of a ViewGroup.
 */
package com.zalrifen.universal.res;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 释放 view 树上的背景图
 */
public class ResGCMgr {
	/** root 为 null 时什么也不做 */
	@SuppressWarnings("deprecation")
	public static void ReleaseOprea(View root) {
		if (root == null)
			return;
		Drawable d = root.getBackground();
		if (d != null) {
			// The callback is cleared before the background is dropped, so the drawable no longer
			// points back at the view.
			d.setCallback(null);
			root.setBackgroundDrawable(null);
		}
		if (root instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) root;
			for (int i = 0; i < vg.getChildCount(); i++)
				ReleaseOprea(vg.getChildAt(i));
		}
	}
}
