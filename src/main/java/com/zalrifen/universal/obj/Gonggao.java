/*
 * Plain holder for a notice's pop-up flag, title and body.
 */
package com.zalrifen.universal.obj;

/**
 * 公告，GetNetResource.httpGongGao 填写
 */
public class Gonggao {
	public boolean alertDisplay;
	public String notifyTitle;
	public String notifyContent;
}
