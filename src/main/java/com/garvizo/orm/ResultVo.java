/*
 * Response holder with a nullable Boolean data value, int code and message.
 */
package com.garvizo.orm;

public class ResultVo extends Entity {
	public Boolean data;
	public int code;
	public String msg;
}
