/*
 * Card extension data: ids, signature, nonce string, numeric timestamp and outer string.
 */
package com.garvizo.vo;

public class WxCardExt {

	public String userid;
	public String openid;
	public String signature;
	public String nonceStr;
	public long timestamp;
	public String outerStr;
	public String cardId;
}
