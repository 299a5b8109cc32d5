/*
 * Describes one postal shipping order: print kind and business type, bill number, sender and
 * receiver contact blocks, parcel weight and size, fees and insurance, cargo, product and payment
 * codes, and main/sub bill grouping. Every field is private behind a plain get/set pair with no
 * checks, so any value, null included, is stored as given. Codes are kept as strings rather than
 * enums, and no field is derived from another. isNew reports whether the order still lacks an id.
 */
package com.garvizo.vo;

import java.util.Date;

public class EmsDetail {
	
	/**
	 * Returns true when id is null or the empty string; an id of only spaces is not empty, so such
	 * an order reads as existing.
	 */
	public boolean isNew(){
		return this.id == null || this.id.isEmpty();
	}
	
	private String id;
	/**
	 * Kept as a string code with no range check here, so any value the setter receives is stored,
	 * and nothing in this class checks whether printing is allowed.
	 */
	private String printKind;//打印类型, 0-收寄凭证, 1-投递路单, 2-收件派件清单, 3-邮件规格单, 若 mail_flag=3, 允许打印邮件规格单, 否则, 不允许打印邮件规格单
	/**
	 * The county fields below depend on this code according to their own notes, but the class does
	 * not enforce that link; setting one never changes the other.
	 */
	private String businessType;//业务类别, 0-普通邮政, 2-电商标准快递, 3-电子商务快递, 4-进口, 5-国际邮件, 6-易邮宝
	private String billno;//邮件号码
	private String dateType;
	/**
	 * Held as plain text, unlike createTime, so its format is whatever the caller supplies.
	 */
	private String procdate;
	/**
	 * Fields starting with s describe the sender and those starting with t the receiver; each
	 * block has the same nine parts in the same order, so a change to one side should be mirrored
	 * on the other to keep them parallel.
	 */
	private String scontactor;
	private String scustMobile;
	private String scustTelplus;
	private String scustPost;
	private String scustAddr;
	private String scustComp;
	private String scustProvince;
	private String scustCity;
	private String scustCounty;//县, 仅 businessType = 1时需要传, 其他业务类型不传, 其余业务类型需传"城区"或有实际内容
	private String tcontactor;
	private String tcustMobile;
	private String tcustTelplus;//固定电话, 座机号码，或邮件号码
	private String tcustPost;
	private String tcustAddr;
	private String tcustComp;
	private String tcustProvince;
	private String tcustCity;//市
	private String tcustCounty;//县, 仅 businessType = 1时需要传, 其他业务类型不传, 其余业务类型需传"城区"或有实际内容
	/**
	 * Weight and the three dimensions are boxed Doubles, so an unset value is null rather than 0,
	 * and unboxing it into a double would throw a NullPointerException.
	 */
	private Double weight;
	private Double length;
	private Double wtdth;
	private Double height;
	/**
	 * insure and insurance are two separate values; neither setter touches the other.
	 */
	private Double insure;
	private Double insurance;
	/**
	 * feeUppercase is not computed from fee here; both must be set, and they disagree if only one
	 * is updated.
	 */
	private Double fee;
	private String feeUppercase;
	private String cargoDesc;
	private String cargoType;//品名, 文件、物品、eigene, 根据集合运输方式判断专递或标准快件，根据用户填写的内件品名映射，映射代码表，默认为eigene
	private String deliveryclaim;//投递要求, 0-无要求, 1-当面交寄, 2-当面投递, 5-退回, 6-订后留寄, 7-当面验收, 8-接触投递, 9-直投本地投递, 投递要求中文
	private String remark;//备注
	private String productCode;//产品代码, EO-电商特快, EY-电商标快, EX-经济快件(新), PT-普通包裹(新), PTP-普通包裹
	private String customerDn;//用户代码, 集寄自编号, 业务类别类集寄邮袋时
	/**
	 * Boxed, so null when unset; together with mainBillNo, mainBillFlag and mainSubPayMode it
	 * forms the main/sub bill group, and no check here relates the count to the other three.
	 */
	private Integer subBillCount;
	private String mainBillNo;
	private String mainBillFlag;
	private String mainSubPayMode;
	private String payMode;//（交费方式确认决定交费方式大类）,①对于普通邮政业务类别、电商标快、国际函件的，全部为现金交费+可选邮政积分交费；②对于电商特快和电子商务快递业务类别的，有邮资卡，优先邮资卡支付，无邮资卡则为月结和现付，二选一。
	private String insureType;//（投递要求与保险形式联动）,有保价，选项为人民币/美元，无选项，根据手机号段自动确定，用户可修改。
	/**
	 * Typed as String, so null or any other text can be stored beside "true" and "false".
	 */
	private String addserDshk;//增值显示代收货款，true,false；收费标准（必须由省份反馈增值业务价格，收费默认0.5%）,业务类别=普通邮政，默认true,根据枚举值判断；业务类别=电子商务快递和进口邮件，默认false
	private String addserSjrff;//（投递要求与接收人反馈联动）,无要求，默认false；有要求，默认为true
	/**
	 * The only Date field; the setter stores the reference passed in and the getter returns it, so
	 * later changes to that Date object show through here too.
	 */
	private Date createTime;
	private String createUser;
	/**
	 * isNew does not consult status, so an order with an id still reads as not new whatever its
	 * status.
	 */
	private String status;	//状态，-1 删了
	
	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setPrintKind(String value) {
		this.printKind = value;
	}
	
