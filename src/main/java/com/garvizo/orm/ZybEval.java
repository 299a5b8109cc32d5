/*
 * Rating record that can only be written: private fields with setters and no getters.
 */
package com.garvizo.orm;

import java.util.Date;

/**
 * 起名服务评价
 */
public class ZybEval extends Entity {
	/**
	 * An unset score reads as 0.
	 */
	private int score;
	private String content;
	private Date time;
	private String user;

	public void setScore(int score) {
		this.score = score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
