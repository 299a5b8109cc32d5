/*
 * One vaccination record: record id, vaccine code and name, dose, age, and the date both as a Date
 * and as text.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class VaccineReceiveVO extends Entity{	
	/**
	 * 接种记录id
	 */
	public String id;

	/**
	 * 本次接种
	 */
	public String code;
	
	/**
	 * 接种日期
	 */
	public Date time;
	
	public String timeStr;
	
	/**
	 * 疫苗名称
	 */
	public String name;
	
	public String dose;
	
	/**
	 * age,年龄
	 */
	public int age;
}
