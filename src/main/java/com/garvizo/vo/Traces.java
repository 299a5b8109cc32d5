/*
 * One trace entry with an accept address, an accept time and a remark.
 */
package com.garvizo.vo;

public class Traces {

	public String acceptAddress;

	public String acceptTime;

	public String remark;

}
