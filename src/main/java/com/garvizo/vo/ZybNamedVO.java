/*
 * Holds the naming-request inputs as public fields, with two helpers that turn birthday and gender
 * into display text.
 */
package com.garvizo.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZybNamedVO {

	public String masterName;
	public String surname;
	public String gender;//	性	2女1男
	public Date birthday;//	出生时间	
	public String ethnicity;//	民族	
	public String require;//	取名要求	
	public String avoid;//	避讳字	
	public int fee;//	付款金额	数字
	public int namenumber;//	匹配名字总数量	数字
	public String nameduser;//	已起名人数	
	public String productId ;
	
	/**
	 * Returns null, not "", when birthday is unset. The unpadded pattern renders 5 March 2020
	 * 09:07 as "2020-3-5 9:7".
	 */
	public String birthDayStr(){
		if(birthday != null){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d H:m");
			return df.format(birthday);
		}
		return null;
	}
	/**
	 * Only "2" maps to 女. Anything else, including null, "1" or an unknown code, maps to 男.
	 */
	public String genderName(){
		return "2".equals(gender) ? "女" : "男";
	}
}
