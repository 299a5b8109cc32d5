/*
 * Holds the data of one certificate application as a single mutable object. It covers unit and
 * express delivery details, the apply, receive, write, print and update times and users, status, a
 * home address, and for each parent an identity block, photos and a household address. Most fields
 * are private behind plain setters and getters that store and return the given reference
 * unchanged. The fee amounts and certId are public fields used directly. isNew looks only at id,
 * and getFatherName is the one getter that substitutes a value, turning null into an empty string.
 */
package com.garvizo.orm;

import java.util.Date;

public class CertInfo extends Entity {
	/**
	 * id is the only field isNew reads, so whether a record counts as new depends on nothing else.
	 */
	private String id; 
	private String unit; 
	private String express; 
	private String scontactor; 
	private String scustMobile; 
	private String expressProv; 
	private String expressCity; 
	private String expressCounty; 
	private String expressTown; 
	private String expressAddr; 
	private String expressAddress; 
	private String issheath; 
	private String ispay; 
	/**
	 * applyTime and updateTime are Dates, while receiveTime, writeTime and printTime are Strings,
	 * so code moving values between them must convert explicitly.
	 */
	private Date applyTime; 
	private String applyUser; 
	private String receiveTime; 
	private String receiveUser; 
	private String writeTime; 
	private String writeUser; 
	private String printTime; 
	private String printUser; 
	private Date updateTime; 
	private String updateUser; 
	/**
	 * status is free text; no method here checks which values are stored.
	 */
	private String status; 
	/**
	 * The home address is split into province, city, county, town and village parts plus the two
	 * strings homeAddr and homeAddress. No setter derives one from another, so a caller that
	 * changes one part must keep the rest consistent itself.
	 */
	private String homeProv; 
	private String homeCity; 
	private String homeCounty; 
	private String homeTown; 
	private String homeVillage; 
	private String homeAddr; 
	private String homeAddress;
	/**
	 * fatherPic and motherPic are separate from each parent's front, back, idcard and face photo
	 * fields below, so setting one leaves the others untouched.
	 */
	private String fatherPic;
	private String motherPic;
	/**
	 * The mother block mirrors the father block field for field: name, birthday, ethnicity,
	 * address, idcard, authority, a validity range, four photo strings and a seven-part household
	 * address.
	 */
	private String motherName; 
	private Date motherBirthday; 
	private String motherEthnicity; 
	private String motherAddress; 
	private String motherIdcard; 
	private String motherAuthority; 
	/**
	 * The begin and end of a validity range are set independently, and nothing orders them, so end
	 * may precede begin or either may be null.
	 */
	private Date motherValiddateBegin; 
	private Date motherValiddateEnd; 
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
	private String motherHouseholdAddress; 
	private String fatherName; 
	private Date fatherBirthday; 
	private String fatherEthnicity; 
	private String fatherAddress; 
	private String fatherIdcard; 
	private String fatherAuthority; 
	private Date fatherValiddateBegin; 
	private Date fatherValiddateEnd; 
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
	private String fatherHouseholdAddress; 
	/**
	 * toReceive, toBcs, toZyb and toParents are plain Strings; no accepted values are enforced
	 * here.
	 */
	private String toReceive; 
	private String toBcs; 
	private String toZyb; 
	private String toParents;

	/**
	 * fee, like the two fields after it, is a public int, so all three start at 0 and accept any
	 * int, negatives included, without validation.
	 */
	public int fee;
	/** 快递费 */
	public int expressFee;
	/** 其他费用 */
	public int otherFee;
	/**
	 * certId is public and separate from the private id, so assigning it does not change what
	 * isNew returns.
	 */
	public String certId;

	/**
	 * A fresh instance gives true. After setId("c-1") it gives false, and setId(null) or setId("")
	 * makes it true again.
	 */
	public boolean isNew() {
		return id == null || id.isEmpty();
	}

	public String getMotherPic() {
		return motherPic;
	}

	public void setMotherPic(String motherPic) {
		this.motherPic = motherPic;
	}

	public String getFatherPic() {
		return fatherPic;
	}

	public void setFatherPic(String fatherPic) {
		this.fatherPic = fatherPic;
	}

	/**
	 * setId is the only method that writes id, so it alone can change the result of isNew.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getExpress() {
		return this.express;
	}

	public void setScontactor(String scontactor) {
		this.scontactor = scontactor;
	}

	public String getScontactor() {
		return this.scontactor;
	}

	/**
	 * The mobile number is kept as a String, so leading zeros and separators stay exactly as
	 * given.
	 */
	public void setScustMobile(String scustMobile) {
		this.scustMobile = scustMobile;
	}

