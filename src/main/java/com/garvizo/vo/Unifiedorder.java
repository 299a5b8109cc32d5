/*
 * Order request data: buyer id, mobile and IP, item text, fee amounts as integers alongside a fee
 * string, and delivery address parts split by province, city, county and town.
 */
package com.garvizo.vo;

public class Unifiedorder {
	public String userid;

	public String mobile;

	public String ip;

	public String type, tradeNo, project;

	public String body, feeStr, detail, plan;

	/**
	 * fee and expressFee, like otherFee, are ints that read 0 until set, and are separate from the
	 * text in feeStr.
	 */
	public int fee, expressFee;
	
	public int otherFee;
	
	public String product;

	public String name;

	public String expressCity, expressCounty, expressTown, expressAddr;
	
	public String toCheckTime;

	public String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String expressAddress;

	public String expressProv;

}
