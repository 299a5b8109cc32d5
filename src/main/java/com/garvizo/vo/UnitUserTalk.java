/*
 * One institution question or reply. talks holds further records of the same type, so a thread
 * nests to any depth. Setters cover pid, unit, user, title and content, while getters cover the
 * display fields and the reply list.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;
import java.util.List;

/**
 * 机构问答（提问及回复）
 */
public class UnitUserTalk extends Entity {
	private String id;
	/**
	 * Has a setter but no getter, so this class never reads it back.
	 */
	private String pid; // 回复的问题id
	private String unit; // 机构id
	private String user; // 用户id
	private String title; // 问题
	private String content; // 回答内容
	private String userName;
	private String userPhoto;
	private Date time;
	/**
	 * A separate count, not derived from the size of talks.
	 */
	private int replyTimes; // 回复数
	/**
	 * Has no setter and stays null unless filled outside this class.
	 */
	private List<UnitUserTalk> talks; // 回复列表

	public String getId() {
		return id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public Date getTime() {
		return time;
	}

	public int getReplyTimes() {
		return replyTimes;
	}

	public List<UnitUserTalk> getTalks() {
		return talks;
	}
}
