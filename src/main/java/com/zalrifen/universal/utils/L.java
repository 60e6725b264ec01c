/*
 * Prints a debug message to standard output through one static method.
 */
package com.zalrifen.universal.utils;

/**
 * 调试输出类
 */
public class L 
{

	public static void D(String msg) 
	{
		System.out.println(msg);
	}
}
