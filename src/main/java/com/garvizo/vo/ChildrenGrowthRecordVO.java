/*
 * Groups eight GrowthRecord lists: a child's own height and weight, plus maximum, minimum and
 * average reference series for each.
 */
package com.garvizo.vo;

import java.util.List;

public class ChildrenGrowthRecordVO {
	public List<GrowthRecord> myHigh;		//身高
	public List<GrowthRecord> myWeight;		//体重
	public List<GrowthRecord> maxHigh;		//正常身高上限
	public List<GrowthRecord> maxWeight;	//正常体重上线
	public List<GrowthRecord> minHigh;		//正常身高下限
	public List<GrowthRecord> minWeight;	//正常体重下限
	public List<GrowthRecord> avgHigh;		//标准身高
	public List<GrowthRecord> avgWeight;	//标准体重
}
