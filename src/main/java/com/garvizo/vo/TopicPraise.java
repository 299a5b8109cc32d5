/*
 * Praise record whose id can be read and set, while topic and user can only be set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 话题点赞
 */
public class TopicPraise extends Entity {
	private String id;
	private String topic;
	private String user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
