/*
 * Result of a same-birthday search: status code and message, the baby total, the matched rows, and
 * a region list.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class SameBirthdayVO extends Entity {
	public int code;
	public String msg;
	public int babyTotal;
	public String birthday;
	public List<SameBirthdayList> list;
	public List<BaseRegion> baseRegions;
}
