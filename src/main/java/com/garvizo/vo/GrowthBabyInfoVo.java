/*
 * Public-field record in which high, weight and growthKl are all strings.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 宝宝发育建议
 */
public class GrowthBabyInfoVo extends Entity {
	public String high;
	public String weight;
	public String growthKl; // 发育知识
}
