/*
 * Outcome of placing an order: result, code and message, a code URL or prepay id, and the nonce,
 * sign, mchId, appid, mchKey, openid and tradeType values alongside a BridgeConfig.
 */
package com.garvizo.vo;

public class UnifiedorderResult {
	public BridgeConfig conf;

	public String result;
	public String code;
	public String msg;

	public String codeUrl;

	public String prepayId;

	public String nonce;
	public String sign;
	public String mchId;
	public String appid;
	public String mchKey;
	public String openid;
	public String tradeType;
}
