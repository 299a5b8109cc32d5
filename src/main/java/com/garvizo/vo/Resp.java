/*
 * Carries a numeric result code and a message text for a response.
 */
package com.garvizo.vo;

public class Resp {
	public int code;
	public String msg;
}
