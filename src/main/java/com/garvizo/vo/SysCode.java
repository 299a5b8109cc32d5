/*
 * Read-only pair of a code and its display name.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 系统代码
 */
public class SysCode extends Entity {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
