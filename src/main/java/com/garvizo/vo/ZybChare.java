package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 分享内容
 */
public class ZybChare extends Entity {
}
