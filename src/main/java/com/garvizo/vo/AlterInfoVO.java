/*
 * Popup notice data holding a type and an image address.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 弹窗通知
 */
public class AlterInfoVO extends Entity {
	public String type;
	public String picUrl;
}
