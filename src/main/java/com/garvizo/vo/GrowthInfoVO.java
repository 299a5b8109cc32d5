package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 成长资讯
 */
public class GrowthInfoVO extends Entity {
}
