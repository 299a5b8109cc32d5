/*
 * Stores one past illness and surgery entry: a health flag, disease and operation names with their
 * dates, a recovery date and a remark. The three Date getters return formatted strings rather than
 * Dates, in yyyy-M-d form, and an empty string when no date is set. The public *Str fields are
 * separate strings that nothing here fills from those dates. isNew reports whether the id is still
 * null or empty.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthAnamnesis extends Entity {
	
	
	private String id;
	private String health;//1-无异常 0-事件骇
	private String diseaseName;//患病名称
	private Date diseaseDate;//患病时间
	private String operationName;//手术名称
	private Date operationDate;//手术时间
	private String operationStatus;//手术后遗症
	private Date operationBackDate;//手术恢复时间
	private String remark;//备注
	/**
	 * These public strings are not derived from the Date fields; the Date getters format on their
	 * own, so the two can differ.
	 */
	public String diseaseDateStr;
	   public String operationDateStr;
	   public String operationBackDateStr;
	
	/**
	 * True for a null or empty id; an id of spaces is not empty and so reads as existing.
	 */
	public boolean isNew(){
		return this.id == null || this.id.isEmpty();
	}
	
	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setHealth(String value) {
		this.health = value;
	}
	
	public String getHealth() {
		return this.health;
	}
	
	public void setDiseaseName(String value) {
		this.diseaseName = value;
	}
	
	public String getDiseaseName() {
		return this.diseaseName;
	}
	
	public void setDiseaseDate(Date value) {
		this.diseaseDate = value;
	}
	
	public String getDiseaseDate() {
		// Starts as "" so a missing date yields an empty string instead of null.
		String date = "";
		if(this.diseaseDate!=null){
			// Month and day are not zero-padded, so the fifth day of the third month prints as the
			// year followed by -3-5; a new formatter is built on each call, so no SimpleDateFormat
			// instance is shared between calls.
			date = new SimpleDateFormat("yyyy-M-d").format(diseaseDate);
		}
		return date;
	}
	
	public void setOperationName(String value) {
		this.operationName = value;
	}
	
	public String getOperationName() {
		return this.operationName;
	}
	
	public void setOperationDate(Date value) {
		this.operationDate = value;
	}
	
	/**
	 * Same pattern as getDiseaseDate: "" for no date, otherwise unpadded yyyy-M-d.
	 */
	public String getOperationDate() {
		String date = "";
		if(this.operationDate!=null){
			date = new SimpleDateFormat("yyyy-M-d").format(operationDate);
		}
		return date;
	}
	
	public void setOperationStatus(String value) {
		this.operationStatus = value;
	}
	
	public String getOperationStatus() {
		return this.operationStatus;
	}
	
	public void setOperationBackDate(Date value) {
		this.operationBackDate = value;
	}
	
	/**
	 * Same pattern again for the recovery date, with "" when it is unset.
	 */
	public String getOperationBackDate() {
		String date = "";
		if(this.operationBackDate!=null){
			date = new SimpleDateFormat("yyyy-M-d").format(operationBackDate);
		}
		return date;
	}
	
	public void setRemark(String value) {
		this.remark = value;
	}
	
	public String getRemark() {
		return this.remark;
	}
	
	public String getDiseaseDateStr() {
		return diseaseDateStr;
	}

	public void setDiseaseDateStr(String diseaseDateStr) {
		this.diseaseDateStr = diseaseDateStr;
	}

	public String getOperationDateStr() {
		return operationDateStr;
	}

	public void setOperationDateStr(String operationDateStr) {
		this.operationDateStr = operationDateStr;
	}

	public String getOperationBackDateStr() {
		return operationBackDateStr;
	}

	public void setOperationBackDateStr(String operationBackDateStr) {
		this.operationBackDateStr = operationBackDateStr;
	}
}
