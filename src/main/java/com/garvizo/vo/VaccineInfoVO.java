/*
 * Age-grouped vaccine view: a month age with its derived label, current and upcoming vaccine text,
 * free, optional and conflicting vaccine lists, and the next vaccines with date, weekday and gap
 * strings.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;
import java.util.List;

/**
 * 查询针型vo
 *
 */
public class VaccineInfoVO extends Entity {

	/**
	 * 年龄
	 */
	public int age;
	
	/**
	 * 本次疫苗
	 */
	private String nowVaccine;
	
	/**
	 * 近期待接种疫苗
	 */
	private String laterVaccine;

	/**
	 * 年龄提示
	 */
	private String ageStr;
	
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
	
	// 免费疫苗列表
	public List<VaccineInfo> VaccineInfos;

	// 可选疫苗列表
	public List<VaccineInfo> VaccineAvaulables;
	
	// 禁接种疫苗列表
	public List<VaccineInfo> VaccineConflicts;

	// 下次待接种疫苗及时间、星期、相差天数
	public List<VaccineInfo> nextVaccines;
	public String nextVaccineTime;
	public String nextVaccineWeek;
	public String nextVaccineLater;

	// 接种单位名称
	private String unitName;

	// 预约提醒日期
	private Date remindTime;

	public String getUnitName() {
		return unitName;
	}

	public Date getRemindTime() {
		return remindTime;
	}

	/**
	 * Computes the label from age on every call: 6 gives 6月龄, 18 gives 1岁半 and 36 gives 3周岁. The
	 * four branches cover every int, with negatives going to the month branch.
	 */
	public String getAgeStr() {
		if(age==0){
			return "出生";
		}else if(age<12){
			return age + "月龄";
		}else if(age >= 12 && age%12 != 6){
			return (age/12) +"周岁";
		}else if(age >= 12 && age%12 == 6){
			return (age/12) + "岁半";
		}
		return null;
	}

	public void setAgeStr(String ageStr) {
		this.ageStr = ageStr;
	}
}
