package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 出生报告分享信息
 */
public class ShareBean extends Entity {
}
