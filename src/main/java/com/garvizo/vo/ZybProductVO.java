package com.garvizo.vo;

//自营产品详情
public class ZybProductVO {

	public String objectId;        //授权订单对象id
	public String objectName;      //授权订单对象姓名
	/**
	 * Counts and amounts are primitive ints, so an unset value reads as 0, which looks the same as
	 * a real zero.
	 */
	public int number;         //次数
	public int fee;           //支付费用金额
	public String masterName;      //用户名
	public String type;         //  产品类型  2驿站
	public String otherProductId;   //相关id
	public String otherRemark;     //相关id名称
	public String antenatalUnitName;   //区域名称
	public String status;      //购买状态 0为成功1为被拒绝 2为待审批3为已完成
	public String unitName;     //单位名称
	public String productId;    //产品id
	public String expressValid;  // express_valid 是否快递(0-无，1-已快递)
	public String expressStatus; // 快递状态 （0-未发货，1-已发货，2-已收货）
	public int expressFee;    // 快递费用
	public String billno;
	public int otherFee;
	
}
