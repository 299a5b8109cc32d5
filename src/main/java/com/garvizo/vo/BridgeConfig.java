/*
 * Builds a config whose sign comes from CryptUtils.md5 over appid, noncestr, package, partnerid,
 * prepayid and timestamp, joined as key=value pairs in that fixed key order.
 */
package com.garvizo.vo;

import com.garvizo.util.CryptUtils;

import java.io.UnsupportedEncodingException;

public class BridgeConfig {

	public String appId;
	public String nonceStr ;
	public String packageValue;
	public String partnerId;
	public String prepayId;
	public String timeStamp;
	public String sign;

	public static BridgeConfig sign(String appId, String prepayId, String mchId) {
		BridgeConfig config = new BridgeConfig();
		config.appId = appId;
		config.partnerId = mchId;
		config.prepayId = prepayId;
		config.packageValue = "Sign=WXPay";
		// The timestamp is whole seconds, so 1700000000123 milliseconds becomes "1700000000".
		config.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		
		String fmt = "appid=%s&noncestr=%s&package=%s&partnerid=%s&prepayid=%s&timestamp=%s";
		String s = String.format(fmt, 
			config.appId, config.nonceStr, config.packageValue,
			config.partnerId, config.prepayId, config.timeStamp);

		// UTF-8 is a charset every Java platform must support, so the catch is not reached and
		// sign gets set.
		try {
			config.sign = CryptUtils.md5(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {}
		
		return config;
	}
}
