package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 服务项目
 */
public class ZybProject extends Entity {
}
