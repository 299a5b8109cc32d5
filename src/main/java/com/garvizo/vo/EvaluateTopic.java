/*
 * Read-only assessment question holding its method and demand texts.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 发育测评题目
 */
public class EvaluateTopic extends Entity {
	private String method;
	private String demand;

	public String getMethod() {
		return method;
	}

	public String getDemand() {
		return demand;
	}
}
