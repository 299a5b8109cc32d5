/*
 * Profile record with private fields. id, mobile, password and idcard can only be set, while name,
 * gender and photoUrl can be read and set.
 */
package com.garvizo.orm;

/**
 * 用户资料
 */
public class ZybUser extends Entity {
	private String id;
	private String mobile;
	/**
	 * The password is stored exactly as it is passed to setPassword.
	 */
	private String password;
	private String name;
	private String gender;
	private String photoUrl;
	private String idcard;

	public void setId(String id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
