/*
 * Plain data holder for one activity entry, with public fields and no logic.
 */
package com.zalrifen.universal.obj;

public class HuoDong2014 {
	public boolean IsOpen;
	public int StartDate;
	public int EndDate;
	public String LinkUrl;
	public String ImgName;
	public String imageID;
	public String ActivityTitle;
	public String ActivityContent;
	public String IsShowDetail;
	public String Sort;
}
