/*
 * Plain mutable bean for one certificate application held entirely as text. It carries unit and
 * payment flags, apply and update audit fields, a status, a split home address, and two mirrored
 * parent blocks with identity, ID-card validity, photos and a split household address. It also
 * holds a delivery contact with a split express address, babies, and print, receive and write
 * times. Every field is a String, so dates, flags and codes are neither parsed nor checked here.
 * Each getter and setter stores or returns the value unchanged, so any field may be null. It
 * extends Entity.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class CertInfoIosVO  extends Entity  {
	 /**
	  * Null until setId is called; unlike CanTopic there is no isNew check, so callers decide what
	  * a missing id means.
	  */
	 private String id;
	 private String unit;
     /**
      * issheath and ispay are text rather than boolean, so null, the empty string and any other
      * value all stay distinct and must be handled by whoever reads them.
      */
     private String issheath;
     private String ispay;
     /**
      * The time fields are strings; comparing two of them as strings matches time order only when
      * every writer uses the same fixed-width format.
      */
     private String applyTime;
     private String applyUser;
     private String updateTime;
     private String updateUser;
     private String status;
     /**
      * The home address is held as six separate parts plus homeAddress; nothing here builds
      * homeAddress from the parts, so changing one part leaves the combined value as it was.
      */
     private String homeProv;
     private String homeCity;
     private String homeCounty;
     private String homeTown;
     private String homeVillage;
     private String homeAddr;
     private String homeAddress;
     /**
      * The mother fields mirror the father fields one for one: name, birthday, ethnicity, address,
      * ID card, authority, validity begin and end, four photos, and a household address in six
      * parts plus a combined one.
      */
     private String motherName;
     private String motherBirthday;
     private String motherEthnicity;
     private String motherAddress;
     private String motherIdcard;
     private String motherAuthority;
     /**
      * Validity begin and end are separate strings with no check that begin comes before end.
      */
     private String motherValiddateBegin;
     private String motherValiddateEnd;
     /**
      * The four photo fields hold whatever string the caller stores; none is derived from another.
      */
     private String motherPhotoFront;
     private String motherPhotoBack;
     private String motherIdcardPhoto;
     private String motherFacePhoto;
     /**
      * The household address parts are independent of motherHouseholdAddress in the same way the
      * home address parts are independent of homeAddress.
      */
     private String motherHouseholdProv;
     private String motherHouseholdCity;
     private String motherHouseholdCounty;
     private String motherHouseholdTown;
     private String motherHouseholdVillage;
     private String motherHouseholdAddr;
     private String motherHouseholdAddress;
     /**
      * Father block, with the same fields in the same order as the mother block above.
      */
     private String fatherName;
     private String fatherBirthday;
     private String fatherEthnicity;
     private String fatherAddress;
     private String fatherIdcard;
     private String fatherAuthority;
     private String fatherValiddateBegin;
     private String fatherValiddateEnd;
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
     private String toBcs;
     /**
      * babys is a single String here, unlike the List<CertBaby> used by CertInfoVO and
      * CertInfoDetailVO, so any structure inside it is up to whoever fills it.
      */
     private String babys;
     /**
      * scontactor and scustMobile are set independently of the parents' names and fields.
      */
     private String scontactor;
     private String scustMobile;
     /**
      * The express address follows the same pattern: six parts plus a combined expressAddress,
      * none derived from the others.
      */
     private String expressProv;
     private String expressCity;
     private String expressCounty;
     private String expressTown;
     private String expressAddr;
     private String expressAddress;
     /**
      * The accessors are getChilrenId and setChilrenId, so the bean property is named chilrenId.
      * Renaming the accessors changes the property name that any reflection-based mapping sees.
      */
     private String chilrenId;
     
     /**
      * toParents and the receive, print and write times are plain strings like the other time
      * fields, with no ordering enforced between them.
      */
     private String toParents;
     private String receiveTime;
     private String printTime;
     private String writeTime;
     /**
      * motherPic and fatherPic are separate from the PhotoFront, PhotoBack, IdcardPhoto and
      * FacePhoto fields; setting one leaves the others unchanged.
      */
     private String motherPic;
     private String fatherPic;
     /**
      * bccStatus is independent of status; setting one does not touch the other.
      */
     private String bccStatus;

    
     
	/**
	 * The print, receive, write and toParents accessors come before the id accessors; the order of
	 * methods has no effect on behaviour.
	 */
	public String getPrintTime() {
		return printTime;
	}
	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}
	public String getReceiveTime() {
		return receiveTime;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public String getWriteTime() {
		return writeTime;
	}
	public void setWriteTime(String writeTime) {
		this.writeTime = writeTime;
	}
	public String getToParents() {
		return toParents;
	}
	public void setToParents(String toParents) {
		this.toParents = toParents;
	}
	
	public String getId() {
		return id;
	}
	/**
	 * No format check, so an empty string is stored the same way as any other id.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Because the return type is String and not boolean, the JavaBeans convention calls for get
	 * and set here, not an is prefix.
	 */
	public String getIssheath() {
		return issheath;
	}
	public void setIssheath(String issheath) {
		this.issheath = issheath;
	}
	/**
	 * Same naming as issheath: ispay is a String, so the accessor is getIspay rather than an
	 * is-prefixed boolean getter.
	 */
	public String getIspay() {
		return ispay;
	}
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getApplyUser() {
		return applyUser;
	}
	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpdateUser() {
		return updateUser;
	}
	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}
	/**
	 * Returns the text status exactly as set, with no mapping to a fixed set of values.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	/**
	 * The home address accessors pass each part through unchanged; none of them updates
	 * homeAddress.
	 */
	public String getHomeProv() {
		return homeProv;
	}
	public void setHomeProv(String homeProv) {
		this.homeProv = homeProv;
	}
	public String getHomeCity() {
		return homeCity;
	}
	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
	}
	public String getHomeCounty() {
		return homeCounty;
	}
	public void setHomeCounty(String homeCounty) {
		this.homeCounty = homeCounty;
	}
	public String getHomeTown() {
		return homeTown;
	}
	public void setHomeTown(String homeTown) {
		this.homeTown = homeTown;
	}
	public String getHomeVillage() {
		return homeVillage;
	}
	public void setHomeVillage(String homeVillage) {
		this.homeVillage = homeVillage;
	}
	public String getHomeAddr() {
		return homeAddr;
	}
	public void setHomeAddr(String homeAddr) {
		this.homeAddr = homeAddr;
	}
	public String getHomeAddress() {
		return homeAddress;
	}
	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	
	/**
	 * The mother accessors start here and follow the field order of the mother block.
	 */
	public String getMotherName() {
		return motherName;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public String getMotherBirthday() {
		return motherBirthday;
	}
	public void setMotherBirthday(String motherBirthday) {
		this.motherBirthday = motherBirthday;
	}
	public String getMotherEthnicity() {
		return motherEthnicity;
	}
	public void setMotherEthnicity(String motherEthnicity) {
		this.motherEthnicity = motherEthnicity;
	}
	public String getMotherAddress() {
		return motherAddress;
	}
	public void setMotherAddress(String motherAddress) {
		this.motherAddress = motherAddress;
	}
	public String getMotherIdcard() {
		return motherIdcard;
	}
	/**
	 * Stored as given; no length or checksum check is made on the ID-card number.
	 */
	public void setMotherIdcard(String motherIdcard) {
		this.motherIdcard = motherIdcard;
	}
	public String getMotherAuthority() {
		return motherAuthority;
	}
	public void setMotherAuthority(String motherAuthority) {
		this.motherAuthority = motherAuthority;
	}
	public String getMotherValiddateBegin() {
		return motherValiddateBegin;
	}
	public void setMotherValiddateBegin(String motherValiddateBegin) {
		this.motherValiddateBegin = motherValiddateBegin;
	}
	public String getMotherValiddateEnd() {
		return motherValiddateEnd;
	}
	public void setMotherValiddateEnd(String motherValiddateEnd) {
		this.motherValiddateEnd = motherValiddateEnd;
	}
	public String getMotherPhotoFront() {
		return motherPhotoFront;
	}
	public void setMotherPhotoFront(String motherPhotoFront) {
		this.motherPhotoFront = motherPhotoFront;
	}
	public String getMotherPhotoBack() {
		return motherPhotoBack;
	}
	public void setMotherPhotoBack(String motherPhotoBack) {
		this.motherPhotoBack = motherPhotoBack;
	}
	public String getMotherIdcardPhoto() {
		return motherIdcardPhoto;
	}
	public void setMotherIdcardPhoto(String motherIdcardPhoto) {
		this.motherIdcardPhoto = motherIdcardPhoto;
	}
	public String getMotherFacePhoto() {
		return motherFacePhoto;
	}
	public void setMotherFacePhoto(String motherFacePhoto) {
		this.motherFacePhoto = motherFacePhoto;
	}
	public String getMotherHouseholdProv() {
		return motherHouseholdProv;
	}
	public void setMotherHouseholdProv(String motherHouseholdProv) {
		this.motherHouseholdProv = motherHouseholdProv;
	}
	public String getMotherHouseholdCity() {
		return motherHouseholdCity;
	}
	public void setMotherHouseholdCity(String motherHouseholdCity) {
		this.motherHouseholdCity = motherHouseholdCity;
	}
	public String getMotherHouseholdCounty() {
		return motherHouseholdCounty;
	}
	public void setMotherHouseholdCounty(String motherHouseholdCounty) {
		this.motherHouseholdCounty = motherHouseholdCounty;
	}
	public String getMotherHouseholdTown() {
		return motherHouseholdTown;
	}
	public void setMotherHouseholdTown(String motherHouseholdTown) {
		this.motherHouseholdTown = motherHouseholdTown;
	}
	public String getMotherHouseholdVillage() {
		return motherHouseholdVillage;
	}
	public void setMotherHouseholdVillage(String motherHouseholdVillage) {
		this.motherHouseholdVillage = motherHouseholdVillage;
	}
	public String getMotherHouseholdAddr() {
		return motherHouseholdAddr;
	}
	public void setMotherHouseholdAddr(String motherHouseholdAddr) {
		this.motherHouseholdAddr = motherHouseholdAddr;
	}
	public String getMotherHouseholdAddress() {
		return motherHouseholdAddress;
	}
	public void setMotherHouseholdAddress(String motherHouseholdAddress) {
		this.motherHouseholdAddress = motherHouseholdAddress;
	}
	
	
	/**
	 * The father accessors match the mother accessors name for name, with the father prefix.
	 */
	public String getFatherName() {
		return fatherName;
	}
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public String getFatherBirthday() {
		return fatherBirthday;
	}
	public void setFatherBirthday(String fatherBirthday) {
		this.fatherBirthday = fatherBirthday;
	}
	public String getFatherEthnicity() {
		return fatherEthnicity;
	}
	public void setFatherEthnicity(String fatherEthnicity) {
		this.fatherEthnicity = fatherEthnicity;
	}
	public String getFatherAddress() {
		return fatherAddress;
	}
	public void setFatherAddress(String fatherAddress) {
		this.fatherAddress = fatherAddress;
	}
	public String getFatherIdcard() {
		return fatherIdcard;
	}
	/**
	 * Stored as given, like setMotherIdcard.
	 */
	public void setFatherIdcard(String fatherIdcard) {
		this.fatherIdcard = fatherIdcard;
	}
	public String getFatherAuthority() {
		return fatherAuthority;
	}
	public void setFatherAuthority(String fatherAuthority) {
		this.fatherAuthority = fatherAuthority;
	}
	public String getFatherValiddateBegin() {
		return fatherValiddateBegin;
	}
	public void setFatherValiddateBegin(String fatherValiddateBegin) {
		this.fatherValiddateBegin = fatherValiddateBegin;
	}
	public String getFatherValiddateEnd() {
		return fatherValiddateEnd;
	}
	public void setFatherValiddateEnd(String fatherValiddateEnd) {
		this.fatherValiddateEnd = fatherValiddateEnd;
	}
	public String getFatherPhotoFront() {
		return fatherPhotoFront;
	}
	public void setFatherPhotoFront(String fatherPhotoFront) {
		this.fatherPhotoFront = fatherPhotoFront;
	}
	public String getFatherPhotoBack() {
		return fatherPhotoBack;
	}
	public void setFatherPhotoBack(String fatherPhotoBack) {
		this.fatherPhotoBack = fatherPhotoBack;
	}
	public String getFatherIdcardPhoto() {
		return fatherIdcardPhoto;
	}
	public void setFatherIdcardPhoto(String fatherIdcardPhoto) {
		this.fatherIdcardPhoto = fatherIdcardPhoto;
	}
	public String getFatherFacePhoto() {
		return fatherFacePhoto;
	}
	public void setFatherFacePhoto(String fatherFacePhoto) {
		this.fatherFacePhoto = fatherFacePhoto;
	}
	public String getFatherHouseholdProv() {
		return fatherHouseholdProv;
	}
	public void setFatherHouseholdProv(String fatherHouseholdProv) {
		this.fatherHouseholdProv = fatherHouseholdProv;
	}
	public String getFatherHouseholdCity() {
		return fatherHouseholdCity;
	}
	public void setFatherHouseholdCity(String fatherHouseholdCity) {
		this.fatherHouseholdCity = fatherHouseholdCity;
	}
	public String getFatherHouseholdCounty() {
		return fatherHouseholdCounty;
	}
	public void setFatherHouseholdCounty(String fatherHouseholdCounty) {
		this.fatherHouseholdCounty = fatherHouseholdCounty;
	}
	public String getFatherHouseholdTown() {
		return fatherHouseholdTown;
	}
	public void setFatherHouseholdTown(String fatherHouseholdTown) {
		this.fatherHouseholdTown = fatherHouseholdTown;
	}
	public String getFatherHouseholdVillage() {
		return fatherHouseholdVillage;
	}
	public void setFatherHouseholdVillage(String fatherHouseholdVillage) {
		this.fatherHouseholdVillage = fatherHouseholdVillage;
	}
	public String getFatherHouseholdAddr() {
		return fatherHouseholdAddr;
	}
	public void setFatherHouseholdAddr(String fatherHouseholdAddr) {
		this.fatherHouseholdAddr = fatherHouseholdAddr;
	}
	public String getFatherHouseholdAddress() {
		return fatherHouseholdAddress;
	}
	public void setFatherHouseholdAddress(String fatherHouseholdAddress) {
		this.fatherHouseholdAddress = fatherHouseholdAddress;
	}
	
	/**
	 * Returns toBcs unchanged.
	 */
	public String getToBcs() {
		return toBcs;
	}
	public void setToBcs(String toBcs) {
		this.toBcs = toBcs;
	}
	/**
	 * Returns the raw babys string; this class does not split it into a list.
	 */
	public String getBabys() {
		return babys;
	}
	public void setBabys(String babys) {
		this.babys = babys;
	}
	public String getScontactor() {
		return scontactor;
	}
	public void setScontactor(String scontactor) {
		this.scontactor = scontactor;
	}
	public String getScustMobile() {
		return scustMobile;
	}
	public void setScustMobile(String scustMobile) {
		this.scustMobile = scustMobile;
	}
	/**
	 * The express address accessors pass each part through; none of them updates expressAddress.
	 */
	public String getExpressProv() {
		return expressProv;
	}
	public void setExpressProv(String expressProv) {
		this.expressProv = expressProv;
	}
	public String getExpressCity() {
		return expressCity;
	}
	public void setExpressCity(String expressCity) {
		this.expressCity = expressCity;
	}
	public String getExpressCounty() {
		return expressCounty;
	}
	public void setExpressCounty(String expressCounty) {
		this.expressCounty = expressCounty;
	}
	public String getExpressTown() {
		return expressTown;
	}
	public void setExpressTown(String expressTown) {
		this.expressTown = expressTown;
	}
	public String getExpressAddr() {
		return expressAddr;
	}
	public void setExpressAddr(String expressAddr) {
		this.expressAddr = expressAddr;
	}
	public String getExpressAddress() {
		return expressAddress;
	}
	public void setExpressAddress(String expressAddress) {
		this.expressAddress = expressAddress;
	}
	/**
	 * Returns the value set through setChilrenId.
	 */
	public String getChilrenId() {
		return chilrenId;
	}
	public void setChilrenId(String chilrenId) {
		this.chilrenId = chilrenId;
	}
	/**
	 * The motherPic and fatherPic accessors are independent of the photo fields of each parent
	 * block.
	 */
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
	 * Returns bccStatus as set; it is not derived from status.
	 */
	public String getBccStatus() {
		return bccStatus;
	}
	public void setBccStatus(String bccStatus) {
		this.bccStatus = bccStatus;
	}
}
