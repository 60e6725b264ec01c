/*
 * Holds a process-wide debug flag that any code can read or switch.
 */
package com.zalrifen.logout;

/**
 * 调试开关
 */
public class LogDebug {
	public static boolean isDebug = true;

	public static void setDebug(boolean debug) {
		isDebug = debug;
	}
}
