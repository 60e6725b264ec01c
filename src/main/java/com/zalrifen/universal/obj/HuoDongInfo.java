/*
 * Lazily created process-wide singleton that holds the activity values. The fields are volatile so
 * a value set on one thread is seen by readers on another. HDInfo starts as an empty string, not
 * null.
 */
package com.zalrifen.universal.obj;

/**
 * 登录配置（1/7）里的活动数据
 */
public class HuoDongInfo {
	private static HuoDongInfo huoDongInfo;

	/**
	 * synchronized, so two first callers cannot create two instances.
	 */
	public static synchronized HuoDongInfo getInstance() {
		if (huoDongInfo == null)
			huoDongInfo = new HuoDongInfo();
		return huoDongInfo;
	}

	private HuoDongInfo() {
	}

	/** 注册赠送金币 */
	private volatile long ZSJinBi;
	/** 注册赠送话费（金蛋） */
	private volatile long ZSHuaFei;
	/** 充值倍率 */
	private volatile long CZvalue;
	/** 活动说明，大厅活动广告和充值框显示 */
	private volatile String HDInfo = "";

	public void setZSJinBi(long zSJinBi) {
		ZSJinBi = zSJinBi;
	}

	public void setZSHuaFei(long zSHuaFei) {
		ZSHuaFei = zSHuaFei;
	}

	public long getCZvalue() {
		return CZvalue;
	}

	public void setCZvalue(long cZvalue) {
		CZvalue = cZvalue;
	}

	public String getHDInfo() {
		return HDInfo;
	}

	public void setHDInfo(String hDInfo) {
		HDInfo = hDInfo;
	}
}
