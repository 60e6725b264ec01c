/*
 * Converts half-width text to full-width: a space becomes U+3000, and characters 33 to 126 move up
 * by 65248, so A becomes U+FF21.
 */
package com.zalrifen.universal.utils;

public class TextUtil {
	/** 半角转全角 */
	public static String bj2qj(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ')
				c[i] = '\u3000';
			else if (c[i] > ' ' && c[i] < 127)
				c[i] += 65248;
		}
		return new String(c);
	}
}
