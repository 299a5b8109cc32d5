package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 疾病编码话题
 */
public class IllcodingTopic extends Entity {
}
