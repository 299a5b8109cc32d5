/*
 * Read-only master profile. fee is an int in fen, so 9900 means 99 yuan.
 */
package com.garvizo.orm;

/**
 * 起名大师
 */
public class ZybMaster extends Entity {
	private String id;
	private String name;
	private String remark; // 简介
	private int fee; // 费用（分）

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public int getFee() {
		return fee;
	}
}
