/*
 * Recommended user whose fields are all public and read or written directly.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 推荐关注的用户
 */
public class CircleRecommendUser extends Entity {
	public String userid;
	public String name;
	public String photoUrl;
	public String title;
	public boolean isRecommend; // 是否已关注，本地状态
}
