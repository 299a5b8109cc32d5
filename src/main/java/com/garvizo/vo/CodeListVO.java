/*
 * One filter group: a title, a selection type and its options.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 一组筛选条件
 */
public class CodeListVO extends Entity {
	public String title;
	public String type; // 0单选
	public List<ValueText> vts;
}
