package com.garvizo.vo;

public class ExpressListVO {
	public String title;
	public String content;//内容
	public String time;//时间
	/**
	 * The status is text, so it must be compared with "100" or "0" as strings.
	 */
	public String status;//快递状态, 100，0
	public String expressCompany;//快递公司编号
}