	public String getPrintKind() {
		return this.printKind;
	}
	
	public void setBusinessType(String value) {
		this.businessType = value;
	}
	
	public String getBusinessType() {
		return this.businessType;
	}
	
	public void setBillno(String value) {
		this.billno = value;
	}
	
	public String getBillno() {
		return this.billno;
	}
	
	public void setDateType(String value) {
		this.dateType = value;
	}
	
	public String getDateType() {
		return this.dateType;
	}
	
	public void setProcdate(String value) {
		this.procdate = value;
	}
	
	public String getProcdate() {
		return this.procdate;
	}
	
	public void setScontactor(String value) {
		this.scontactor = value;
	}
	
	public String getScontactor() {
		return this.scontactor;
	}
	
	public void setScustMobile(String value) {
		this.scustMobile = value;
	}
	
	public String getScustMobile() {
		return this.scustMobile;
	}
	
	public void setScustTelplus(String value) {
		this.scustTelplus = value;
	}
	
	public String getScustTelplus() {
		return this.scustTelplus;
	}
	
	public void setScustPost(String value) {
		this.scustPost = value;
	}
	
	public String getScustPost() {
		return this.scustPost;
	}
	
	public void setScustAddr(String value) {
		this.scustAddr = value;
	}
	
	public String getScustAddr() {
		return this.scustAddr;
	}
	
	public void setScustComp(String value) {
		this.scustComp = value;
	}
	
	public String getScustComp() {
		return this.scustComp;
	}
	
	public void setScustProvince(String value) {
		this.scustProvince = value;
	}
	
	public String getScustProvince() {
		return this.scustProvince;
	}
	
	public void setScustCity(String value) {
		this.scustCity = value;
	}
	
	public String getScustCity() {
		return this.scustCity;
	}
	
	public void setScustCounty(String value) {
		this.scustCounty = value;
	}
	
	public String getScustCounty() {
		return this.scustCounty;
	}
	
	public void setTcontactor(String value) {
		this.tcontactor = value;
	}
	
	public String getTcontactor() {
		return this.tcontactor;
	}
	
	public void setTcustMobile(String value) {
		this.tcustMobile = value;
	}
	
	public String getTcustMobile() {
		return this.tcustMobile;
	}
	
	public void setTcustTelplus(String value) {
		this.tcustTelplus = value;
	}
	
	public String getTcustTelplus() {
		return this.tcustTelplus;
	}
	
	public void setTcustPost(String value) {
		this.tcustPost = value;
	}
	
	public String getTcustPost() {
		return this.tcustPost;
	}
	
	public void setTcustAddr(String value) {
		this.tcustAddr = value;
	}
	
	public String getTcustAddr() {
		return this.tcustAddr;
	}
	
	public void setTcustComp(String value) {
		this.tcustComp = value;
	}
	
	public String getTcustComp() {
		return this.tcustComp;
	}
	
