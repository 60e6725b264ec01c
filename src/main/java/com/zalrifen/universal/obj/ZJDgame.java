/*
 * Mutable bean for one hall game entry, filled through setters. All fields except id and gonggao
 * can also be read back through getters.
 */
package com.zalrifen.universal.obj;

/**
 * 大厅里的一个游戏（1/456 的一条记录）
 */
public class ZJDgame {
	/**
	 * id and gonggao have setters but no getters, so nothing in this class exposes them once set.
	 */
	private long id;
	private String gonggao;
	private float verid;
	private boolean enable;
	private String tip;
	private String pkg;
	private String cls;
	private String url;
	private long lYmUpdataFlag;
	private long lFroceUpdataFlag;

	public void setId(long id) {
		this.id = id;
	}

	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}

	public float getVerid() {
		return verid;
	}

	public void setVerid(float verid) {
		this.verid = verid;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getlYmUpdataFlag() {
		return lYmUpdataFlag;
	}

	public void setlYmUpdataFlag(long lYmUpdataFlag) {
		this.lYmUpdataFlag = lYmUpdataFlag;
	}

	public long getlFroceUpdataFlag() {
		return lFroceUpdataFlag;
	}

	public void setlFroceUpdataFlag(long lFroceUpdataFlag) {
		this.lFroceUpdataFlag = lFroceUpdataFlag;
	}
}
