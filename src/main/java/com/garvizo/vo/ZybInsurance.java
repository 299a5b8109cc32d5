package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 保险产品
 */
public class ZybInsurance extends Entity {
}
