/*
 * A unit summary row with code, name, address and mobile, plus a distance held as a String, so any
 * number formatting happens before it is set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class UnitVO extends Entity {
	/**
	 * 节点编号
	 */
	public String code;
	/**
	 * 节点名称
	 */
	public String name;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 手机号码
	 */
	public String mobile;

	/**
	 * 距离
	 */
	public String distance;
	

}
