/*
 * Holds one growth measurement of a child, with weight, height, the time it was taken and a
 * creation time, as a mutable bean; isNew tells a caller whether the record has no id yet.
 */
package com.garvizo.vo;

import java.util.Date;

public class ChildrenRecord {
	
	private String id;
	private String userChildren;
	private Integer weight;//体重(g)
	private Double high;//身高
	private Date recordTime;//记录时间
	private Date ctime;
	/**
	 * Public as well as reachable through its accessors; nothing here derives it from recordTime,
	 * so the two can disagree.
	 */
	public String recordTimeStr;
	private String birthdayLater;//生日时差

	public String getBirthdayLater() {
		return birthdayLater;
	}

	/**
	 * A null or empty id counts as new; an id made only of spaces is not empty, so it reads as
	 * existing.
	 */
	public boolean isNew(){
		return this.id == null || this.id.isEmpty();
	}
	
	public String getRecordTimeStr() {
		return recordTimeStr;
	}
	public void setRecordTimeStr(String recordTimeStr) {
		this.recordTimeStr = recordTimeStr;
	}
	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setUserChildren(String value) {
		this.userChildren = value;
	}
	
	public String getUserChildren() {
		return this.userChildren;
	}
	
	public void setWeight(Integer value) {
		this.weight = value;
	}
	
	public Integer getWeight() {
		return this.weight;
	}
	
	public void setHigh(Double value) {
		this.high = value;
	}
	
	public Double getHigh() {
		return this.high;
	}
	
	public void setRecordTime(Date value) {
		this.recordTime = value;
	}
	
	public Date getRecordTime() {
		return this.recordTime;
	}
	
	public void setCtime(Date value) {
		this.ctime = value;
	}
	
	public Date getCtime() {
		return this.ctime;
	}
	
	
	
	
}
