/*
 * Holds one child's birth archive record as a mutable bean: the child's identity, the parents'
 * ages, the birthplace and two separate sets of address parts, delivery and newborn measurements,
 * birth certificate details, handbook receipt data, and fields for who created and last updated
 * the record. Every field is private and is reached only through a plain setter and getter pair.
 * Each pair stores or returns the value exactly as given, with no checks, conversions or derived
 * values, so setters can be called in any order. The class extends Entity, so whatever that base
 * type supplies is shared by every record.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * A new instance starts with every reference field null, the int fields mage, fage and mark at 0,
 * and vacced false. A freshly built record therefore reads as age 0 and vacced false until the
 * caller sets them.
 */
public class ArchChildren extends Entity {
	private String id;//儿童档案编号
	private String pid;//母亲档案编号
	/**
	 * Primitive int, so an age that was never set reads as 0 rather than null, and 0 cannot be
	 * told apart from a missing value.
	 */
	private int mage;//母亲年龄
	/**
	 * Behaves like mage: it defaults to 0 when never set and can never be null.
	 */
	private int fage;//父亲年龄
	private String highRisk;//是否高危
	private String name;//儿童姓名
	private String gender;//性别
	private Date birthday;//出生日期
	
	private String birthProv;//出生省
	private String birthCity;//出生市
	private String birthCounty;//出生县
	private String birthTown;//出生乡镇
	private String birthAddr;//出生地址
	/**
	 * birthAddr and birthAddress are independent fields, so setting one leaves the other unchanged
	 * and callers must fill both if both are needed.
	 */
	private String birthAddress;//出生详细地址
	
	private String nationality;//民族
	
	private String hprov;//户口省
	private String hcity;//户口市
	private String hcounty;//户口县
	private String htown;//户口乡镇
	private String hvillage;//户口村
	private String haddr;//户口地址
	/**
	 * The h-prefixed address parts are stored separately from the r-prefixed group below, and
	 * nothing copies values between the two groups.
	 */
	private String haddress;//户口详细地址
	
	private String rprov;//户籍省
	private String rcity;//户籍市
	private String rcounty;//户籍县
	private String rtown;//户籍乡镇
	private String rvillage;//户籍村
	private String raddr;//户籍地址
	/**
	 * raddr and raddress, like the birth and h-prefixed pairs, are not kept in sync by this class.
	 */
	private String raddress;//户籍详细地址
	
	private String birthNo;//出生证编号
	/**
	 * Boxed Integer, so null marks an unrecorded value. Unboxing the result of getBirthWeight into
	 * an int when it is null throws NullPointerException.
	 */
	private Integer birthWeight;//体重
	/**
	 * Boxed Double, so it can be null in the same way as birthWeight.
	 */
	private Double birthHigh;//身高
	private String healthy;//健康情况
	/**
	 * deliTimes, pregTimes and parity are three independent counts; no relation between them is
	 * enforced here.
	 */
	private Integer deliTimes;//分娩次数
	private Integer pregTimes;//孕次
	private Integer parity;//产次
	private String fetalPosition;//胎位信息
	
	private Date deliDate;//接生日期
	private String deliMode;//接生方式
	/**
	 * Kept apart from deliMode, and neither setter changes the other field.
	 */
	private String deliMode1;//当前接生方式
	private String deliUnit;//接生单位
	private String deliUnitName;//接生单位名称
	private String midwife;//助产士
	private String deliPlace;//分娩地点
	private Integer pregDays;//孕天数
	/**
	 * Stored as a whole number of minutes, so a first stage of 1 hour 30 minutes is held as 90.
	 */
	private Integer labor1;//第一产程，分钟数
	private Integer labor2;//第二产程，分钟数
	private String pregOutcome;//妊娠结局
	/**
	 * Any Integer, including null, is stored as given; the one-minute and five-minute scores are
	 * set separately.
	 */
	private Integer apgar1;//Apgar评分，一分钟
	private Integer apgar5;//Apgar评分，五分钟
	
	private String perinealCondition;//会阴Ⅱ度裂伤
	private String babyCondition;//新生儿窒息
	
	private String pregComp;//妊娠期并发症
	private String obstetricComp;//产科并发症
	private String postpartumComp;//产后并发症
	
	private String defect;//儿童残疾
	private String prenExam;//产前检查
	private String memo;//备注状况
	private String deadCode;//死亡原因代码
	private String deadMemo;//死亡原因说明
	
	private String certUnit;//出生证签发单位
	private Date certTime;//出生证签发时间
	private String certName;//出生证签发人
	
