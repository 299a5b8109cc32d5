package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 机构产检项目
 */
public class PlanProjectVO extends Entity {
}
