/*
 * Holds a category's id and display name as two public fields.
 */
package com.garvizo.vo;

public class SharePostBean {

	/**
	 * 分类id
	 */
	public String id;
	
	/**
	 * 分类名称
	 */
	public String name;
}
