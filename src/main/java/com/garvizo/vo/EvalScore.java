/*
 * A single rating item that is only written here. Boxed Double and Integer let unset score and
 * index stay null.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 评价单项得分
 */
public class EvalScore extends Entity {
	private String title;
	private Double score;
	private Integer index;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}
}