	public String getScustMobile() {
		return this.scustMobile;
	}

	/**
	 * The express province, city, county and town are each set on their own, and nothing checks
	 * that they belong together.
	 */
	public void setExpressProv(String expressProv) {
		this.expressProv = expressProv;
	}

	public String getExpressProv() {
		return this.expressProv;
	}

	public void setExpressCity(String expressCity) {
		this.expressCity = expressCity;
	}

	public String getExpressCity() {
		return this.expressCity;
	}

	public void setExpressCounty(String expressCounty) {
		this.expressCounty = expressCounty;
	}

	public String getExpressCounty() {
		return this.expressCounty;
	}

	public void setExpressTown(String expressTown) {
		this.expressTown = expressTown;
	}

	public String getExpressTown() {
		return this.expressTown;
	}

	/**
	 * expressAddr and expressAddress have separate setters; setting one leaves the other
	 * unchanged.
	 */
	public void setExpressAddr(String expressAddr) {
		this.expressAddr = expressAddr;
	}

	public String getExpressAddr() {
		return this.expressAddr;
	}

	public void setExpressAddress(String expressAddress) {
		this.expressAddress = expressAddress;
	}

	public String getExpressAddress() {
		return this.expressAddress;
	}

	public void setIssheath(String issheath) {
		this.issheath = issheath;
	}

	public String getIssheath() {
		return this.issheath;
	}

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public String getIspay() {
		return this.ispay;
	}

