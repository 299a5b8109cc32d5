/*
 * Read-only category with id, titile and pic; the field and its getter are both named titile.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 能不能分类
 */
public class KnowledgeCan extends Entity {
	private String id;
	private String titile;
	private String pic;

	public String getId() {
		return id;
	}

	public String getTitile() {
		return titile;
	}

	public String getPic() {
		return pic;
	}
}
