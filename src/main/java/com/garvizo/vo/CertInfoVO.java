/*
 * Public-field bundle for one certificate: a CertInfo, a BccUnit, a CertBaby list, an address name
 * array, express delivery codes and names, a delivery fee, and two private household code names.
 * Some public fields also have getters and setters, so both routes reach the same value.
 */
package com.garvizo.vo;

import com.garvizo.orm.BccUnit;
import com.garvizo.orm.CertBaby;
import com.garvizo.orm.CertInfo;
import com.garvizo.orm.Entity;

import java.util.List;

public class CertInfoVO extends Entity {

	public CertInfo info;// 证书信息
	public BccUnit unit;// 生育登记
	/**
	 * The setter keeps and the getter returns the same array object, so edits made through it
	 * change this object's state.
	 */
	public String [] addressCodeName; //地址数组
	public List<CertBaby> babys;// 宝宝信息
	/**
	 * The express fields have no getters or setters and can only be reached as public fields.
	 */
	public String expressProv;        //证书快递地址：省（与行政区域表区域编码对应：Bcs_District）
	public String expressCity;  //证书快递地址：市（与行政区域表区域编码对应：Bcs_District）
	public String expressCounty;  //证书快递地址：县（区）（与行政区域表区域编码对应：Bcs_District）
	public String expressTown;    //证书快递地址：乡镇（与行政区域表区域编码对应：Bcs_District）
	public String expressRegionName;//Bcs_CertExpress快递地址省市县
	public String expressTownName;//Bcs_CertExpress快递乡镇
	/**
	 * int, not Integer, so an unset fee reads as 0.
	 */
	public int expressPrice;	//快递费
	public String expressAddress;  //证书快递地址：地址详情
	/**
	 * Unlike the other fields these two are private and can only be reached through their getters
	 * and setters.
	 */
	private String motherHouseholdCodeName; //母方户籍地址
	private String fatherHouseholdCodeName; //父方户籍地址
	
	
	public BccUnit getUnit() {
		return unit;
	}
	public void setUnit(BccUnit unit) {
		this.unit = unit;
	}
	public CertInfo getInfo() {
		return info;
	}
	public void setInfo(CertInfo info) {
		this.info = info;
	}
	public List<CertBaby> getBabys() {
		return babys;
	}
	public void setBabys(List<CertBaby> babys) {
		this.babys = babys;
	}
	public String [] getAddressCodeName() {
		return addressCodeName;
	}
	public void setAddressCodeName(String [] addressCodeName) {
		this.addressCodeName = addressCodeName;
	}
	public String getMotherHouseholdCodeName() {
		return motherHouseholdCodeName;
	}
	public void setMotherHouseholdCodeName(String motherHouseholdCodeName) {
		this.motherHouseholdCodeName = motherHouseholdCodeName;
	}
	public String getFatherHouseholdCodeName() {
		return fatherHouseholdCodeName;
	}
	public void setFatherHouseholdCodeName(String fatherHouseholdCodeName) {
		this.fatherHouseholdCodeName = fatherHouseholdCodeName;
	}
	
}
