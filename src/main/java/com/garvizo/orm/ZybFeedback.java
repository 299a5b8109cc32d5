/*
 * Feedback entry with a question side and an answer side. The question fields title, content, pic
 * and quser have setters. qtime, the reply fields and status can only be read.
 */
package com.garvizo.orm;

import java.util.Date;

/**
 * 意见反馈
 */
public class ZybFeedback extends Entity {
	private String title;
	private String content;
	private String pic;
	private String quser; // 提问用户
	private Date qtime;
	private String acontent; // 回复
	private Date atime;
	private String status; // 2已回复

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setQuser(String quser) {
		this.quser = quser;
	}

	public Date getQtime() {
		return qtime;
	}

	public String getAcontent() {
		return acontent;
	}

	public Date getAtime() {
		return atime;
	}

	public String getStatus() {
		return status;
	}
}
