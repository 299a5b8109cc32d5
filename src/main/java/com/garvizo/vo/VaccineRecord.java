/*
 * Groups vaccination records under one age in months, together with that age's display label.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class VaccineRecord extends Entity {

	/**
	 * ageStr,*月龄|*周岁
	 */
	public String ageStr;

	/**
	 * age,年龄,单位月
	 */
	public int age;

	/**
	 * 接种清单
	 */
	public List<VaccineReceiveVO> VaccineReceives;
}
