/*
 * Holds one certificate application as a plain data record. It covers shipping details, status and
 * routing flags, the mother's and father's identity, household and photo fields, and timestamps
 * paired with the user for each processing step. Most fields are private with a matching getter
 * and setter, while certId, the fee amounts, the *Str strings and the *Pic strings are public and
 * accessed directly. isNew is the only method with logic, and it classes a record by whether its
 * id is null or empty.
 */
package com.garvizo.zyb.cert.orm;

import java.util.Date;

public class CertInfo {

	/**
	 * Public and without accessors, and distinct from the private id that isNew checks. Setting
	 * one leaves the other unchanged.
	 */
	public String certId;
	private String express;
    private String scontactor;
	private String scustMobile;
	/**
	 * Date fields hold the raw timestamps. The public *Str fields such as receiveTimeStr are
	 * separate Strings that no setter here fills, so a caller that needs both sets each one.
	 */
	private Date receiveTime;
	/**
	 * Record id. A null or empty value makes isNew return true.
	 */
	private String id;
	private String unit;
	private String motherName;
	private Date printTime;
	private Date writeTime;
	private String updateUser;
	private Date motherBirthday;
	private String motherAddress;

	public String receiveTimeStr;

	/**
	 * Returns true for a null id and for a zero-length id. An id of one or more spaces is not
	 * empty, so it counts as not new.
	 */
	public boolean isNew() {
		return id == null || id.isEmpty();
	}