	/**
	 * Stores the caller's own Date object. Mutating that Date later also changes this record's
	 * applyTime, and getApplyTime hands out the same object.
	 */
	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public Date getApplyTime() {
		return this.applyTime;
	}

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}

	public String getApplyUser() {
		return this.applyUser;
	}

	/**
	 * Takes a String, unlike setApplyTime, and stores any text as given, with no parsing or format
	 * check.
	 */
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getReceiveTime() {
		return this.receiveTime;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public String getReceiveUser() {
		return this.receiveUser;
	}

	public void setWriteTime(String writeTime) {
		this.writeTime = writeTime;
	}

	public String getWriteTime() {
		return this.writeTime;
	}

	public void setWriteUser(String writeUser) {
		this.writeUser = writeUser;
	}

	public String getWriteUser() {
		return this.writeUser;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}

	public String getPrintTime() {
		return this.printTime;
	}

	public void setPrintUser(String printUser) {
		this.printUser = printUser;
	}

	public String getPrintUser() {
		return this.printUser;
	}

	/**
	 * Like applyTime, updateTime shares the caller's mutable Date rather than a copy.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getUpdateUser() {
		return this.updateUser;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setHomeProv(String homeProv) {
		this.homeProv = homeProv;
	}

	public String getHomeProv() {
		return this.homeProv;
	}

	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}

	public String getHomeCity() {
		return this.homeCity;
	}

	public void setHomeCounty(String homeCounty) {
		this.homeCounty = homeCounty;
	}

	public String getHomeCounty() {
		return this.homeCounty;
	}

	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}

	public String getHomeTown() {
		return this.homeTown;
	}

	public void setHomeVillage(String homeVillage) {
		this.homeVillage = homeVillage;
	}

	public String getHomeVillage() {
		return this.homeVillage;
	}

	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}

	public String getHomeAddr() {
		return this.homeAddr;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getHomeAddress() {
		return this.homeAddress;
	}

	/**
	 * Stores null as given, and getMotherName returns it unchanged; only the father's name getter
	 * replaces null.
	 */
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherName() {
		return this.motherName;
	}

	/**
	 * motherBirthday, like every Date here, is stored and returned by reference.
	 */
	public void setMotherBirthday(Date motherBirthday) {
		this.motherBirthday = motherBirthday;
	}

	public Date getMotherBirthday() {
		return this.motherBirthday;
	}

	public void setMotherEthnicity(String motherEthnicity) {
		this.motherEthnicity = motherEthnicity;
	}

	public String getMotherEthnicity() {
		return this.motherEthnicity;
	}

	public void setMotherAddress(String motherAddress) {
		this.motherAddress = motherAddress;
	}

	public String getMotherAddress() {
		return this.motherAddress;
	}

	/**
	 * The idcard string is stored without checks; length and format are left to callers.
	 */
	public void setMotherIdcard(String motherIdcard) {
		this.motherIdcard = motherIdcard;
	}

	public String getMotherIdcard() {
		return this.motherIdcard;
	}

	public void setMotherAuthority(String motherAuthority) {
		this.motherAuthority = motherAuthority;
	}

	public String getMotherAuthority() {
		return this.motherAuthority;
	}

	public void setMotherValiddateBegin(Date motherValiddateBegin) {
		this.motherValiddateBegin = motherValiddateBegin;
	}

	public Date getMotherValiddateBegin() {
		return this.motherValiddateBegin;
	}

	public void setMotherValiddateEnd(Date motherValiddateEnd) {
		this.motherValiddateEnd = motherValiddateEnd;
	}

	public Date getMotherValiddateEnd() {
		return this.motherValiddateEnd;
	}

	public void setMotherPhotoFront(String motherPhotoFront) {
		this.motherPhotoFront = motherPhotoFront;
	}

	public String getMotherPhotoFront() {
		return this.motherPhotoFront;
	}

	public void setMotherPhotoBack(String motherPhotoBack) {
		this.motherPhotoBack = motherPhotoBack;
	}

	public String getMotherPhotoBack() {
		return this.motherPhotoBack;
	}

	/**
	 * motherIdcardPhoto and motherFacePhoto are independent of the front and back photos, so the
	 * four mother image strings can differ or be null separately.
	 */
	public void setMotherIdcardPhoto(String motherIdcardPhoto) {
		this.motherIdcardPhoto = motherIdcardPhoto;
	}

	public String getMotherIdcardPhoto() {
		return this.motherIdcardPhoto;
	}

	public void setMotherFacePhoto(String motherFacePhoto) {
		this.motherFacePhoto = motherFacePhoto;
	}

	public String getMotherFacePhoto() {
		return this.motherFacePhoto;
	}

	public void setMotherHouseholdProv(String motherHouseholdProv) {
		this.motherHouseholdProv = motherHouseholdProv;
	}

	public String getMotherHouseholdProv() {
		return this.motherHouseholdProv;
	}

	public void setMotherHouseholdCity(String motherHouseholdCity) {
		this.motherHouseholdCity = motherHouseholdCity;
	}

	public String getMotherHouseholdCity() {
		return this.motherHouseholdCity;
	}

	public void setMotherHouseholdCounty(String motherHouseholdCounty) {
		this.motherHouseholdCounty = motherHouseholdCounty;
	}

	public String getMotherHouseholdCounty() {
		return this.motherHouseholdCounty;
	}

	public void setMotherHouseholdTown(String motherHouseholdTown) {
		this.motherHouseholdTown = motherHouseholdTown;
	}

	public String getMotherHouseholdTown() {
		return this.motherHouseholdTown;
	}

	public void setMotherHouseholdVillage(String motherHouseholdVillage) {
		this.motherHouseholdVillage = motherHouseholdVillage;
	}

	public String getMotherHouseholdVillage() {
		return this.motherHouseholdVillage;
	}

	public void setMotherHouseholdAddr(String motherHouseholdAddr) {
		this.motherHouseholdAddr = motherHouseholdAddr;
	}

	public String getMotherHouseholdAddr() {
		return this.motherHouseholdAddr;
	}

	public void setMotherHouseholdAddress(String motherHouseholdAddress) {
		this.motherHouseholdAddress = motherHouseholdAddress;
	}

	public String getMotherHouseholdAddress() {
		return this.motherHouseholdAddress;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	/**
	 * Returns an empty string instead of null when fatherName is unset, so callers can concatenate
	 * the result or call String methods on it without a null check. No other getter in this class
	 * does this.
	 */
	public String getFatherName() {
		return fatherName == null ? "" : this.fatherName;
	}

	public void setFatherBirthday(Date fatherBirthday) {
		this.fatherBirthday = fatherBirthday;
	}

	/**
	 * fatherBirthday gets no substitution. A record without father data returns null here, while
	 * getFatherName returns an empty string.
	 */
	public Date getFatherBirthday() {
		return this.fatherBirthday;
	}

	public void setFatherEthnicity(String fatherEthnicity) {
		this.fatherEthnicity = fatherEthnicity;
	}

	public String getFatherEthnicity() {
		return this.fatherEthnicity;
	}

	public void setFatherAddress(String fatherAddress) {
		this.fatherAddress = fatherAddress;
	}

	public String getFatherAddress() {
		return this.fatherAddress;
	}

	public void setFatherIdcard(String fatherIdcard) {
		this.fatherIdcard = fatherIdcard;
	}

	public String getFatherIdcard() {
		return this.fatherIdcard;
	}

	public void setFatherAuthority(String fatherAuthority) {
		this.fatherAuthority = fatherAuthority;
	}

	public String getFatherAuthority() {
		return this.fatherAuthority;
	}

	/**
	 * Father validity dates follow the same rule as the mother's: begin and end are not checked
	 * against each other.
	 */
	public void setFatherValiddateBegin(Date fatherValiddateBegin) {
		this.fatherValiddateBegin = fatherValiddateBegin;
	}

	public Date getFatherValiddateBegin() {
		return this.fatherValiddateBegin;
	}

	public void setFatherValiddateEnd(Date fatherValiddateEnd) {
		this.fatherValiddateEnd = fatherValiddateEnd;
	}

	public Date getFatherValiddateEnd() {
		return this.fatherValiddateEnd;
	}

	public void setFatherPhotoFront(String fatherPhotoFront) {
		this.fatherPhotoFront = fatherPhotoFront;
	}

	public String getFatherPhotoFront() {
		return this.fatherPhotoFront;
	}

	public void setFatherPhotoBack(String fatherPhotoBack) {
		this.fatherPhotoBack = fatherPhotoBack;
	}

	public String getFatherPhotoBack() {
		return this.fatherPhotoBack;
	}

	public void setFatherIdcardPhoto(String fatherIdcardPhoto) {
		this.fatherIdcardPhoto = fatherIdcardPhoto;
	}

	public String getFatherIdcardPhoto() {
		return this.fatherIdcardPhoto;
	}

	public void setFatherFacePhoto(String fatherFacePhoto) {
		this.fatherFacePhoto = fatherFacePhoto;
	}

	public String getFatherFacePhoto() {
		return this.fatherFacePhoto;
	}

	/**
	 * The father's household parts are independent of the mother's and of the home address; no
	 * setter copies one address into another.
	 */
	public void setFatherHouseholdProv(String fatherHouseholdProv) {
		this.fatherHouseholdProv = fatherHouseholdProv;
	}

	public String getFatherHouseholdProv() {
		return this.fatherHouseholdProv;
	}

	public void setFatherHouseholdCity(String fatherHouseholdCity) {
		this.fatherHouseholdCity = fatherHouseholdCity;
	}

	public String getFatherHouseholdCity() {
		return this.fatherHouseholdCity;
	}

	public void setFatherHouseholdCounty(String fatherHouseholdCounty) {
		this.fatherHouseholdCounty = fatherHouseholdCounty;
	}

	public String getFatherHouseholdCounty() {
		return this.fatherHouseholdCounty;
	}

	public void setFatherHouseholdTown(String fatherHouseholdTown) {
		this.fatherHouseholdTown = fatherHouseholdTown;
	}

	public String getFatherHouseholdTown() {
		return this.fatherHouseholdTown;
	}

	public void setFatherHouseholdVillage(String fatherHouseholdVillage) {
		this.fatherHouseholdVillage = fatherHouseholdVillage;
	}

	public String getFatherHouseholdVillage() {
		return this.fatherHouseholdVillage;
	}

	public void setFatherHouseholdAddr(String fatherHouseholdAddr) {
		this.fatherHouseholdAddr = fatherHouseholdAddr;
	}

	public String getFatherHouseholdAddr() {
		return this.fatherHouseholdAddr;
	}

	public void setFatherHouseholdAddress(String fatherHouseholdAddress) {
		this.fatherHouseholdAddress = fatherHouseholdAddress;
	}

	public String getFatherHouseholdAddress() {
		return this.fatherHouseholdAddress;
	}

	/**
	 * The to* setters, like the others, accept null and overwrite the previous value without
	 * comparing to it.
	 */
	public void setToReceive(String toReceive) {
		this.toReceive = toReceive;
	}

	public String getToReceive() {
		return this.toReceive;
	}

	public void setToBcs(String toBcs) {
		this.toBcs = toBcs;
	}

	public String getToBcs() {
		return this.toBcs;
	}

	public void setToZyb(String toZyb) {
		this.toZyb = toZyb;
	}

	public String getToZyb() {
		return this.toZyb;
	}

	public void setToParents(String toParents) {
		this.toParents = toParents;
	}

	public String getToParents() {
		return this.toParents;
	}

	/**
	 * 办证动态：申请人、机构名称、距今时间
	 */
	private String applyUserName;
	/**
	 * Like applyUserName, unitName and laterTime are private and have a getter but no setter in
	 * this class; they are null on a newly constructed instance.
	 */
	private String unitName;
	private String laterTime;

	public String getApplyUserName() {
		return this.applyUserName;
	}

	public String getUnitName() {
		return this.unitName;
	}

	/**
	 * Returns laterTime as stored text; this class does no time arithmetic to produce it.
	 */
	public String getLaterTime() {
		return this.laterTime;
	}
}
