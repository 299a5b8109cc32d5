/*
 * Plain field holder whose static error builds an instance with code -1, msg set, and every other
 * field null.
 */
package com.garvizo.vo;

public class AttestationReq {
	public int code;
	public String msg;
	public String ticketId;
	public String biz;
	public String userid;
	public String name;
	public String idcard;
	public String token;

	public static AttestationReq error(String error) {

		AttestationReq req = new AttestationReq();
		req.code = -1;
		req.msg = error;
		return req;
	}
}
