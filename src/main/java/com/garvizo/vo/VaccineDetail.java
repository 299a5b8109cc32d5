package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * Unset fields default: age to 0, receiveAble to false, time to null; name and title are set
 * independently.
 */
public class VaccineDetail extends Entity{

	/**
	 * id 接种id
	 * 
	 */
	public String receiveId;

	/**
	 * vaccineid 疫苗id
	 */
	public String vaccineId;

	/**
	 * 疫苗Icon是否显示
	 */
	public boolean receiveAble;

	/**
	 * 疫苗接种时间
	 */
	public Date time;

	/**
	 * 疫苗针型
	 */
	public int age;

	/**
	 * childrenid,这个是即发女宝宝的id
	 */
	public String childrenId;

	/**
	 * name 疫苗名称
	 */
	public String name;
	
	/**
	 * vaccname 疫苗名称
	 */
	public String title;

	/**
	 * 概述
	 */
	public String effect;

	/**
	 * 不良反应
	 */
	public String response;

	/*
	 * 部位
	 */
	public String part;

	/**
	 * 禁忌人群
	 */
	public String avoid;
	
	/**
	 * 注意事项
	 */
	public String attention;

	/**
	 * 剂量、成人标志
	 */
	public String dose;
	public String ch;

	/**
	 * 接种日期
	 */
	public Date vaccineTime;

	/**
	 * 1已接种 0未接种
	 */
	private String ifreceive;

	public String getIfreceive() {
		return ifreceive;
	}
}
