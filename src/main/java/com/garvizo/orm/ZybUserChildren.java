/*
 * Read-only child record with getters only and no setters.
 */
package com.garvizo.orm;

import java.util.Date;

/**
 * 用户的宝宝（出生证）
 */
public class ZybUserChildren extends Entity {
	private String chilrenId;
	private String name;
	/**
	 * birthday is a Date and stays null when it is unset.
	 */
	private Date birthday;
	private String birthNo; // 出生证号
	private String babySign; // 宝宝签名

	public String getChilrenId() {
		return chilrenId;
	}

	public String getName() {
		return name;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getBirthNo() {
		return birthNo;
	}

	public String getBabySign() {
		return babySign;
	}
}
