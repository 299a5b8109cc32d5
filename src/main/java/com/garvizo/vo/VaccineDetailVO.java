/*
 * Bundles vaccination detail for a response: time-unit remarks, a user's detail list, the current
 * vaccine's detail, and vaccine info entries.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class VaccineDetailVO extends Entity {
	
	/**
	 * 初始化时间单位
	 */
	public List<ValueText> remarks;
	
	/**
	 *用户接种详情接口 
	 */
	public List<VaccineDetail> vaccineDetails;

	/**
	 *当前疫苗的接种详情
	 */
	public VaccineDetail vaccineDetail;
	
	/**
	 *疫苗接种奖励接口 
	 */
	public List<VaccineInfo> VaccineInfos;

}
