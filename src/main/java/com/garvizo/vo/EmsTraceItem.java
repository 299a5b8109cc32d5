/*
 * One trace step: acceptance time and place as strings, plus a remark.
 */
package com.garvizo.vo;

public class EmsTraceItem {
	public String acceptTime;//接收时间
	public String acceptAddress;//接收地址
	public String remark;
}
