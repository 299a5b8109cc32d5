/*
 * Bundles the lists a circle page needs: code entries and two circle lists.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class CircleVO extends Entity {
	public List<SysCode> codes;
	public List<ZybCircleVO> zybCircles;
	public List<ZybCircle> unAttentionCircle; // 未加入的推荐圈子
}