	private String iccard;//身份证号
	/**
	 * Primitive boolean, so it defaults to false and cannot hold an unknown state.
	 */
	private boolean vacced;//是否接种卡口免疫疫苗
	private String bookNo;//母子健康手册编号
	
	/**
	 * Boxed Integer with no default value; it stays null until setBookIndex is called.
	 */
	private Integer bookIndex;
	private Date bookTime;
	private String receiveName;
	private String receiveCertType;
	private String receiveCertNo;
	private String receiveRelation;
	
	private String archUnit;//建档单位
	private String archName;//建档人员
	/**
	 * Nothing in this class fills archTime or updTime automatically; they hold only what a caller
	 * sets.
	 */
	private Date archTime;//建档时间
	private String updUnit;//更新单位
	private String updName;//更新人员
	private Date updTime;//更新时间
	private String status;//状态
	private String fromType;//数据来源
	private String fromId;
	/**
	 * Primitive int, so it reads 0 until setMark is called.
	 */
	private int mark;
	private String synZyb;

	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPid() {
		return pid;
	}	
	
	public void setMage(int mage) {
		this.mage = mage;
	}
	public int getMage() {
		return mage;
	}
	
	public void setFage(int fage) {
		this.fage = fage;
	}	
	public int getFage() {
		return fage;
	}	
	
	public void setHighRisk(String highRisk) {
		this.highRisk = highRisk;
	}
	public String getHighRisk() {
		return highRisk;
	}

	public void setName(String name) {
		this.name = name;
	}	
	public String getName() {
		return name;
	}	
	
	public void setGender(String gender) {
		this.gender = gender;
	}	
	public String getGender() {
		return gender;
	}	

