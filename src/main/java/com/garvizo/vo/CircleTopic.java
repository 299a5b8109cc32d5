/*
 * Outgoing circle post built through setters only. Nothing in this class reads the fields back.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 圈子话题（发帖）
 */
public class CircleTopic extends Entity {
	private String zybCircle;
	private String content;
	/**
	 * address is free text, kept separately from the cityCode and countyCode values.
	 */
	private String address;
	private String cityCode;
	private String countyCode;
	private String cuser;
	private String uuser;
	private String pid; // 回复的话题id
	private String ruser; // 被回复人

	public void setZybCircle(String zybCircle) {
		this.zybCircle = zybCircle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public void setCuser(String cuser) {
		this.cuser = cuser;
	}

	public void setUuser(String uuser) {
		this.uuser = uuser;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRuser(String ruser) {
		this.ruser = ruser;
	}
}
