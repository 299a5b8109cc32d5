/*
 * Holds the four parent ID-card photo addresses for one certificate application, along with the
 * certInfo and user ids.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 证书申请的父母身份证照片
 */
public class CertIdcardpic extends Entity {
	private String certInfo; // 证书申请id
	private String user;
	/** 四张照片的地址，未上传时为 ""（IdcardActivity 保存前以此检查） */
	private String fatherFront = "";
	private String fatherBack = "";
	private String motherFront = "";
	private String motherBack = "";

	/**
	 * certInfo and user have setters but no getters, so this class never reads them back.
	 */
	public void setCertInfo(String certInfo) {
		this.certInfo = certInfo;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getFatherFront() {
		return fatherFront;
	}

	/**
	 * Each photo field starts as "" rather than null; the four setters store whatever they are
	 * given unchanged.
	 */
	public void setFatherFront(String fatherFront) {
		this.fatherFront = fatherFront;
	}

	public String getFatherBack() {
		return fatherBack;
	}

	public void setFatherBack(String fatherBack) {
		this.fatherBack = fatherBack;
	}

	public String getMotherFront() {
		return motherFront;
	}

	public void setMotherFront(String motherFront) {
		this.motherFront = motherFront;
	}

	public String getMotherBack() {
		return motherBack;
	}

	public void setMotherBack(String motherBack) {
		this.motherBack = motherBack;
	}
}
