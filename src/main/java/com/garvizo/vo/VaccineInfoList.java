/*
 * Carries the current and upcoming vaccine texts plus a list of VaccineInfoVO entries, each behind
 * plain accessors.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class VaccineInfoList extends Entity {

	/**
	 * 本次疫苗
	 */
	private String nowVaccine;
	
	/**
	 * 近期待接种疫苗
	 */
	private String laterVaccine;
	
	public String getLaterVaccine() {
		return laterVaccine;
	}

	public void setLaterVaccine(String laterVaccine) {
		this.laterVaccine = laterVaccine;
	}

	public String getNowVaccine() {
		return nowVaccine;
	}

	public void setNowVaccine(String nowVaccine) {
		this.nowVaccine = nowVaccine;
	}

	private List<VaccineInfoVO> VaccineAvaulables;
	
	/**
	 * 年龄提示
	 */
	private String ageStr;

	public List<VaccineInfoVO> getVaccineAvaulables() {
		return VaccineAvaulables;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to the caller's list show through
	 * here.
	 */
	public void setVaccineAvaulables(List<VaccineInfoVO> vaccineAvaulables) {
		VaccineAvaulables = vaccineAvaulables;
	}
}
