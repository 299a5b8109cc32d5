/*
 * One row of a same-birthday listing with baby details, birth and current location, contact
 * numbers and an invite flag.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class SameBirthdayList extends Entity{
	public String userid;
	public String babyName;
	public String babyGender;
	public String motherMobile;
	public String birthCityName;
	public String birthCountyName;
	public String cityName;
	public String cityCode;
	public String mobile;
	public String attentionUserId;
	/**
	 * Primitive boolean, so rows that never set it read as false.
	 */
	public boolean invite;
}
