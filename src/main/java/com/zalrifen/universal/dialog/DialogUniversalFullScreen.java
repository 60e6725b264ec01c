/*
 * A dialog base class that builds itself from a layout in the transparent style and sizes its
 * window to fill the screen.
 */
package com.zalrifen.universal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.zalrifen.universal.R;

/**
 * 通用全屏对话框：透明的commonDiaTrans样式，窗口铺满屏幕。
 */
public class DialogUniversalFullScreen extends Dialog {

	public DialogUniversalFullScreen(Context context, int layout, boolean cancelable) {
		super(context, R.style.commonDiaTrans);
		setContentView(layout);
		setCancelable(cancelable);
		// The window fills both dimensions and FLAG_FULLSCREEN hides the status bar while the
		// dialog is shown.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
