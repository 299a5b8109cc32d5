/*
 * One feedback list row of text fields, two times, a status and a picture.
 */
package com.garvizo.vo;

public class FeedbackListVO {
	public String title;
	public String content;
	public String qtime;
	public String status;
	public String acontent;
	public String atime;
	public String pic;//图片
}