	/**
	 * Keeps the caller's Date object itself, so any later change the caller makes to that object
	 * shows through getBirthday.
	 */
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}	
	/**
	 * Returns the stored Date reference, so changing the returned object changes this record's
	 * birthday.
	 */
	public Date getBirthday() {
		return birthday;
	}	

	public void setBirthProv(String birthProv) {
		this.birthProv = birthProv;
	}	
	public String getBirthProv() {
		return birthProv;
	}	
	
	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}	
	public String getBirthCity() {
		return birthCity;
	}

	public void setBirthCounty(String birthCounty) {
		this.birthCounty = birthCounty;
	}	
	public String getBirthCounty() {
		return birthCounty;
	}

	public void setBirthTown(String birthTown) {
		this.birthTown = birthTown;
	}	
	public String getBirthTown() {
		return birthTown;
	}

	public void setBirthAddr(String birthAddr) {
		this.birthAddr = birthAddr;
	}	
	public String getBirthAddr() {
		return birthAddr;
	}

	public void setBirthAddress(String birthAddress) {
		this.birthAddress = birthAddress;
	}	
	public String getBirthAddress() {
		return birthAddress;
	}
	
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}	
	public String getNationality() {
		return nationality;
	}
	
	public void setHprov(String hprov) {
		this.hprov = hprov;
	}
	public String getHprov() {
		return hprov;
	}

	public void setHcity(String hcity) {
		this.hcity = hcity;
	}	
	public String getHcity() {
		return hcity;
	}	
	
	public void setHcounty(String hcounty) {
		this.hcounty = hcounty;
	}
	public String getHcounty() {
		return hcounty;
	}

	public void setHtown(String htown) {
		this.htown = htown;
	}	
	public String getHtown() {
		return htown;
	}	
	
	public void setHvillage(String hvillage) {
		this.hvillage = hvillage;
	}
	public String getHvillage() {
		return hvillage;
	}

	public void setHaddr(String haddr) {
		this.haddr = haddr;
	}	
	public String getHaddr() {
		return haddr;
	}	
	
	public void setHaddress(String haddress) {
		this.haddress = haddress;
	}
	public String getHaddress() {
		return haddress;
	}

	public void setRprov(String rprov) {
		this.rprov = rprov;
	}	
	public String getRprov() {
		return rprov;
	}	
	
	public void setRcity(String rcity) {
		this.rcity = rcity;
	}	
	public String getRcity() {
		return rcity;
	}

	public void setRcounty(String rcounty) {
		this.rcounty = rcounty;
	}	
	public String getRcounty() {
		return rcounty;
	}

	public void setRtown(String rtown) {
		this.rtown = rtown;
	}	
	public String getRtown() {
		return rtown;
	}

	public void setRvillage(String rvillage) {
		this.rvillage = rvillage;
	}	
	public String getRvillage() {
		return rvillage;
	}

	public void setRaddr(String raddr) {
		this.raddr = raddr;
	}	
	public String getRaddr() {
		return raddr;
	}

	public void setRaddress(String raddress) {
		this.raddress = raddress;
	}	
	public String getRaddress() {
		return raddress;
	}

	public void setBirthNo(String birthNo) {
		this.birthNo = birthNo;
	}	
	public String getBirthNo() {
		return birthNo;
	}	
	
	/**
	 * Accepts null and stores it, which clears a weight that was set earlier.
	 */
	public void setBirthWeight(Integer birthWeight) {
		this.birthWeight = birthWeight;
	}
	public Integer getBirthWeight() {
		return birthWeight;
	}	
	
	/**
	 * Accepts null in the same way as setBirthWeight.
	 */
	public void setBirthHigh(Double birthHigh) {
		this.birthHigh = birthHigh;
	}
	public Double getBirthHigh() {
		return birthHigh;
	}
	
	public void setHealthy(String healthy) {
		this.healthy = healthy;
	}	
	public String getHealthy() {
		return healthy;
	}
	
	public void setDeliTimes(Integer deliTimes) {
		this.deliTimes = deliTimes;
	}
	public Integer getDeliTimes() {
		return deliTimes;
	}	
	
	public void setPregTimes(Integer pregTimes) {
		this.pregTimes = pregTimes;
	}	
	public Integer getPregTimes() {
		return pregTimes;
	}	
	
	public void setParity(Integer parity) {
		this.parity = parity;
	}
	public Integer getParity() {
		return parity;
	}	

	public void setFetalPosition(String fetalPosition) {
		this.fetalPosition = fetalPosition;
	}
	public String getFetalPosition() {
		return fetalPosition;
	}

	/**
	 * Stores the Date reference as given, the same way setBirthday does.
	 */
	public void setDeliDate(Date deliDate) {
		this.deliDate = deliDate;
	}	
	public Date getDeliDate() {
		return deliDate;
	}	
	
	public void setDeliMode(String deliMode) {
		this.deliMode = deliMode;
	}	
	public String getDeliMode() {
		return deliMode;
	}	
	
	public void setDeliMode1(String deliMode1) {
		this.deliMode1 = deliMode1;
	}	
	public String getDeliMode1() {
		return deliMode1;
	}	
	
	
	public void setDeliUnit(String deliUnit) {
		this.deliUnit = deliUnit;
	}	
	public String getDeliUnit() {
		return deliUnit;
	}

	public void setDeliUnitName(String deliUnitName) {
		this.deliUnitName = deliUnitName;
	}
	public String getDeliUnitName() {
		return deliUnitName;
	}

	public void setMidwife(String midwife) {
		this.midwife = midwife;
	}	
	public String getMidwife() {
		return midwife;
	}
	
	public void setDeliPlace(String deliPlace) {
		this.deliPlace = deliPlace;
	}
	public String getDeliPlace() {
		return deliPlace;
	}

	public void setPregDays(Integer pregDays) {
		this.pregDays = pregDays;
	}
	public Integer getPregDays() {
		return pregDays;
	}
	
	/**
	 * Takes minutes as an Integer; null clears the value.
	 */
	public void setLabor1(Integer labor1) {
		this.labor1 = labor1;
	}
	public Integer getLabor1() {
		return labor1;
	}
	
	public void setLabor2(Integer labor2) {
		this.labor2 = labor2;
	}
	public Integer getLabor2() {
		return labor2;
	}
	
	public void setPregOutcome(String pregOutcome) {
		this.pregOutcome = pregOutcome;
	}
	public String getPregOutcome() {
		return pregOutcome;
	}
	
	public void setApgar1(Integer apgar1) {
		this.apgar1 = apgar1;
	}
	public Integer getApgar1() {
		return apgar1;
	}
	
	public void setApgar5(Integer apgar5) {
		this.apgar5 = apgar5;
	}
	public Integer getApgar5() {
		return apgar5;
	}
	
	public void setPerinealCondition(String perinealCondition) {
		this.perinealCondition = perinealCondition;
	}
	public String getPerinealCondition() {
		return perinealCondition;
	}
	
	public void setBabyCondition(String babyCondition) {
		this.babyCondition = babyCondition;
	}
	public String getBabyCondition() {
		return babyCondition;
	}
	
	public void setPregComp(String pregComp) {
		this.pregComp = pregComp;
	}
	public String getPregComp() {
		return pregComp;
	}
	
	public void setObstetricComp(String obstetricComp) {
		this.obstetricComp = obstetricComp;
	}
	public String getObstetricComp() {
		return obstetricComp;
	}
	
	public void setPostpartumComp(String postpartumComp) {
		this.postpartumComp = postpartumComp;
	}
	public String getPostpartumComp() {
		return postpartumComp;
	}
	
	public void setDefect(String defect) {
		this.defect = defect;
	}
	public String getDefect() {
		return defect;
	}

	public void setPrenExam(String prenExam) {
		this.prenExam = prenExam;
	}
	public String getPrenExam() {
		return prenExam;
	}	
	
	public void setMemo(String memo) {
		this.memo = memo;
	}	
	public String getMemo() {
		return memo;
	}

	public void setDeadCode(String deadCode) {
		this.deadCode = deadCode;
	}	
	public String getDeadCode() {
		return deadCode;
	}

	public void setDeadMemo(String deadMemo) {
		this.deadMemo = deadMemo;
	}
	public String getDeadMemo() {
		return deadMemo;
	}	
	
	public void setCertUnit(String certUnit) {
		this.certUnit = certUnit;
	}
	public String getCertUnit() {
		return certUnit;
	}

	/**
	 * Stores the Date reference without copying it, as setBirthday does.
	 */
	public void setCertTime(Date certTime) {
		this.certTime = certTime;
	}	
	public Date getCertTime() {
		return certTime;
	}	
	
	public void setCertName(String certName) {
		this.certName = certName;
	}	
	public String getCertName() {
		return certName;
	}
	
	public void setIccard(String iccard) {
		this.iccard = iccard;
	}
	public String getIccard() {
		return iccard;
	}

	/**
	 * Paired with isVacced, not getVacced, which follows the JavaBeans naming for a boolean
	 * property, so introspection finds a property named vacced.
	 */
	public void setVacced(boolean vacced) {
		this.vacced = vacced;
	}
	/**
	 * Returns the primitive value, which is false if setVacced was never called.
	 */
	public boolean isVacced() {
		return vacced;
	}	
	
	public void setBookNo(String bookNo) {
		this.bookNo = bookNo;
	}
	public String getBookNo() {
		return bookNo;
	}
	
	public void setBookIndex(Integer bookIndex) {
		this.bookIndex = bookIndex;
	}
	public Integer getBookIndex() {
		return bookIndex;
	}
	
	/**
	 * Stores the Date reference as given, like the other Date setters.
	 */
	public void setBookTime(Date bookTime) {
		this.bookTime = bookTime;
	}
	public Date getBookTime() {
		return bookTime;
	}
	
	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
	public String getReceiveName() {
		return receiveName;
	}
	
	public void setReceiveCertType(String receiveCertType) {
		this.receiveCertType = receiveCertType;
	}
	public String getReceiveCertType() {
		return receiveCertType;
	}
	
	public void setReceiveCertNo(String receiveCertNo) {
		this.receiveCertNo = receiveCertNo;
	}
	public String getReceiveCertNo() {
		return receiveCertNo;
	}
	
	public void setReceiveRelation(String receiveRelation) {
		this.receiveRelation = receiveRelation;
	}
	public String getReceiveRelation() {
		return receiveRelation;
	}
	
	public void setArchUnit(String archUnit) {
		this.archUnit = archUnit;
	}
	public String getArchUnit() {
		return archUnit;
	}
	
	public void setArchName(String archName) {
		this.archName = archName;
	}
	public String getArchName() {
		return archName;
	}
	
	/**
	 * Stores the Date reference without copying it, so a later change to the caller's object
	 * alters archTime.
	 */
	public void setArchTime(Date archTime) {
		this.archTime = archTime;
	}
	public Date getArchTime() {
		return archTime;
	}	
	
	public void setUpdUnit(String updUnit) {
		this.updUnit = updUnit;
	}
	public String getUpdUnit() {
		return updUnit;
	}
	
	public void setUpdName(String updName) {
		this.updName = updName;
	}
	public String getUpdName() {
		return updName;
	}
	
	/**
	 * Stores the Date reference without copying it, in the same way as setArchTime.
	 */
	public void setUpdTime(Date updTime) {
		this.updTime = updTime;
	}	
	public Date getUpdTime() {
		return updTime;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public String getFromType() {
		return fromType;
	}
	
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public String getFromId() {
		return fromId;
	}
	
	/**
	 * Takes a primitive int, so this setter cannot clear mark to null.
	 */
	public void setMark(int mark) {
		this.mark = mark;
	}	
	public int getMark() {
		return mark;
	}
	
	/**
	 * Stores the String as given, and null is accepted.
	 */
	public void setSynZyb(String synZyb) {
		this.synZyb = synZyb;
	}	
	public String getSynZyb() {
		return synZyb;
	}
}
