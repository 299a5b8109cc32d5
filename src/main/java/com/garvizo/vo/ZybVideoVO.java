/*
 * Video course payload holding category entries and video items in two public lists.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 视频课程分类及列表
 */
public class ZybVideoVO extends Entity {
	public List<ValueText> types;
	public List<MiaoshouVO> videos;
}
