/*
 * One product in a promotion; price is kept as text.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 活动商品
 */
public class ProductDetailVO extends Entity {
	public String name;
	public String picUrl;
	public String price;
}
