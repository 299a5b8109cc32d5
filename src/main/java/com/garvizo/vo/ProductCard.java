/*
 * Discount card with a public typeName and read-only id, price and validity window.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * 优惠卡
 */
public class ProductCard extends Entity {
	public String typeName;
	private String id;
	/**
	 * A boxed Double that may be null. It has to be turned into an int before PayUtils.priceChange
	 * accepts it.
	 */
	private Double newPrice; // 分
	private Date startTime;
	private Date endTime;

	public String getId() {
		return id;
	}

	public Double getNewPrice() {
		return newPrice;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}
}
