/*
 * Hex-encodes the MD5 of a string's GBK bytes, two lowercase digits per byte, 32 characters in
 * all; checked exceptions are rethrown as RuntimeException.
 */
package com.zalrifen.universal.utils;

import java.security.MessageDigest;

/** 每个连接的附件；md5 为 32 位小写十六进制(对 GBK 字节) */
public class NetCommun {
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("GBK"));
			StringBuilder sb = new StringBuilder();
			for (byte x : d)
				sb.append(String.format("%02x", x & 0xFF));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
