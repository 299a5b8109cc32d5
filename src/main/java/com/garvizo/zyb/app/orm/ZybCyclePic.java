/*
 * Holds one guide entry's title and picture URL, exposed read-only through getters.
 */
package com.garvizo.zyb.app.orm;

import com.garvizo.orm.Entity;

/**
 * 办证指南条目
 */
public class ZybCyclePic extends Entity {
	private String title;
	private String picUrl;

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
