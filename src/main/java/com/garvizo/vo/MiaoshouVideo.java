package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 视频课程评价结果
 */
public class MiaoshouVideo extends Entity {
}
