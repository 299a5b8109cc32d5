/*
 * A mutable WeChat payment record: the payer's openid, the product id, name, type and description,
 * the fee, timestamps for application, charge and feedback, a status, and the tradeId and prepayId
 * strings. It has no behaviour beyond its setters and getters.
 */
package com.garvizo.orm;

import java.util.Date;

public class ZybWxPay {
	
	//序列号
	
	private String seq;
	
	//微信OPEN ID
	
	private String openid;
	
	//产品ID
	
	private String product;
	
	//产品名称
	
	private String productName;
	
	//产品类型
	
	private String type;
	
	//产品类型描述
	private String detail;
	
	//收费
	
	private int fee;
	
	//申请时间
	
	private Date ctime;
	
	//收费时间
	
	private Date ptime;
	
	//反馈时间
	
	private Date rtime;
	
	//状态
	
	private String status;
	
	/**
	 * tradeId and prepayId start as null and change only through their setters.
	 */
	private String tradeId;
	
	private String prepayId;

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getSeq() {
		return seq;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return product;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * fee is a primitive int, so a record whose fee was never set reads 0 rather than null.
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}

	public int getFee() {
		return fee;
	}

	/**
	 * ctime, ptime and rtime are independent Date fields; nothing here checks their order, and
	 * each stays null until set.
	 */
	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setPtime(Date ptime) {
		this.ptime = ptime;
	}

	public Date getPtime() {
		return ptime;
	}

	public void setRtime(Date rtime) {
		this.rtime = rtime;
	}

	public Date getRtime() {
		return rtime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPrepayId() {
		return prepayId;
	}
		
}
