package com.zalrifen.universal;

/**
 * 全局状态
 */
public class GlobalMgr {
	/** 应用是否在后台（onPause 后为 true，onResume 后为 false） */
	public static volatile boolean isonPause = false;
}
