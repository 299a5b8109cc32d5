package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 按距离查询的机构
 */
public class UnitListVo extends Entity {
}
