/*
 * Flat report record whose fields are public and read or written directly; only id also has a
 * getter and a setter.
 */
package com.garvizo.orm;

import java.util.Date;

public class CertBirthReport extends Entity {
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String id; 
	public String month;
	public int type;
	/**
	 * The int and double fields start at 0 when never assigned, so a zero count or measure cannot
	 * be told apart from a missing one.
	 */
	public int sumChildrenCount;
	public int sumPregDaysCount;
	public String persons;
	public String animals;
	public String weightPer;
	public int weightCount;
	public String highPer;
	public int highCount;
	public String pregDaysPer;
	public int pregDaysCount;
	public String constellation;
	/**
	 * birthday is the only Date field; month, year, day and hour are held as Strings.
	 */
	public Date birthday;
	public String gender;
	public String name;
	public double bmi;
	public int pregDays;
	public double birthHigh;
	public double birthWeight;
	public String deliMode;
	public String year;
	public String unitCity;
	public String unitCounty;
	public String unitCityName;
	public String unitTown;
	public String unitName;
	public String day;
	public int sameProvCount;
	public int sameCityCount;
	public int sameCountyCount;
	public int sameNameCount;
	public int sameBirthdayCount;
	public String hour;
	public String cityCode;
	public String cityName;
	public String unitTownName;
	public String unitCountyName;

}
