/*
 * Video course record with public fields only. zybTag holds several tags in one comma-separated
 * string.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 妙手视频课程
 */
public class MiaoshouVO extends Entity {
	public String id;
	public String title;
	public String typeid; // 2为视频
	public String zybTag; // 标签，逗号分隔
	public String imgPath;
	public String videoUrl;
	public String content;
	public String doctorName;
	public String doctorFkname;
	public String doctorTitle;
	public String doctorHospital;
	public String doctorAvatar;
	/**
	 * An int in fen suits PayUtils.priceChange; for example, 9900 gives "99.00".
	 */
	public int oldPrice; // 分
	public int viewnums;
	public int useful;
	public int useless;
	public String eval; // 当前用户的评价
}
