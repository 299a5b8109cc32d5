/*
 * Holds one consultation's profile for a user: birthday, gender code, height and weight. Values
 * can only be set here; the class has no getters.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 咨询
 */
public class VhsConsult extends Entity {
	private String birthday;
	private String gender; // 1男 2女
	/**
	 * Height and weight are boxed Doubles, so they can be left null.
	 */
	private Double height;
	private Double weight;
	private String user;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
