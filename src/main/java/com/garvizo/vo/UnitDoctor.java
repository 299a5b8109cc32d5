/*
 * Read-only doctor card with id, name, photo, title, tag and intro strings; it has getters only.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 机构医生
 */
public class UnitDoctor extends Entity {
	private String id;
	private String name;
	private String photo;
	private String title; // 职称
	private String tag; // 擅长
	private String intro; // 简介

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getIntro() {
		return intro;
	}
}
