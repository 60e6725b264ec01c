/*
 * Scales a view tree laid out for 854x480 to DeviceInfo's screen size. viewScaleOprea computes x
 * and y factors; scale then recurses through every view, multiplying fixed sizes, margins, padding
 * and text size. The values are multiplied in place, so calling it twice on one tree scales them
 * twice.
 */
package com.zalrifen.universal.res;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrifen.universal.utils.DeviceInfo;

/**
 * 界面按 854x480 设计，这里按 DeviceInfo 的屏幕大小缩放整棵 view 树
 */
public class ResViewMgr {
	public static final float DESIGN_WIDTH = 854f;
	public static final float DESIGN_HEIGHT = 480f;

	/**
	 * @param keepRatio true 时宽高用同一比例（取小的），false 时宽高各自拉伸到屏幕
	 */
	public static void viewScaleOprea(View root, boolean keepRatio) {
		if (root == null || DeviceInfo.ScreenWidth <= 0 || DeviceInfo.ScreenHeight <= 0)
			return;
		// Example: on a 1280x720 screen, sx is about 1.499 and sy is 1.5; with keepRatio both
		// become 1.499.
		float sx = DeviceInfo.ScreenWidth / DESIGN_WIDTH;
		float sy = DeviceInfo.ScreenHeight / DESIGN_HEIGHT;
		if (keepRatio)
			sx = sy = Math.min(sx, sy);
		scale(root, sx, sy);
	}

	private static void scale(View v, float sx, float sy) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			// MATCH_PARENT / WRAP_CONTENT 是负数，不缩放
			if (lp.width > 0)
				lp.width = (int) (lp.width * sx);
			// The int cast truncates, so 100 px at 1.499 becomes 149.
			if (lp.height > 0)
				lp.height = (int) (lp.height * sy);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins((int) (mlp.leftMargin * sx), (int) (mlp.topMargin * sy),
						(int) (mlp.rightMargin * sx), (int) (mlp.bottomMargin * sy));
			}
			v.setLayoutParams(lp);
		}
		// Padding is scaled even when the view has no layout params.
		v.setPadding((int) (v.getPaddingLeft() * sx), (int) (v.getPaddingTop() * sy),
				(int) (v.getPaddingRight() * sx), (int) (v.getPaddingBottom() * sy));
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// Text uses the smaller factor so it still fits when width and height stretch
			// unevenly; getTextSize is in pixels, hence COMPLEX_UNIT_PX.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * Math.min(sx, sy));
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++)
				scale(vg.getChildAt(i), sx, sy);
		}
	}
}
