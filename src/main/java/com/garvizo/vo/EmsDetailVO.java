/*
 * One logistics query row: acceptance time and place, bill number, goods, remark and creation
 * Date.
 */
package com.garvizo.vo;

import java.util.Date;

public class EmsDetailVO {//查询物流状态的vo
	public String acceptTime;//接收时间
	public String acceptAddress;//接收地址
	public Date createTime;
	public String billno;
	public String goods;
	public String remark;

	


}
