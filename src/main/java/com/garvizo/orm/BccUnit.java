/*
 * Plain record for one unit. Every field is a string except the notice list. Getters cover the
 * displayed fields, and id is the only one with a setter.
 */
package com.garvizo.orm;

import com.garvizo.vo.ValueText;

import java.util.List;

/**
 * 生育登记（助产）机构
 */
public class BccUnit extends Entity {
	public String id;
	public String name; // 机构名称
	public String address; // 地址
	public String phone; // 座机
	public String mobile; // 手机
	public String city; // 市代码
	public String county; // 县代码
	public String town; // 乡镇代码
	/**
	 * The distance is kept as text, not as a number.
	 */
	public String distance; // 距离（米）
	public String vaild; // 1有效
	public String picUrl; // 机构图片
	public String sameUnitPic; // 机构背景图
	/**
	 * The list stays null when no notices are set.
	 */
	public List<ValueText> vt; // 通告

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSameUnitPic() {
		return sameUnitPic;
	}
}
