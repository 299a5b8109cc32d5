/*
 * Read-only holder of one topic image url.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 话题图片
 */
public class TopicPic extends Entity {
	private String url;

	public String getUrl() {
		return url;
	}
}
