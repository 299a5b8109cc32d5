/*
 * Describes one child linked to a user: identity and parent ID numbers, birth measurements and
 * units, and display data such as vaccine schedule text, growth scores and the avatar URL. Most
 * persisted-looking fields are private and use accessors. Display fields such as vaccines,
 * nextVaccine*, score, bmi and growth are public and have no accessors, so callers read and write
 * them directly. idcard, birthdayStr, remindTime, birthdayLater and unitName are public and also
 * have accessors, so both routes reach the same value. isNew decides whether the record has an id
 * yet.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;
import java.util.List;

public class ZybUserChildrenVO extends Entity{
	
	private String id;
	public String idcard;
	private String zybUser;
	private String name;
	private String birthNo;
	private String fatherIdcard;
	private String motherIdcard;
	private Date birthday;
	private Date time;
	private String status;
	private String toZyb;
	private String sign;
	private String babySign;
	private String gender;
	/**
	 * The Integer and Double here can be null when unset. The matching lastBirthWeight and
	 * lastBirthHigh below are primitives that default to 0.
	 */
	private Integer birthWeight;
	private Double birthHigh;
	private String chilrenId;	
	private String relation;
	private String photoUrl;
	private String unit;		// 分娩医院
	private Integer preg;		// 胎次
	private String birthUnitName; // 对应生产单位名称
	/**
	 * A separate string from the birthday Date; no accessor in this class derives one from the
	 * other.
	 */
	public String birthdayStr;  //生产日期
	public Date remindTime;//提醒日期
	public Date recordTime;//记录日期
	public List<VaccineInfo> vaccines;//接种状态列表
	public String nextVaccineWeek;//下一个疫苗周
	public String nextVaccineTime;//下一个疫苗时间
	public String nextVaccineLater;//下一个疫苗时差
	public String birthdayLater;//生日时差
	public double score;
	public String title;
	public String bmi;
	public String bmiTitle;
	public String remark;
	public double lastBirthHigh;
	public int lastBirthWeight;
	/**
	 * A third unit value, alongside the private unit and birthUnitName. The class does not link or
	 * fill any of the three from the others.
	 */
	public String unitName;
	public GrowthBabyInfoVo growth;//发育建议
	/**
	 * 本地标记：头像列表末尾的"添加宝宝"项
	 */
	private boolean addIcon;

	public boolean isAddIcon() {
		return addIcon;
	}

	public void setAddIcon(boolean addIcon) {
		this.addIcon = addIcon;
	}
	
	public Date getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(Date remindTime) {
		this.remindTime = remindTime;
	}

	/**
	 * Null or a zero-length id counts as new. An id of only spaces is not empty, so it counts as
	 * existing.
	 */
	public boolean isNew(){
		return id == null || id.isEmpty();
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}
	
	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	
	public String getBirthdayLater() {
		return birthdayLater;
	}

	public void setBirthdayLater(String birthdayLater) {
		this.birthdayLater = birthdayLater;
	}
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setZybUser(String zybUser) {
		this.zybUser = zybUser;
	}

	public String getZybUser() {
		return zybUser;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBirthNo(String birthNo) {
		this.birthNo = birthNo;
	}

	public String getBirthNo() {
		return birthNo;
	}

	public void setFatherIdcard(String fatherIdcard) {
		this.fatherIdcard = fatherIdcard;
	}

	public String getFatherIdcard() {
		return fatherIdcard;
	}

	public void setMotherIdcard(String motherIdcard) {
		this.motherIdcard = motherIdcard;
	}

	public String getMotherIdcard() {
		return motherIdcard;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns the raw Date, which may be null. This differs from ZybHealth, whose birthday getter
	 * returns formatted text.
	 */
	public Date getBirthday() {
		return birthday;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setToZyb(String toZyb) {
		this.toZyb = toZyb;
	}

	public String getToZyb() {
		return toZyb;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public void setBabySign(String babySign) {
		this.babySign = babySign;
	}

	public String getBabySign() {
		return babySign;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setBirthWeight(Integer birthWeight) {
		this.birthWeight = birthWeight;
	}

	public Integer getBirthWeight() {
		return birthWeight;
	}

	public void setBirthHigh(Double birthHigh) {
		this.birthHigh = birthHigh;
	}

	public Double getBirthHigh() {
		return birthHigh;
	}

	public void setChilrenId(String chilrenId) {
		this.chilrenId = chilrenId;
	}

	public String getChilrenId() {
		return chilrenId;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getRelation() {
		return relation;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * Never returns null: an unset URL reads back as "". As a result, callers cannot tell an unset
	 * URL from an explicitly empty one through this getter.
	 */
	public String getPhotoUrl() {
		return photoUrl == null ? "" : photoUrl;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getBirthUnitName() {
		return birthUnitName;
	}

	public void setBirthUnitName(String birthUnitName) {
		this.birthUnitName = birthUnitName;
	}

	public Integer getPreg() {
		return preg;
	}

	public void setPreg(Integer preg) {
		this.preg = preg;
	}

}
