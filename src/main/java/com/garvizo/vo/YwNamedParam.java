package com.garvizo.vo;

/**
 * xb is a free string; values other than the noted two are accepted.
 */
public class YwNamedParam {

	/**
	 * 用户id
	 */
	public String userid;
	
	/**
	 * 姓
	 */
	public String xing;
	
	/**
	 * 名字
	 */
	public String ming;

	/**
	 * 姓名首字母
	 */
	public String ym;
	
	/**
	 * 性别，'男'，'女'
	 */
	public String xb;
	
	/**
	 * 生日
	 */
	public String birthDay;
}
