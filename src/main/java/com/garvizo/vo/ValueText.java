/*
 * An option made of a value and display text.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 值与文本
 */
public class ValueText extends Entity {
	private String value;
	private String text;
	/**
	 * The only field with a setter, so selection can change while value and text stay fixed.
	 */
	private boolean is_s; // 是否选中

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public boolean isIs_s() {
		return is_s;
	}

	public void setIs_s(boolean is_s) {
		this.is_s = is_s;
	}
}
