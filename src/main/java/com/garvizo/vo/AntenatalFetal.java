/*
 * Holds one fetal check record behind getters and setters. nowTime and checked are left as public
 * fields that are read and written directly.
 */
package com.garvizo.vo;

public class AntenatalFetal {

	private String id; // 主键ID

	/**
	 * Boxed types let each value stay null when it is absent, unlike primitives.
	 */
	private Integer pregDays; // 孕天数

	private String fetalStatus; // 胎儿发育情况

	private Double high; // 宫高

	private Double weight; // 腹围

	private Integer birthdays; // 孕次

	private String pic; // 胎位异常情况

	public String nowTime;
	
	public boolean checked;

	/**
	 * A record counts as new while its id is null or empty; the null test comes first so isEmpty
	 * never runs on null.
	 */
	public boolean isNew() {
		return id == null || this.id.isEmpty();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setPregDays(Integer pregDays) {
		this.pregDays = pregDays;
	}

	public Integer getPregDays() {
		return pregDays;
	}

	public void setFetalStatus(String fetalStatus) {
		this.fetalStatus = fetalStatus;
	}

	public String getFetalStatus() {
		return fetalStatus;
	}

	public void setHigh(Double high) {
		this.high = high;
	}

	public Double getHigh() {
		return high;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Double getWeight() {
		return weight;
	}

	public void setBirthdays(Integer birthdays) {
		this.birthdays = birthdays;
	}

	public Integer getBirthdays() {
		return birthdays;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return pic;
	}
}
