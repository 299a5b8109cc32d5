package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 产检计划概要
 */
public class AntenatalPlan extends Entity {
}
