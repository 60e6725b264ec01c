/*
 * A dialog base class whose window wraps its layout in the commonDia style, with whether back
 * cancels it chosen by the caller.
 */
package com.zalrifen.universal.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalrifen.universal.R;

/**
 * 通用对话框：大小随内容，使用commonDia样式。
 * 构造时已setContentView，子类的字段初始化可直接findViewById。
 */
public class DialogUniversalWrapContent extends Dialog {

	public DialogUniversalWrapContent(Context context, int layout, boolean cancelable) {
		super(context, R.style.commonDia);
		setContentView(layout);
		setCancelable(cancelable);
	}

	/** 子类里的OnClickListener指View的，而非Dialog继承的DialogInterface的。 */
	public interface OnClickListener extends android.view.View.OnClickListener {
	}
}
