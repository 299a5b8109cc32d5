/*
 * Update info exposing only the force flag, which is false unless it is set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 版本更新信息
 */
public class UpdateBean extends Entity {
	private boolean force; // 是否强制更新

	public boolean isForce() {
		return force;
	}
}
