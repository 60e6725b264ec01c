/*
 * Splits a short into two little-endian bytes; for example, 0x1234 gives {0x34, 0x12}.
 */
package com.zalrifen.universal.utils;

/** 高低字节转换(C++ 端为小端) */
public class HighLowByteConvert {
	public static byte[] toLH(short n) {
		return new byte[] { (byte) n, (byte) (n >> 8) };
	}
}
