/*
 * A mutable bill record holding its id, type and number, the customer fields, the entry user and
 * time, express, other-item and total amounts, and several string status flags. Each amount is
 * stored and read on its own: nothing here derives fee from expressFee and otherFee, so a total
 * must be set by the caller. isNew reports whether the id is still unset, using the same
 * null-or-empty rule as the other records.
 */
package com.garvizo.orm;

import java.util.Date;

public class ZybProduct {
	
	//单据ID
	private String id;
	
	//单据类型
	
	private String type;
	
	//单据编号
	
	private String billno;
	
	//客户编号
	
	private String objectId;
	
	//客户名称
	
	private String objectName;
	
	//录入用户
	
	private String user;
	
	//录入时间
	
	private Date time;
	
	//物流ID
	
	private String expressId;
	
	//物流是否有效
	
	private String expressValid;
	
	//物流运费
	
	private int    expressFee;
	
	//物流费用状态
	
	private String expressStatus;
	
	//其他物品编号ID
	
	private String otherProductId;
	
	//其他物品备注
	
	private String otherRemark;
	
	//其他物品数量
	
	private int    otherNumber;
	
	//其他物品费用
	
	private int    otherFee;
	
	//费用合计
	
	private int    fee;
	
	//单据状态
	
	private String status;

	/**
	 * Like the other flags, this is a free-form String; no accessor here checks or interprets its
	 * value.
	 */
	private String toZyb;

	 private String toBcs;
	
	public boolean isNew() {
		// A null or empty id means the bill has not been assigned one yet; any non-empty id,
		// including spaces, does not.
		return id == null || id.isEmpty();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}
	
	public String getExpressValid() {
		return expressValid;
	}

	public void setExpressValid(String expressValid) {
		this.expressValid = expressValid;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Fees are primitive ints, so a bill whose fee was never set reads as 0, which cannot be told
	 * apart from a real zero charge.
	 */
	public int getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(int expressFee) {
		this.expressFee = expressFee;
	}

	public String getOtherRemark() {
		return otherRemark;
	}

	public void setOtherRemark(String otherRemark) {
		this.otherRemark = otherRemark;
	}

	/**
	 * otherNumber is an int as well, so an unset count also reads as 0.
	 */
	public int getOtherNumber() {
		return otherNumber;
	}

	public void setOtherNumber(int otherNumber) {
		this.otherNumber = otherNumber;
	}

	public int getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(int otherFee) {
		this.otherFee = otherFee;
	}

	/**
	 * Returns the stored total exactly as set; changing expressFee or otherFee does not update it.
	 */
	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getExpressStatus() {
		return expressStatus;
	}

	public void setExpressStatus(String expressStatus) {
		this.expressStatus = expressStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToZyb() {
		return toZyb;
	}

	public void setToZyb(String toZyb) {
		this.toZyb = toZyb;
	}

	public String getToBcs() {
		return toBcs;
	}

	public void setToBcs(String toBcs) {
		this.toBcs = toBcs;
	}

	public String getOtherProductId() {
		return otherProductId;
	}

	public void setOtherProductId(String otherProductId) {
		this.otherProductId = otherProductId;
	}

}