	/**
	 * Reads applyUser, which is declared further down. Java allows a method to use a field
	 * declared later in the class body.
	 */
	public String getApplyUser() {
		return applyUser;
	}

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}
	/**
	 * Field declarations resume after the first methods. Their position has no effect here because
	 * none of these fields has an initializer.
	 */
	private Date updateTime;
	private String receiveUser;
	private String applyUser;
	private Date applyTime;
	private String writeUser;
	private String motherEthnicity;
	private String homeAddr;
	/**
	 * Shipping address split into province, city, county, town and street parts, plus
	 * expressAddress as a separate field. No method here keeps the parts and the whole in step.
	 */
	private String expressProv;
	private String expressCity;
	private String expressCounty;
	private String expressTown;
	private String expressAddr;
	private String expressAddress;
	private String status;
	/**
	 * Home address uses one more level than the shipping address, a village, and homeAddr and
	 * homeAddress are again stored independently.
	 */
	private String homeProv;
	private String homeCity;
	private String homeCounty;
	private String homeTown;
	private String homeVillage;
	/**
	 * The mother's identity, authority, validity-date, photo and household fields are mirrored one
	 * for one by the father's fields below.
	 */
	private String motherIdcard;
	private String motherAuthority;
	private String motherPhotoFront;
	private String motherPhotoBack;
	private String motherIdcardPhoto;
	private String motherFacePhoto;
	private String motherHouseholdProv;
	private String motherHouseholdCity;
	private String motherHouseholdCounty;
	private String motherHouseholdTown;
	private String motherHouseholdVillage;
	private String motherHouseholdAddr;
	private String fatherName;
	private Date fatherBirthday;
	private String fatherEthnicity;
	private String fatherAddress;
	private String fatherIdcard;
	private String fatherAuthority;
	private String fatherPhotoFront;
	private String fatherPhotoBack;
	private String fatherIdcardPhoto;
	private String fatherFacePhoto;
	private String fatherHouseholdProv;
	private String fatherHouseholdCity;
	private String fatherHouseholdCounty;
	private String fatherHouseholdTown;
	private String fatherHouseholdVillage;
	private String fatherHouseholdAddr;
	private Date motherValiddateBegin;
	private Date motherValiddateEnd;
	private Date fatherValiddateBegin;
	private Date fatherValiddateEnd;
	private String homeAddress;
	private String motherHouseholdAddress;
	private String fatherHouseholdAddress;

	private String submitType;

	/**
	 * Setting a non-empty id makes isNew return false. Setting null or an empty value makes the
	 * record count as new again.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}

	// ExpressNo 快递单号
	public void setExpress(String express) {
		this.express = express;
	}

	public String getExpress() {
		return express;
	}

    public void setScontactor(String scontactor) {
        this.scontactor = scontactor;
    }

    public String getScontactor() {
        return scontactor;
    }

	public void setScustMobile(String scustMobile) {
		this.scustMobile = scustMobile;
	}

	public String getScustMobile() {
		return scustMobile;
	}

	public void setExpressProv(String expressProv) {
		this.expressProv = expressProv;
	}

	public String getExpressProv() {
		return expressProv;
	}

	public void setExpressCity(String expressCity) {
		this.expressCity = expressCity;
	}

	public String getExpressCity() {
		return expressCity;
	}

	public void setExpressCounty(String expressCounty) {
		this.expressCounty = expressCounty;
	}

	public String getExpressCounty() {
		return expressCounty;
	}

	public void setExpressTown(String expressTown) {
		this.expressTown = expressTown;
	}

	public String getExpressTown() {
		return expressTown;
	}

	public void setExpressAddr(String expressAddr) {
		this.expressAddr = expressAddr;
	}

	public String getExpressAddr() {
		return expressAddr;
	}

	public void setExpressAddress(String expressAddress) {
		this.expressAddress = expressAddress;
	}

	public String getExpressAddress() {
		return expressAddress;
	}

	// IsSheath 是否加塑
	public void setIssheath(String issheath) {
		this.issheath = issheath;
	}

	public String getIssheath() {
		return issheath;
	}

	// IsPay 是否已付款
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public String getIspay() {
		return ispay;
	}

	/**
	 * Apply, receive, write, print and update each pair a Date with a String user field. Every
	 * setter stores its argument alone and never fills the matching user or the *Str text.
	 */
	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public String getReceiveUser() {
		return receiveUser;
	}

	public void setWriteTime(Date writeTime) {
		this.writeTime = writeTime;
	}

	public Date getWriteTime() {
		return writeTime;
	}

	public void setWriteUser(String writeUser) {
		this.writeUser = writeUser;
	}

	public String getWriteUser() {
		return writeUser;
	}

	public void setPrintTime(Date printTime) {
		this.printTime = printTime;
	}

	public Date getPrintTime() {
		return printTime;
	}

	/**
	 * Writes printUser, which is declared near the end of the class together with issheath, ispay
	 * and the routing flags.
	 */
	public void setPrintUser(String printUser) {
		this.printUser = printUser;
	}

	public String getPrintUser() {
		return printUser;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	// Status 制证状态
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setHomeProv(String homeProv) {
		this.homeProv = homeProv;
	}

	public String getHomeProv() {
		return homeProv;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCounty(String homeCounty) {
		this.homeCounty = homeCounty;
	}

	public String getHomeCounty() {
		return homeCounty;
	}

	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}

	public String getHomeTown() {
		return homeTown;
	}

	public void setHomeVillage(String homeVillage) {
		this.homeVillage = homeVillage;
	}

	public String getHomeVillage() {
		return homeVillage;
	}

	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}

	public String getHomeAddr() {
		return homeAddr;
	}

	/**
	 * Independent of homeAddr and the separate home parts, so setting it leaves them as they were.
	 */
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherBirthday(Date motherBirthday) {
		this.motherBirthday = motherBirthday;
	}

	public Date getMotherBirthday() {
		return motherBirthday;
	}

	public void setMotherEthnicity(String motherEthnicity) {
		this.motherEthnicity = motherEthnicity;
	}

	public String getMotherEthnicity() {
		return motherEthnicity;
	}

	public void setMotherAddress(String motherAddress) {
		this.motherAddress = motherAddress;
	}

	public String getMotherAddress() {
		return motherAddress;
	}

	/**
	 * Stored as given. No length or format check happens in this class.
	 */
	public void setMotherIdcard(String motherIdcard) {
		this.motherIdcard = motherIdcard;
	}

	public String getMotherIdcard() {
		return motherIdcard;
	}

	public void setMotherAuthority(String motherAuthority) {
		this.motherAuthority = motherAuthority;
	}

	public String getMotherAuthority() {
		return motherAuthority;
	}

	// MotherValiddateBegin 母亲有效期起始
	public void setMotherValiddateBegin(Date motherValiddateBegin) {
		this.motherValiddateBegin = motherValiddateBegin;
	}

	public Date getMotherValiddateBegin() {
		return motherValiddateBegin;
	}

	public void setMotherValiddateEnd(Date motherValiddateEnd) {
		this.motherValiddateEnd = motherValiddateEnd;
	}

	public Date getMotherValiddateEnd() {
		return motherValiddateEnd;
	}

	// 以下四个为母亲相关图片
	public void setMotherPhotoFront(String motherPhotoFront) {
		this.motherPhotoFront = motherPhotoFront;
	}

	public String getMotherPhotoFront() {
		return motherPhotoFront;
	}

	public void setMotherPhotoBack(String motherPhotoBack) {
		this.motherPhotoBack = motherPhotoBack;
	}

	public String getMotherPhotoBack() {
		return motherPhotoBack;
	}

	public void setMotherIdcardPhoto(String motherIdcardPhoto) {
		this.motherIdcardPhoto = motherIdcardPhoto;
	}

	public String getMotherIdcardPhoto() {
		return motherIdcardPhoto;
	}

	public void setMotherFacePhoto(String motherFacePhoto) {
		this.motherFacePhoto = motherFacePhoto;
	}

	public String getMotherFacePhoto() {
		return motherFacePhoto;
	}

	public void setMotherHouseholdProv(String motherHouseholdProv) {
		this.motherHouseholdProv = motherHouseholdProv;
	}

	public String getMotherHouseholdProv() {
		return motherHouseholdProv;
	}

	public void setMotherHouseholdCity(String motherHouseholdCity) {
		this.motherHouseholdCity = motherHouseholdCity;
	}

	public String getMotherHouseholdCity() {
		return motherHouseholdCity;
	}

	public void setMotherHouseholdCounty(String motherHouseholdCounty) {
		this.motherHouseholdCounty = motherHouseholdCounty;
	}

	public String getMotherHouseholdCounty() {
		return motherHouseholdCounty;
	}

	public void setMotherHouseholdTown(String motherHouseholdTown) {
		this.motherHouseholdTown = motherHouseholdTown;
	}

	public String getMotherHouseholdTown() {
		return motherHouseholdTown;
	}

	public void setMotherHouseholdVillage(String motherHouseholdVillage) {
		this.motherHouseholdVillage = motherHouseholdVillage;
	}

	public String getMotherHouseholdVillage() {
		return motherHouseholdVillage;
	}

	public void setMotherHouseholdAddr(String motherHouseholdAddr) {
		this.motherHouseholdAddr = motherHouseholdAddr;
	}

	public String getMotherHouseholdAddr() {
		return motherHouseholdAddr;
	}

	public void setMotherHouseholdAddress(String motherHouseholdAddress) {
		this.motherHouseholdAddress = motherHouseholdAddress;
	}

	public String getMotherHouseholdAddress() {
		return motherHouseholdAddress;
	}

	/**
	 * Father fields follow the same pattern as the mother's. No method copies or compares values
	 * between the two parents.
	 */
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherBirthday(Date fatherBirthday) {
		this.fatherBirthday = fatherBirthday;
	}

	public Date getFatherBirthday() {
		return fatherBirthday;
	}

	public void setFatherEthnicity(String fatherEthnicity) {
		this.fatherEthnicity = fatherEthnicity;
	}

	public String getFatherEthnicity() {
		return fatherEthnicity;
	}

	public void setFatherAddress(String fatherAddress) {
		this.fatherAddress = fatherAddress;
	}

	public String getFatherAddress() {
		return fatherAddress;
	}

	public void setFatherIdcard(String fatherIdcard) {
		this.fatherIdcard = fatherIdcard;
	}

	public String getFatherIdcard() {
		return fatherIdcard;
	}

	public void setFatherAuthority(String fatherAuthority) {
		this.fatherAuthority = fatherAuthority;
	}

	public String getFatherAuthority() {
		return fatherAuthority;
	}

	// FatherValiddateBegin 父亲有效期起始
	public void setFatherValiddateBegin(Date fatherValiddateBegin) {
		this.fatherValiddateBegin = fatherValiddateBegin;
	}

	public Date getFatherValiddateBegin() {
		return fatherValiddateBegin;
	}

	// FatherValiddateEnd 父亲有效期截至
	public void setFatherValiddateEnd(Date fatherValiddateEnd) {
		this.fatherValiddateEnd = fatherValiddateEnd;
	}

	public Date getFatherValiddateEnd() {
		return fatherValiddateEnd;
	}

	// 以下四个为父亲相关图片
	public void setFatherPhotoFront(String fatherPhotoFront) {
		this.fatherPhotoFront = fatherPhotoFront;
	}

	public String getFatherPhotoFront() {
		return fatherPhotoFront;
	}

	public void setFatherPhotoBack(String fatherPhotoBack) {
		this.fatherPhotoBack = fatherPhotoBack;
	}

	public String getFatherPhotoBack() {
		return fatherPhotoBack;
	}

	public void setFatherIdcardPhoto(String fatherIdcardPhoto) {
		this.fatherIdcardPhoto = fatherIdcardPhoto;
	}

	public String getFatherIdcardPhoto() {
		return fatherIdcardPhoto;
	}

	public void setFatherFacePhoto(String fatherFacePhoto) {
		this.fatherFacePhoto = fatherFacePhoto;
	}

	public String getFatherFacePhoto() {
		return fatherFacePhoto;
	}

	public void setFatherHouseholdProv(String fatherHouseholdProv) {
		this.fatherHouseholdProv = fatherHouseholdProv;
	}

	public String getFatherHouseholdProv() {
		return fatherHouseholdProv;
	}

	public void setFatherHouseholdCity(String fatherHouseholdCity) {
		this.fatherHouseholdCity = fatherHouseholdCity;
	}

	public String getFatherHouseholdCity() {
		return fatherHouseholdCity;
	}

	public void setFatherHouseholdCounty(String fatherHouseholdCounty) {
		this.fatherHouseholdCounty = fatherHouseholdCounty;
	}

	public String getFatherHouseholdCounty() {
		return fatherHouseholdCounty;
	}

	public void setFatherHouseholdTown(String fatherHouseholdTown) {
		this.fatherHouseholdTown = fatherHouseholdTown;
	}

	public String getFatherHouseholdTown() {
		return fatherHouseholdTown;
	}

	public void setFatherHouseholdVillage(String fatherHouseholdVillage) {
		this.fatherHouseholdVillage = fatherHouseholdVillage;
	}

	public String getFatherHouseholdVillage() {
		return fatherHouseholdVillage;
	}

	public void setFatherHouseholdAddr(String fatherHouseholdAddr) {
		this.fatherHouseholdAddr = fatherHouseholdAddr;
	}

	public String getFatherHouseholdAddr() {
		return fatherHouseholdAddr;
	}

	public void setFatherHouseholdAddress(String fatherHouseholdAddress) {
		this.fatherHouseholdAddress = fatherHouseholdAddress;
	}

	public String getFatherHouseholdAddress() {
		return fatherHouseholdAddress;
	}

	/**
	 * The four to* routing flags are Strings rather than booleans, and nothing here restricts the
	 * values they may hold.
	 */
	public void setToReceive(String toReceive) {
		this.toReceive = toReceive;
	}

	public String getToReceive() {
		return toReceive;
	}

	public void setToBcs(String toBcs) {
		this.toBcs = toBcs;
	}

	public String getToBcs() {
		return toBcs;
	}

	public void setToZyb(String toZyb) {
		this.toZyb = toZyb;
	}

	public String getToZyb() {
		return toZyb;
	}

	public void setToParents(String toParents) {
		this.toParents = toParents;
	}

	public String getToParents() {
		return toParents;
	}

	public String getIsSign() {
		return isSign;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}


	/**
	 * Returns the public parentsStatus field, so reading the field directly gives the same value
	 * as this getter.
	 */
	public String getParentsStatus() {
		return this.parentsStatus;
	}

	public void setParentsStatus(String parentsStatus) {
		this.parentsStatus = parentsStatus;
	}


	public String getSubmitType() {
		return submitType;
	}

	public void setSubmitType(String submitType) {
		this.submitType = submitType;
	}

	private String printUser;
	// IsSheath 是否加塑
	private String issheath;
	// IsPay 是否已付款
	private String ispay;

	// ToReceive 是否需要前置机接收
	private String toReceive;

	// ToBcs 是否需要BCS接收
	private String toBcs;

	// ToZyb 是否需要母婴系统接收
	private String toZyb;

	// ToParents 是否需要推送到家长终端
	private String toParents;

	// IsSign 家长是否签名
	private String isSign;

	// 家长状态
	public String parentsStatus;

	// 有无回执
	public int remarkGetCert;

	/**
	 * fee, like remarkGetCert, remarkSign, expressFee and otherFee, is a primitive int. An unset
	 * value therefore reads as 0 rather than null and cannot be told apart from a real zero.
	 * Nothing in this class sums expressFee and otherFee into fee.
	 */
	public int fee;

	// 宝宝名
	public String babysName;
	// 家长用户名
	public String applyUserName;
	// 所属单位(前置)
	public String unitName;

	// 预约凭证时间
	public String laterTime;

	// 签名状态
	public int remarkSign;
	// 快递费
	public int expressFee;
	// 其他费用
	public int otherFee;
	//订单id
	public String verifyOrderNo;



	//写证时间
	public String writeTimeStr;
	//打印时间
	public String printTimeStr;

	/**
	 * Text form of the father's birthday, kept apart from the Date in fatherBirthday. Setting one
	 * leaves the other unchanged.
	 */
	public String fatherBirthdayStr;

	/**
	 * Separate from fatherPhotoFront, fatherPhotoBack, fatherIdcardPhoto and fatherFacePhoto. No
	 * accessor links them.
	 */
	public String fatherPic;

	/**
	 * Text form of the mother's birthday, independent of the Date held in motherBirthday.
	 */
	public String motherBirthdayStr;

	/**
	 * Separate from the four private mother photo fields and read or written directly, since it
	 * has no getter or setter.
	 */
	public String motherPic;

}
