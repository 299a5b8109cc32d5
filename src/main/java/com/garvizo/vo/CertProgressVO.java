package com.garvizo.vo;

import com.garvizo.orm.CertBaby;
import com.garvizo.orm.Entity;
import com.garvizo.orm.ResultVo;

import java.util.Date;
import java.util.List;

/**
 * 证书查询
 */
public class CertProgressVO extends Entity{

	public String id;                    //ID 申请ID
	public List<CertBaby> babys;         //宝宝信息
	public String billno;                //订单号
	/**
	 * Text codes "1" to "8", compared with equals; null until set.
	 */
	public String status;                //办证进度状态 "1"至"8"
	public int countBaby;                //证书允许宝宝获取的个数
	/**
	 * An unset ispay reads 0, which by the codes above means paid.
	 */
	public int ispay;                    //0 已支付 1 未支付
	public Date applyTime;               //申请时间
	public Date updateTime;              //用于累计打印的次数 打印时间
	public Date printTime;               //打印时间
	public Date receiveTime;             //收到时间
	public Date writeTime;               //写cd时间
	public String toParents;             //送达家长 签收人
	public Date expressTime;             //发快递时间
	public String idcardpic;             //身份证照片
	/**
	 * expressVaild keeps this spelling and holds the codes as text, so compare it with equals
	 * against "2", "3" and so on.
	 */
	public String expressVaild;          //2快递有效 3快递失效 4.未见有收货人结束  5无效数据
	public ResultVo isBabys;
}
