/*
 * Record of one not-passed entry: id, a certificate reference, a reason and creation data. Unlike
 * CertInfo it does not extend Entity, so it is not Serializable.
 */
package com.garvizo.orm;

import java.util.Date;

public class CertNotpass {

	private	String	id;
	private	String	CertInfo;	//证件流水号
	private	String	reason;	//未通过原因
	private	Date	catTime;	//创建时间
	private	String	catUser;	//创建人

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCertInfo() {
		return CertInfo;
	}

	/**
	 * The parameter is lower-case certInfo, so the unqualified assignment writes the field
	 * CertInfo.
	 */
	public void setCertInfo(String certInfo) {
		CertInfo = certInfo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getCatTime() {
		return catTime;
	}

	public void setCatTime(Date catTime) {
		this.catTime = catTime;
	}

	public String getCatUser() {
		return catUser;
	}

	public void setCatUser(String catUser) {
		this.catUser = catUser;
	}
}
