package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 应用版本信息
 */
public class AppVersionVO extends Entity {
}
