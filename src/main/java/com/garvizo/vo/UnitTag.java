/*
 * Read-only tag or service entry with name, picture, link and sno. Because sno is a string, codes
 * such as 000 keep their leading zeros.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 机构标签/服务项目
 */
public class UnitTag extends Entity {
	private String name;
	private String picUrl;
	private String linkUrl;
	private String sno; // 编号，000、001为固定入口

	public String getName() {
		return name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getSno() {
		return sno;
	}
}
