/*
 * Holds one parents record as a flat set of public fields: a baby name, a mother block, a father
 * block laid out field for field the same way, then admission, contact and bookkeeping fields.
 * Each field except msg has a plain getter/setter pair. No method validates, converts or derives a
 * value. Each setter stores its argument as given, and each getter returns the field, except the
 * two photo getters, which turn null into an empty string. Because the fields are public, callers
 * can skip the accessors, so a direct read of motherPic or fatherPic can still see null.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

//家长信息
public class ArchParents extends Entity {
	/**
	 * Nothing in this class assigns the id, so it stays null until a caller sets it through setId
	 * or the public field.
	 */
	public String id;    //主键id
	/**
	 * Its accessors sit at the end of the class, after printTime's, not next to the field.
	 */
	public String babyName;    //宝宝名字
	public String motherName;    //母亲姓名
	public String motherCertType;    //母亲证件类型
	public String motherCertNo;    //母亲证件号码
	/**
	 * A java.util.Date is kept by reference, so the object passed to setMotherBirthday is the same
	 * one getMotherBirthday hands back, and a change made through either is seen by both.
	 */
	public Date motherBirthday;    //母亲出生日期
	/**
	 * Nationality and ethnic values are stored as given, with no lookup or check against any list.
	 */
	public String motherNationality;    //母亲国籍代码
	public String motherEthnic;    //母亲民族代码
	/**
	 * The code and its display name are two separate fields, and nothing here keeps them in step,
	 * so a caller that changes motherEthnic must also set motherEthnicName.
	 */
	public String motherEthnicName;    //母亲民族名称

	public String motherCertAddr;    //母亲户籍证件地址
	/**
	 * This can hold null, but getMotherPic reports null as "".
	 */
	public String motherPic;    //母亲照片
	/**
	 * Each administrative level below pairs a code field with a Name field, down to village level.
	 * No setter fills one from the other, and no level is checked against the level above it.
	 */
	public String motherHouseholdProv;    //母亲户籍-省
	public String motherHouseholdProvName;    //母亲户籍-省名称
	public String motherHouseholdCity;    //母亲户籍-市
	public String motherHouseholdCityName;    //母亲户籍-市名称
	public String motherHouseholdCounty;    //母亲户籍-县
	public String motherHouseholdCountyName;    //母亲户籍-县名称
	public String motherHouseholdTown;    //母亲户籍-镇
	public String motherHouseholdTownName;    //母亲户籍-镇名称
	public String motherHouseholdVillage;    //母亲户籍-居委代码
	public String motherHouseholdVillageName;    //母亲户籍-居委名称
	/**
	 * motherHouseholdAddr and motherHouseholdAddress are independent fields. Nothing here builds
	 * the full address text from the level fields or from Addr, so a caller must set each one.
	 */
	public String motherHouseholdAddr;    //母亲户籍-具体地址
	public String motherHouseholdAddress;    //母亲户籍-完整地址文本

	/**
	 * The residence block mirrors the household block field for field, and no code copies values
	 * between them, so an identical residence must be written into both.
	 */
	public String motherResidenceProv;    //母亲现居住-省
	public String motherResidenceProvName;    //母亲现居住-省名称
	public String motherResidenceCity;    //母亲现居住-市
	public String motherResidenceCityName;    //母亲现居住-市名称
	public String motherResidenceCounty;    //母亲现居住-县
	public String motherResidenceCountyName;    //母亲现居住-县名称
	public String motherResidenceTown;    //母亲现居住-镇
	public String motherResidenceTownName;    //母亲现居住-镇名称
	public String motherResidenceVillage;    //母亲现居住-居委代码
	public String motherResidenceVillageName;    //母亲现居住-居委名称
	public String motherResidenceAddr;    //母亲现居住-具体地址
	public String motherResidenceAddress;    //母亲现居住-完整地址文本
	public String motherWorkplace;    //母亲工作单位
	/**
	 * The mobile and fixed-line numbers are free strings with no format or length check.
	 */
	public String motherMobile;    //母亲手机号码
	public String motherPhone;    //母亲固定电话

	/**
	 * The father block repeats the mother block's fields and accessors one for one, including the
	 * null-to-empty photo getter, so a change to one block is only symmetric if made in the other
	 * too.
	 */
	public String fatherName;    //父亲姓名
	public String fatherCertType;    //父亲证件类型
	public String fatherCertNo;    //父亲证件号码
	/**
	 * Like motherBirthday, this Date is shared by reference with whoever set it or reads it.
	 */
	public Date fatherBirthday;    //父亲出生日期
	public String fatherNationality;    //父亲国籍代码
	public String fatherEthnic;    //父亲民族代码
	public String fatherEthnicName;    //父亲民族名称

	public String fatherCertAddr;    //父亲户籍证件地址
	/**
	 * This can hold null, but getFatherPic reports null as "".
	 */
	public String fatherPic;    //父亲照片
	public String fatherHouseholdProv;    //父亲户籍-省
	public String fatherHouseholdProvName;    //父亲户籍-省名称
	public String fatherHouseholdCity;    //父亲户籍-市
	public String fatherHouseholdCityName;    //父亲户籍-市名称
	public String fatherHouseholdCounty;    //父亲户籍-县
	public String fatherHouseholdCountyName;    //父亲户籍-县名称
	public String fatherHouseholdTown;    //父亲户籍-镇
	public String fatherHouseholdTownName;    //父亲户籍-镇名称
	public String fatherHouseholdVillage;    //父亲户籍-居委代码
	public String fatherHouseholdVillageName;    //父亲户籍-居委名称
	/**
	 * As on the mother side, Addr and Address are filled separately and never combined here.
	 */
	public String fatherHouseholdAddr;    //父亲户籍-具体地址
	public String fatherHouseholdAddress;    //父亲户籍-完整地址文本

	public String fatherResidenceProv;    //父亲现居住-省
	public String fatherResidenceProvName;    //父亲现居住-省名称
	public String fatherResidenceCity;    //父亲现居住-市
	public String fatherResidenceCityName;    //父亲现居住-市名称
	public String fatherResidenceCounty;    //父亲现居住-县
	public String fatherResidenceCountyName;    //父亲现居住-县名称
	public String fatherResidenceTown;    //父亲现居住-镇
	public String fatherResidenceTownName;    //父亲现居住-镇名称
	public String fatherResidenceVillage;    //父亲现居住-居委代码
	public String fatherResidenceVillageName;    //父亲现居住-居委名称
	public String fatherResidenceAddr;    //父亲现居住-具体地址
	public String fatherResidenceAddress;    //父亲现居住-完整地址文本
	public String fatherWorkplace;    //父亲工作单位
	public String fatherMobile;    //父亲手机号码
	public String fatherPhone;    //父亲固定电话

	/**
	 * The admission fields are plain values with no link to each other. admissionTime is a shared
	 * Date reference like the birthdays.
	 */
	public String admissionUnit;    //入院时单位
	public Date admissionTime;    //入院时间
	public String admissionNo;    //入院号
	public String bedNo;    //床位号
	/**
	 * This contact number is separate from motherMobile and fatherMobile, and nothing fills it
	 * from either of them.
	 */
	public String mobile;    //联系人电话
	/**
	 * This flag is a String, not a boolean, and no value is checked or mapped in this class.
	 */
	public String deliMark;    //是否去医院分娩
	/**
	 * The create and update fields are never stamped by this class. A caller must set crtTime,
	 * updTime and the unit and name fields itself, or they stay null.
	 */
	public String crtUnit;    //创建单位
	public String crtName;    //创建者
	public Date crtTime;    //创建时间
	public String updUnit;    //修改单位
	public String updName;    //修改者
	public Date updTime;    //修改时间
	/**
	 * This is a String flag whose allowed values are not defined or checked here.
	 */
	public String status;    //是否有效
	/**
	 * fromType and fromId are independent strings, and nothing ties an id to a type.
	 */
	public String fromType;    //来源
	public String fromId;    //来源id
	/**
	 * As an int, mark starts at 0 on a new object, while every String and Date field starts at
	 * null, so an unset mark cannot be told apart from an explicit 0.
	 */
	public int mark;    //修改标记
	/**
	 * This is a String flag like status, with no checking.
	 */
	public String synZyb;    //是否同步至育儿宝
	/**
	 * The three process times are Strings, unlike the Date-typed crtTime and updTime, and no
	 * parsing or format rule is applied here, so any text is accepted.
	 */
	public String receiveTime;    // 领取时间
	public String writeTime;    // 填写时间
	public String printTime;    // 打印时间
	/**
	 * msg has no getter or setter and can only be reached as a public field.
	 */
	public String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherCertType() {
		return motherCertType;
	}

	public void setMotherCertType(String motherCertType) {
		this.motherCertType = motherCertType;
	}

	public String getMotherCertNo() {
		return motherCertNo;
	}

	public void setMotherCertNo(String motherCertNo) {
		this.motherCertNo = motherCertNo;
	}

	/**
	 * This returns the stored Date object itself, not a copy.
	 */
	public Date getMotherBirthday() {
		return motherBirthday;
	}

	/**
	 * The setter keeps the caller's Date object, so later changes to it by the caller show up in
	 * this record.
	 */
	public void setMotherBirthday(Date motherBirthday) {
		this.motherBirthday = motherBirthday;
	}

	public String getMotherNationality() {
		return motherNationality;
	}

	public void setMotherNationality(String motherNationality) {
		this.motherNationality = motherNationality;
	}

	public String getMotherEthnic() {
		return motherEthnic;
	}

	public void setMotherEthnic(String motherEthnic) {
		this.motherEthnic = motherEthnic;
	}

	public String getMotherEthnicName() {
		return motherEthnicName;
	}

	public void setMotherEthnicName(String motherEthnicName) {
		this.motherEthnicName = motherEthnicName;
	}

	public String getMotherCertAddr() {
		return motherCertAddr;
	}

	public void setMotherCertAddr(String motherCertAddr) {
		this.motherCertAddr = motherCertAddr;
	}

	/**
	 * This turns a null photo into "", so callers can concatenate or compare the result without a
	 * null check. For example, after setMotherPic(null) this returns "", and after
	 * setMotherPic("x") it returns "x".
	 */
	public String getMotherPic() {
		// Only null is replaced. An empty or blank string already stored is returned unchanged.
		if (null == motherPic) {
			return "";
		}
		return motherPic;
	}

	/**
	 * The setter stores null as is, so the field itself can be null even though the getter never
	 * returns null.
	 */
	public void setMotherPic(String motherPic) {
		this.motherPic = motherPic;
	}

	public String getMotherHouseholdProv() {
		return motherHouseholdProv;
	}

	public void setMotherHouseholdProv(String motherHouseholdProv) {
		this.motherHouseholdProv = motherHouseholdProv;
	}

	public String getMotherHouseholdProvName() {
		return motherHouseholdProvName;
	}

	public void setMotherHouseholdProvName(String motherHouseholdProvName) {
		this.motherHouseholdProvName = motherHouseholdProvName;
	}

	public String getMotherHouseholdCity() {
		return motherHouseholdCity;
	}

	public void setMotherHouseholdCity(String motherHouseholdCity) {
		this.motherHouseholdCity = motherHouseholdCity;
	}

	public String getMotherHouseholdCityName() {
		return motherHouseholdCityName;
	}

	public void setMotherHouseholdCityName(String motherHouseholdCityName) {
		this.motherHouseholdCityName = motherHouseholdCityName;
	}

	public String getMotherHouseholdCounty() {
		return motherHouseholdCounty;
	}

	public void setMotherHouseholdCounty(String motherHouseholdCounty) {
		this.motherHouseholdCounty = motherHouseholdCounty;
	}

	public String getMotherHouseholdCountyName() {
		return motherHouseholdCountyName;
	}

	public void setMotherHouseholdCountyName(String motherHouseholdCountyName) {
		this.motherHouseholdCountyName = motherHouseholdCountyName;
	}

	public String getMotherHouseholdTown() {
		return motherHouseholdTown;
	}

	public void setMotherHouseholdTown(String motherHouseholdTown) {
		this.motherHouseholdTown = motherHouseholdTown;
	}

	public String getMotherHouseholdTownName() {
		return motherHouseholdTownName;
	}

	public void setMotherHouseholdTownName(String motherHouseholdTownName) {
		this.motherHouseholdTownName = motherHouseholdTownName;
	}

	public String getMotherHouseholdVillage() {
		return motherHouseholdVillage;
	}

	public void setMotherHouseholdVillage(String motherHouseholdVillage) {
		this.motherHouseholdVillage = motherHouseholdVillage;
	}

	public String getMotherHouseholdVillageName() {
		return motherHouseholdVillageName;
	}

	public void setMotherHouseholdVillageName(String motherHouseholdVillageName) {
		this.motherHouseholdVillageName = motherHouseholdVillageName;
	}

	public String getMotherHouseholdAddr() {
		return motherHouseholdAddr;
	}

	public void setMotherHouseholdAddr(String motherHouseholdAddr) {
		this.motherHouseholdAddr = motherHouseholdAddr;
	}

	/**
	 * This returns only what a caller stored. It is not assembled from the province, city, county,
	 * town or village fields.
	 */
	public String getMotherHouseholdAddress() {
		return motherHouseholdAddress;
	}

	public void setMotherHouseholdAddress(String motherHouseholdAddress) {
		this.motherHouseholdAddress = motherHouseholdAddress;
	}

	public String getMotherResidenceProv() {
		return motherResidenceProv;
	}

	public void setMotherResidenceProv(String motherResidenceProv) {
		this.motherResidenceProv = motherResidenceProv;
	}

	public String getMotherResidenceProvName() {
		return motherResidenceProvName;
	}

	public void setMotherResidenceProvName(String motherResidenceProvName) {
		this.motherResidenceProvName = motherResidenceProvName;
	}

	public String getMotherResidenceCity() {
		return motherResidenceCity;
	}

	public void setMotherResidenceCity(String motherResidenceCity) {
		this.motherResidenceCity = motherResidenceCity;
	}

	public String getMotherResidenceCityName() {
		return motherResidenceCityName;
	}

	public void setMotherResidenceCityName(String motherResidenceCityName) {
		this.motherResidenceCityName = motherResidenceCityName;
	}

	public String getMotherResidenceCounty() {
		return motherResidenceCounty;
	}

	public void setMotherResidenceCounty(String motherResidenceCounty) {
		this.motherResidenceCounty = motherResidenceCounty;
	}

	public String getMotherResidenceCountyName() {
		return motherResidenceCountyName;
	}

	public void setMotherResidenceCountyName(String motherResidenceCountyName) {
		this.motherResidenceCountyName = motherResidenceCountyName;
	}

	public String getMotherResidenceTown() {
		return motherResidenceTown;
	}

	public void setMotherResidenceTown(String motherResidenceTown) {
		this.motherResidenceTown = motherResidenceTown;
	}

	public String getMotherResidenceTownName() {
		return motherResidenceTownName;
	}

	public void setMotherResidenceTownName(String motherResidenceTownName) {
		this.motherResidenceTownName = motherResidenceTownName;
	}

	public String getMotherResidenceVillage() {
		return motherResidenceVillage;
	}

	public void setMotherResidenceVillage(String motherResidenceVillage) {
		this.motherResidenceVillage = motherResidenceVillage;
	}

	public String getMotherResidenceVillageName() {
		return motherResidenceVillageName;
	}

	public void setMotherResidenceVillageName(String motherResidenceVillageName) {
		this.motherResidenceVillageName = motherResidenceVillageName;
	}

	public String getMotherResidenceAddr() {
		return motherResidenceAddr;
	}

	public void setMotherResidenceAddr(String motherResidenceAddr) {
		this.motherResidenceAddr = motherResidenceAddr;
	}

	public String getMotherResidenceAddress() {
		return motherResidenceAddress;
	}

	public void setMotherResidenceAddress(String motherResidenceAddress) {
		this.motherResidenceAddress = motherResidenceAddress;
	}

	public String getMotherWorkplace() {
		return motherWorkplace;
	}

	public void setMotherWorkplace(String motherWorkplace) {
		this.motherWorkplace = motherWorkplace;
	}

	public String getMotherMobile() {
		return motherMobile;
	}

	public void setMotherMobile(String motherMobile) {
		this.motherMobile = motherMobile;
	}

	public String getMotherPhone() {
		return motherPhone;
	}

	public void setMotherPhone(String motherPhone) {
		this.motherPhone = motherPhone;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherCertType() {
		return fatherCertType;
	}

	public void setFatherCertType(String fatherCertType) {
		this.fatherCertType = fatherCertType;
	}

	public String getFatherCertNo() {
		return fatherCertNo;
	}

	public void setFatherCertNo(String fatherCertNo) {
		this.fatherCertNo = fatherCertNo;
	}

	/**
	 * As with the mother's birthday, this getter returns the stored Date reference.
	 */
	public Date getFatherBirthday() {
		return fatherBirthday;
	}

	public void setFatherBirthday(Date fatherBirthday) {
		this.fatherBirthday = fatherBirthday;
	}

	public String getFatherNationality() {
		return fatherNationality;
	}

	public void setFatherNationality(String fatherNationality) {
		this.fatherNationality = fatherNationality;
	}

	public String getFatherEthnic() {
		return fatherEthnic;
	}

	public void setFatherEthnic(String fatherEthnic) {
		this.fatherEthnic = fatherEthnic;
	}

	public String getFatherEthnicName() {
		return fatherEthnicName;
	}

	public void setFatherEthnicName(String fatherEthnicName) {
		this.fatherEthnicName = fatherEthnicName;
	}

	public String getFatherCertAddr() {
		return fatherCertAddr;
	}

	public void setFatherCertAddr(String fatherCertAddr) {
		this.fatherCertAddr = fatherCertAddr;
	}

	/**
	 * This matches getMotherPic: a null photo is returned as "", and any other value, empty
	 * included, is returned unchanged.
	 */
	public String getFatherPic() {
		if (null == fatherPic) {
			return "";
		}
		return fatherPic;
	}

	public void setFatherPic(String fatherPic) {
		this.fatherPic = fatherPic;
	}

	public String getFatherHouseholdProv() {
		return fatherHouseholdProv;
	}

	public void setFatherHouseholdProv(String fatherHouseholdProv) {
		this.fatherHouseholdProv = fatherHouseholdProv;
	}

	public String getFatherHouseholdProvName() {
		return fatherHouseholdProvName;
	}

	public void setFatherHouseholdProvName(String fatherHouseholdProvName) {
		this.fatherHouseholdProvName = fatherHouseholdProvName;
	}

	public String getFatherHouseholdCity() {
		return fatherHouseholdCity;
	}

	public void setFatherHouseholdCity(String fatherHouseholdCity) {
		this.fatherHouseholdCity = fatherHouseholdCity;
	}

	public String getFatherHouseholdCityName() {
		return fatherHouseholdCityName;
	}

	public void setFatherHouseholdCityName(String fatherHouseholdCityName) {
		this.fatherHouseholdCityName = fatherHouseholdCityName;
	}

	public String getFatherHouseholdCounty() {
		return fatherHouseholdCounty;
	}

	public void setFatherHouseholdCounty(String fatherHouseholdCounty) {
		this.fatherHouseholdCounty = fatherHouseholdCounty;
	}

	public String getFatherHouseholdCountyName() {
		return fatherHouseholdCountyName;
	}

	public void setFatherHouseholdCountyName(String fatherHouseholdCountyName) {
		this.fatherHouseholdCountyName = fatherHouseholdCountyName;
	}

	public String getFatherHouseholdTown() {
		return fatherHouseholdTown;
	}

	public void setFatherHouseholdTown(String fatherHouseholdTown) {
		this.fatherHouseholdTown = fatherHouseholdTown;
	}

	public String getFatherHouseholdTownName() {
		return fatherHouseholdTownName;
	}

	public void setFatherHouseholdTownName(String fatherHouseholdTownName) {
		this.fatherHouseholdTownName = fatherHouseholdTownName;
	}

	public String getFatherHouseholdVillage() {
		return fatherHouseholdVillage;
	}

	public void setFatherHouseholdVillage(String fatherHouseholdVillage) {
		this.fatherHouseholdVillage = fatherHouseholdVillage;
	}

	public String getFatherHouseholdVillageName() {
		return fatherHouseholdVillageName;
	}

	public void setFatherHouseholdVillageName(String fatherHouseholdVillageName) {
		this.fatherHouseholdVillageName = fatherHouseholdVillageName;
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

	public String getFatherResidenceProv() {
		return fatherResidenceProv;
	}

	public void setFatherResidenceProv(String fatherResidenceProv) {
		this.fatherResidenceProv = fatherResidenceProv;
	}

	public String getFatherResidenceProvName() {
		return fatherResidenceProvName;
	}

	public void setFatherResidenceProvName(String fatherResidenceProvName) {
		this.fatherResidenceProvName = fatherResidenceProvName;
	}

	public String getFatherResidenceCity() {
		return fatherResidenceCity;
	}

	public void setFatherResidenceCity(String fatherResidenceCity) {
		this.fatherResidenceCity = fatherResidenceCity;
	}

	public String getFatherResidenceCityName() {
		return fatherResidenceCityName;
	}

	public void setFatherResidenceCityName(String fatherResidenceCityName) {
		this.fatherResidenceCityName = fatherResidenceCityName;
	}

	public String getFatherResidenceCounty() {
		return fatherResidenceCounty;
	}

	public void setFatherResidenceCounty(String fatherResidenceCounty) {
		this.fatherResidenceCounty = fatherResidenceCounty;
	}

	public String getFatherResidenceCountyName() {
		return fatherResidenceCountyName;
	}

	public void setFatherResidenceCountyName(String fatherResidenceCountyName) {
		this.fatherResidenceCountyName = fatherResidenceCountyName;
	}

	public String getFatherResidenceTown() {
		return fatherResidenceTown;
	}

	public void setFatherResidenceTown(String fatherResidenceTown) {
		this.fatherResidenceTown = fatherResidenceTown;
	}

	public String getFatherResidenceTownName() {
		return fatherResidenceTownName;
	}

	public void setFatherResidenceTownName(String fatherResidenceTownName) {
		this.fatherResidenceTownName = fatherResidenceTownName;
	}

	public String getFatherResidenceVillage() {
		return fatherResidenceVillage;
	}

	public void setFatherResidenceVillage(String fatherResidenceVillage) {
		this.fatherResidenceVillage = fatherResidenceVillage;
	}

	public String getFatherResidenceVillageName() {
		return fatherResidenceVillageName;
	}

	public void setFatherResidenceVillageName(String fatherResidenceVillageName) {
		this.fatherResidenceVillageName = fatherResidenceVillageName;
	}

	public String getFatherResidenceAddr() {
		return fatherResidenceAddr;
	}

	public void setFatherResidenceAddr(String fatherResidenceAddr) {
		this.fatherResidenceAddr = fatherResidenceAddr;
	}

	public String getFatherResidenceAddress() {
		return fatherResidenceAddress;
	}

	public void setFatherResidenceAddress(String fatherResidenceAddress) {
		this.fatherResidenceAddress = fatherResidenceAddress;
	}

	public String getFatherWorkplace() {
		return fatherWorkplace;
	}

	public void setFatherWorkplace(String fatherWorkplace) {
		this.fatherWorkplace = fatherWorkplace;
	}

	public String getFatherMobile() {
		return fatherMobile;
	}

	public void setFatherMobile(String fatherMobile) {
		this.fatherMobile = fatherMobile;
	}

	public String getFatherPhone() {
		return fatherPhone;
	}

	public void setFatherPhone(String fatherPhone) {
		this.fatherPhone = fatherPhone;
	}

	public String getAdmissionUnit() {
		return admissionUnit;
	}

	public void setAdmissionUnit(String admissionUnit) {
		this.admissionUnit = admissionUnit;
	}

	public Date getAdmissionTime() {
		return admissionTime;
	}

	public void setAdmissionTime(Date admissionTime) {
		this.admissionTime = admissionTime;
	}

	public String getAdmissionNo() {
		return admissionNo;
	}

	public void setAdmissionNo(String admissionNo) {
		this.admissionNo = admissionNo;
	}

	public String getBedNo() {
		return bedNo;
	}

	public void setBedNo(String bedNo) {
		this.bedNo = bedNo;
	}

	/**
	 * This returns the record-level contact number only, with no fallback to either parent's
	 * mobile.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDeliMark() {
		return deliMark;
	}

	public void setDeliMark(String deliMark) {
		this.deliMark = deliMark;
	}

	public String getCrtUnit() {
		return crtUnit;
	}

	public void setCrtUnit(String crtUnit) {
		this.crtUnit = crtUnit;
	}

	public String getCrtName() {
		return crtName;
	}

	public void setCrtName(String crtName) {
		this.crtName = crtName;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

	public String getUpdUnit() {
		return updUnit;
	}

	public void setUpdUnit(String updUnit) {
		this.updUnit = updUnit;
	}

	public String getUpdName() {
		return updName;
	}

	public void setUpdName(String updName) {
		this.updName = updName;
	}

	public Date getUpdTime() {
		return updTime;
	}

	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	/**
	 * This returns 0 for a record whose mark was never set.
	 */
	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getSynZyb() {
		return synZyb;
	}

	public void setSynZyb(String synZyb) {
		this.synZyb = synZyb;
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

	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}

	/**
	 * The babyName accessors follow the same plain pattern as the rest, with no null handling.
	 */
	public String getBabyName() {
		return babyName;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

}