	public void setTcustProvince(String value) {
		this.tcustProvince = value;
	}
	
	public String getTcustProvince() {
		return this.tcustProvince;
	}
	
	public void setTcustCity(String value) {
		this.tcustCity = value;
	}
	
	public String getTcustCity() {
		return this.tcustCity;
	}
	
	public void setTcustCounty(String value) {
		this.tcustCounty = value;
	}
	
	public String getTcustCounty() {
		return this.tcustCounty;
	}
	
	public void setWeight(Double value) {
		this.weight = value;
	}
	
	public Double getWeight() {
		return this.weight;
	}
	
	public void setLength(Double value) {
		this.length = value;
	}
	
	public Double getLength() {
		return this.length;
	}
	
	public void setWtdth(Double value) {
		this.wtdth = value;
	}
	
	public Double getWtdth() {
		return this.wtdth;
	}
	
	public void setHeight(Double value) {
		this.height = value;
	}
	
	public Double getHeight() {
		return this.height;
	}
	
	public void setInsure(Double value) {
		this.insure = value;
	}
	
	public Double getInsure() {
		return this.insure;
	}
	
	public void setInsurance(Double value) {
		this.insurance = value;
	}
	
	public Double getInsurance() {
		return this.insurance;
	}
	
	public void setFee(Double value) {
		this.fee = value;
	}
	
	public Double getFee() {
		return this.fee;
	}
	
	public void setFeeUppercase(String value) {
		this.feeUppercase = value;
	}
	
	public String getFeeUppercase() {
		return this.feeUppercase;
	}
	
	public void setCargoDesc(String value) {
		this.cargoDesc = value;
	}
	
	public String getCargoDesc() {
		return this.cargoDesc;
	}
	
	public void setCargoType(String value) {
		this.cargoType = value;
	}
	
	public String getCargoType() {
		return this.cargoType;
	}
	
	public void setDeliveryclaim(String value) {
		this.deliveryclaim = value;
	}
	
	public String getDeliveryclaim() {
		return this.deliveryclaim;
	}
	
	public void setRemark(String value) {
		this.remark = value;
	}
	
	public String getRemark() {
		return this.remark;
	}
	
	public void setProductCode(String value) {
		this.productCode = value;
	}
	
	public String getProductCode() {
		return this.productCode;
	}
	
	public void setCustomerDn(String value) {
		this.customerDn = value;
	}
	
	public String getCustomerDn() {
		return this.customerDn;
	}
	
	public void setSubBillCount(Integer value) {
		this.subBillCount = value;
	}
	
	public Integer getSubBillCount() {
		return this.subBillCount;
	}
	
	public void setMainBillNo(String value) {
		this.mainBillNo = value;
	}
	
	public String getMainBillNo() {
		return this.mainBillNo;
	}
	
	public void setMainBillFlag(String value) {
		this.mainBillFlag = value;
	}
	
	public String getMainBillFlag() {
		return this.mainBillFlag;
	}
	
	public void setMainSubPayMode(String value) {
		this.mainSubPayMode = value;
	}
	
	public String getMainSubPayMode() {
		return this.mainSubPayMode;
	}
	
	public void setPayMode(String value) {
		this.payMode = value;
	}
	
	public String getPayMode() {
		return this.payMode;
	}
	
	public void setInsureType(String value) {
		this.insureType = value;
	}
	
	public String getInsureType() {
		return this.insureType;
	}
	
	public void setAddserDshk(String value) {
		this.addserDshk = value;
	}
	
	public String getAddserDshk() {
		return this.addserDshk;
	}
	
	public void setAddserSjrff(String value) {
		this.addserSjrff = value;
	}
	
	public String getAddserSjrff() {
		return this.addserSjrff;
	}
	
	public void setCreateTime(Date value) {
		this.createTime = value;
	}
	
	public Date getCreateTime() {
		return this.createTime;
	}
	
	public void setCreateUser(String value) {
		this.createUser = value;
	}
	
	public String getCreateUser() {
		return this.createUser;
	}

	public void setStatus(String value) {
		this.status = value;
	}
	
	public String getStatus() {
		return this.status;
	}
}
