/*
 * Entry-click record whose public fields BaseFragment fills before upload.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 入口点击记录
 */
public class ZybClickRecord extends Entity {
	public String code; // 入口代码
	public String userid;
}
