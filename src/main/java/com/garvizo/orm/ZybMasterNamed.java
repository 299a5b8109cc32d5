/*
 * A mutable record with a string id, the fields named and name, an Integer sqe, content, apply
 * time and user, a status and a selection flag. Callers fill it through setters and read it back
 * through getters, and isNew tells them whether an id has been assigned yet.
 */
package com.garvizo.orm;

import java.util.Date;

public class ZybMasterNamed {
	
	private String    id;
	
	private String    named;
	
	private String    name;
	
	/**
	 * sqe is boxed, so it stays null until set rather than defaulting to 0.
	 */
	private Integer   sqe;
	
	private String    content;
	
	private Date      applyTime;
	
	private String    applyUser;
	
	private String    status;

	private String    selectStatus;//选中状态
	
	public boolean isNew() {
		// A record counts as new when id is null or the empty string; any other id, even one of
		// only spaces, counts as already assigned.
		return id == null || id.isEmpty();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setNamed(String named) {
		this.named = named;
	}

	public String getNamed() {
		return named;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSqe(Integer sqe) {
		this.sqe = sqe;
	}

	public Integer getSqe() {
		return sqe;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}

	public String getApplyUser() {
		return applyUser;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public String getSelectStatus() {
		return selectStatus;
	}

	public void setSelectStatus(String selectStatus) {
		this.selectStatus = selectStatus;
	}
	
	
}
