/*
 * Promotion detail with its product list and shop contact fields. Start and end times are kept as
 * strings, and the prices are boxed, so they may be null.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 优惠活动详情
 */
public class ProductCardVO extends Entity {
	public List<ProductDetailVO> details;
	public String remark;
	public String rule;
	public String storeName;
	public String address;
	public String mobile;
	public String startTime;
	public String endTime;
	public Double newPrice;
	public Double oldPrice;
}
