package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * status and topMark are "1"/"0" strings. For type, only "1" marks one kind of article, and other
 * text such as "myCircle" marks the rest.
 */
public class CmnTopic extends Entity {
	
	
	public String id;
	public String author;//作者
	public  String title;//标题
	public String summary;//摘要
	public String column;//栏目
	public String ref;//引用（文章阅读数等）
	public String url;//url
	public String picUrl;
	public String status;//1：正常，0：禁用
	public String type;//1：八宝粥文章，其他，比如：myCircle：圈子文章
	public String dept;//无用，可以暂时不填
	public String user;//无用，可以暂时不填
	public int seq;//无用，可以暂时不填
	public Date ptime;//创建时间
	public Date mtime;//更新时间
	public Date ctime;//创建时间
	public Date topDate;//置顶时间,年月日
	public String topDateStr; //置顶时间,年月日
	public String topMark;//置顶时间，1：置顶，0：非置顶
	public int view;//浏览量
	
	
	/**
	 * True only for a null or empty id.
	 */
	public boolean isNew(){
		return this.id == null || this.id.isEmpty();
	}
	
}
