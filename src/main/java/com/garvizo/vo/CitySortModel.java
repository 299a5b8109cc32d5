/*
 * Read-only pair of a city name and its sortLetters value.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 城市（按拼音首字母排序）
 */
public class CitySortModel extends Entity {
	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
