/*
 * Bundles the filter groups and the sort options for institution lists.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 机构筛选条件
 */
public class CodeUnitVO extends Entity {
	public List<CodeListVO> vo1; // 筛选分组
	public List<ValueText> vo2; // 排序选项
}
