package com.garvizo.api;

/**
 * 服务端的返回结构：code 为 1（大于 0）表示成功，-1 表示失败，msg 为提示信息。
 */
public class Result {
	public int code;
	public String msg;
}
