/*
 * Evaluation of an object: the applying user, the object id, the text, a display name and a type.
 * Only the content can be read back.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 机构评价
 */
public class ZybEval extends Entity {
	private String applyUser;
	private String objectId;
	private String content;
	private String showName;
	private String type;

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setType(String type) {
		this.type = type;
	}
}
