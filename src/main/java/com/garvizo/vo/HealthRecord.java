package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 健康记录
 */
public class HealthRecord extends Entity {
}
