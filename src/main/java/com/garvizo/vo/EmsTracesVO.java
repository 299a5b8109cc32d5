/*
 * One node of a delivery trace. dateTime stays an unparsed string, and both fields can be read and
 * set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 快递轨迹节点
 */
public class EmsTracesVO extends Entity {
	private String dateTime;
	private String info;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
