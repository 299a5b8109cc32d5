/*
 * Naming request that can only be written: private fields with setters and no getters.
 */
package com.garvizo.orm;

import java.util.Date;

/**
 * 起名申请
 */
public class ZybNamed extends Entity {
	private String namedUser; // 申请起名的用户
	private String master; // 起名大师
	private String gender; // 1男 2女
	/**
	 * nameNumber is an int and reads as 0 until it is set.
	 */
	private int nameNumber;
	private String surname; // 姓
	/**
	 * birthday stays null until setBirthday is called.
	 */
	private Date birthday;
	private String ethnicity; // 民族
	private String avoid; // 避讳字
	/**
	 * These are free-text fields, and null stands for not given.
	 */
	private String require; // 寓意要求

	public void setNamedUser(String namedUser) {
		this.namedUser = namedUser;
	}

	public void setMaster(String master) {
		this.master = master;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNameNumber(int nameNumber) {
		this.nameNumber = nameNumber;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setEthnicity(String ethnicity) {
		this.ethnicity = ethnicity;
	}

	public void setAvoid(String avoid) {
		this.avoid = avoid;
	}

	public void setRequire(String require) {
		this.require = require;
	}
}
