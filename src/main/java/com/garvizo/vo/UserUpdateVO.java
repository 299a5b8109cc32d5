package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * babySign and sign are separate fields; setting one leaves the other unchanged.
 */
public class UserUpdateVO extends Entity {
	/**
	 * 	用户编号 babyNo birthNo
	 * */
	public String birthNo;

	/**
	 * 	宝宝姓名
	 * */
	public String babyName;

	/**
	 * 	签名
	 * */
	public String babySign;

	/**
	 * 	女宝宝预产期 设置为1900-01-01或者为空 为不打开预产期
	 * */
	public String birthDay;

	/**
	 * 	宝宝的户口身份证类型
	 * */
	public String certId;

	/**
	 * 	宝宝的签名设置
	 * */
	public String sign;
}
