package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 产检计划及项目
 */
public class AntenatalPlanVO extends Entity {
}
