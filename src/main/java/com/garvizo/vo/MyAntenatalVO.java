package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 我的产检记录
 */
public class MyAntenatalVO extends Entity {
}
