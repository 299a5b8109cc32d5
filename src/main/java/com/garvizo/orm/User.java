/*
 * Data of the logged-in user, held in public fields with accessors. name, idcard, gender and
 * photoUrl have setters, and the other fields are read-only through accessors.
 */
package com.garvizo.orm;

/**
 * 登录用户。服务端 login 返回它，SPUtil 以 "my_user" 保存它。
 */
public class User extends Entity {
	public String id;
	public String name;
	public String mobile;
	public String idcard;
	public String gender;
	public String photo; //人脸比对用的头像图片（Base64）
	public String photoUrl;
	public String faceStatus; //"0" 表示未做人脸认证

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * faceStatus is compared as text, so null is a different value from "0".
	 */
	public String getFaceStatus() {
		return faceStatus;
	}
}
