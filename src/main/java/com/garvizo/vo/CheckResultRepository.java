package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 版本检查结果
 */
public class CheckResultRepository extends Entity {
}
