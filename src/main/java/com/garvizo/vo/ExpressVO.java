package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * Only certId has accessors; every other field is reached directly. Fee amounts are ints and
 * default to 0 when unset.
 */
public class ExpressVO extends Entity {
	public String id;
	public String unitName;//单位名称
	public String unitCity;//单位城市
	public String unitTown;//单位县区
	public String unitAddress;//单位地址
	public String unitPhone;//单位电话
	public String unitCount;//参保人数
	public int babyCount;//宝宝人数
	public String certId;//证件号码
	public int fee;// 资费属于八宝粥出钱或自负
	public String expressRegionName;
	public String fatherName;//父亲名字
	public String motherName;//母亲名字
	public String expressProv;//地址-省
	public String expressCity;//地址-市
	public String expressTown;//地址-县区
	public String expressCounty;//地址-街道乡镇
	public String expressAddr;//下户地址-街道
	public String expressTownName;
	public String expressAddress;//快递地址
	public String status;//状态
	public String expressVaild;//是否可以邮寄
	public String type;//待审核，虚拟领用，邮寄物品
	public int expressFee;//快递费用
	/**
	 * unitCount is a string while babyCount is an int, so unitCount must be parsed before the two
	 * counts are compared.
	 */
	public int otherFee;//超过参保人数的其他资费
	public String getCertId() {
		return certId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}
}
