/*
 * Carries the data of a birth medical certificate as plain strings: the baby's name, number, sex,
 * birth date and measurements, matching identity groups for the mother and the father, and the
 * issuing unit. Numbers and dates are text too, so nothing here parses them or converts units.
 */
package com.garvizo.vo;

public class FirstCertVO {
	public String babyName;
	public String birthNo;//出生医学编号String
	public String gender;
	public String birthday;
	public String birthWeight;//出生体重String（单位g）
	public String birthHigh;//出生身长
	public String pregWeek;//孕周String
	public String motherName;
	public String motherNationality;
	public String motherEthnic;
	public String motherCertType;
	public String motherCertNo;
	public String motherCertAddr;
	public String fatherName;
	public String fatherNationality;
	public String fatherEthnic;
	public String fatherCertType;
	public String fatherCertNo;
	public String fatherCertAddr;
	public String admissionNo;
	public String mage;
	public String fage;
	public String certTime;
	public String unitName;
	public String unitAddress;
}
