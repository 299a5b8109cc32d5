/*
 * Read-only knowledge category with id, name, picture, content text and an int view count; it has
 * getters only.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 知识分类
 */
public class CmnType extends Entity {
	private String id;
	private String name;
	private String pic;
	private String content;
	private int view; // 浏览量

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getContent() {
		return content;
	}

	public int getView() {
		return view;
	}
}
