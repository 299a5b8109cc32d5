/*
 * Read-only list entry for an institution. It mixes the institution's contact and location data,
 * popularity and score with the author, photo and text of one review. There are no setters, so all
 * values come from outside this class.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 助产机构列表项（机构信息与评分概要）
 */
public class UnitEvalVO extends Entity {
	private String unitId; // 机构id
	/**
	 * Held separately from unitId; an institution entry carries both ids.
	 */
	private String certId; // 证书申请id，评分时作为评价对象
	private String name; // 机构名称
	private String address; // 地址
	private String phone; // 座机
	private String mobile; // 手机
	private String picUrl; // 机构图片
	/**
	 * Kept as a string, so sorting or comparing by distance needs parsing first.
	 */
	private String distance; // 距离
	private String tagName; // 标签，逗号分隔
	/**
	 * A string flag, compared as text rather than as a number.
	 */
	private String hotRemark; // 1表示热门
	/**
	 * hotValue, scoreTimes and unitScore are primitives and read 0 when never set.
	 */
	private int hotValue; // 去过的人数
	private int scoreTimes; // 评论数
	private double unitScore; // 机构评分
	private String userName; // 评价人
	private String userPhoto; // 评价人头像
	private String content; // 评价内容

	public String getUnitId() {
		return unitId;
	}

	public String getCertId() {
		return certId;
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

	public String getDistance() {
		return distance;
	}

	public String getTagName() {
		return tagName;
	}

	public String getHotRemark() {
		return hotRemark;
	}

	public int getHotValue() {
		return hotValue;
	}

	public int getScoreTimes() {
		return scoreTimes;
	}

	public double getUnitScore() {
		return unitScore;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getContent() {
		return content;
	}
}
