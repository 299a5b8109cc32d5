package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 疾病编码角色
 */
public class IllcodingRole extends Entity {
}
