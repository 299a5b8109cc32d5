package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 人脸识别查询条件
 */
public class FaceidVO extends Entity {
}
