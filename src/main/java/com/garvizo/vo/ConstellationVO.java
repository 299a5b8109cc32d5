/*
 * Read-only record of name, date, url and total. total is a primitive int, so it reads 0 when
 * never set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 星座重名统计
 */
public class ConstellationVO extends Entity {
	private String name;
	private String date;
	private String url;
	private int total;

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getUrl() {
		return url;
	}

	public int getTotal() {
		return total;
	}
}
