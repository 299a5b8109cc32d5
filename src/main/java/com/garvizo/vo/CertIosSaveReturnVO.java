/*
 * Public-field save result: a pay flag, three int fees defaulting to 0, an id and a product id.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class CertIosSaveReturnVO extends Entity{
	public String isPay;
	public int expressFee;
	public int fee;
	public int otherFee;
	public String id;
	public String productId;
}
