/*
 * Doctor detail record carrying only a public background image field.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 医生详情
 */
public class UnitDoctorVO extends Entity {
	public String doctorBackground; // 背景图
}
