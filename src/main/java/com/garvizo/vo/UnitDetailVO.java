/*
 * Public-field bundle for one institution page, holding the institution, service items, doctors,
 * reviews, Q&A, their counts and four tag lists.
 */
package com.garvizo.vo;

import com.garvizo.orm.BccUnit;
import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 助产机构详情
 */
public class UnitDetailVO extends Entity {
	/**
	 * Typed as com.garvizo.orm.BccUnit, not the vo subclass with the same simple name.
	 */
	public BccUnit bccUnit; // 机构信息
	public List<UnitTag> orders; // 服务项目
	public List<UnitDoctor> doctors; // 医生
	public List<UnitEvalVO> evals; // 评价
	public List<UnitUserTalk> talking; // 问答
	public int evalTimes; // 评价数
	public int talkTimes; // 问题数
	public List<UnitTag> tags1;
	public List<UnitTag> tags2;
	public List<UnitTag> tags3; // 费用、床位
	public List<UnitTag> tags4;
}
