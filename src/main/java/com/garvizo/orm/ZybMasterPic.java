/*
 * Read-only holder of a single picture URL.
 */
package com.garvizo.orm;

/**
 * 起名大师图片
 */
public class ZybMasterPic extends Entity {
	private String picUrl;

	public String getPicUrl() {
		return picUrl;
	}
}
