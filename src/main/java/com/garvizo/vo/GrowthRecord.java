/*
 * One growth chart point: record time, age in months and days, weight and height.
 */
package com.garvizo.vo;

import java.util.Date;

public class GrowthRecord {
	public Date recordTime;
	public String birthdayLater;
	public int total;//总月份
	public Double weight;
	public Double high;
	public Double xTotal;
	public int month;
	public int day;
}
