/*
 * Read-only region record holding code, pcode and name; the class exposes getters only.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 区域（医院）
 */
public class BaseRegion extends Entity {
	private String code;
	private String pcode;
	private String name;

	public String getCode() {
		return code;
	}

	public String getPcode() {
		return pcode;
	}

	public String getName() {
		return name;
	}
}
