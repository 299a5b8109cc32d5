/*
 * Query input for a same-birthday search: user, birthday, city and county filters, page number,
 * and code options.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class SameBirthdayParams extends Entity {
	public String userid;
	public String birthday;
	public String city;
	public String county;
	public int page;
	public boolean ifCode;
	public String code;
	public String pcode;
}
