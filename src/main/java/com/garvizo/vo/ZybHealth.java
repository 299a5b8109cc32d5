/*
 * A mutable holder for one person's health profile: identity, blood type, medical histories,
 * reproductive data, lifestyle habits and audit fields, read and written through getters and
 * setters. Five date fields (birthday, mensesTime, ctime, bearDay, expectBearDay) are set as Date
 * but read back as formatted text, or an empty string when unset, so their getter and setter types
 * differ. The *Str string fields are stored separately, and nothing in the class fills them from
 * the Date fields. isNew decides whether the record has an id yet.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZybHealth extends Entity{
	private String id;
	private String zybUser;
	private String name;
	private String gender;
	private Date birthday;
	private String bloodType;				// Z血型  A\B\AB\O\未知
	private String allergy;
	private String operation;				// Z手术史
	private String heredity;
	private String family;					// Z家族史
	private String disease;
	private Integer deliTimes;				// Z生育次数(0代表未生)
	private Integer pregTimes;				// Z妊娠次数(0代表未孕)
	private Date mensesTime;				// Z月经时间
	private Date ctime;
	private String uuser;
	private Date utime;
	private String status;					// 		有效/失效
	private String bloodTypeName;			// - - -由血型ID，搜索血型名称给屏幕显示
	private String birthdayStr;				// - - - 显示出生日期
	
		private Double height;					// 身高
		private Double weight;					// 体重
		private String married ;				//是否结婚 1：是，0：否
		private String allergic;				// 过敏史
		private Integer menstrualCycle;			// 月经周期
		private Integer menstrualDuration;		// 行经时长
		private String bear;					// 是否流产  1：是  0：否
		private Date bearDay;					// 怀孕日期
		private Date expectBearDay;				// 生产日期
		/**
		 * These three strings are independent of mensesTime, bearDay and expectBearDay; setting a
		 * Date does not change them, and the Date getters never read them.
		 */
		private String mensesTimeStr;			// 最后一次行经日期
		private String bearDayStr;				// 怀孕日期
		private String expectBearDayStr;		// 生产日期
		// 生活习惯
		private String smoke;
	    private String drink;
	    private String diet;
	    private String sleep;
	    private String relieve;
	    private String oftenMedicine;
	    private String gravidity;				// 怀孕：1：今次妊娠 ；2：非本次妊娠；
	
		/**
		 * A primitive int, so an unset value reads as 0 rather than null, unlike the Integer
		 * counters above.
		 */
		private int cday;
		private String healthStatus;
		private String operationCheckName;
	
	/**
	 * Null or a zero-length id counts as new; an id of only spaces is not empty, so it counts as
	 * existing.
	 */
	public boolean isNew(){
		return id == null || id.isEmpty();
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

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns text, not the Date that was set. The pattern "yyyy-M-d" does not zero-pad, so 5
	 * March 2020 becomes "2020-3-5". A null date gives "" rather than null. A new formatter is
	 * built on each call, so no formatter state is shared between calls.
	 */
	public String getBirthday() {
		if(birthday != null){
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
			return f.format(birthday);
		}else{
			return "";
		}
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setAllergy(String allergy) {
		this.allergy = allergy;
	}

	public String getAllergy() {
		return allergy;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}
	
	public void setHeredity(String heredity) {
		this.heredity = heredity;
	}

	public String getHeredity() {
		return heredity;
	}
	
	public void setFamily(String family) {
		this.family = family;
	}

	public String getFamily() {
		return family;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getDisease() {
		return disease;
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

	public void setMensesTime(Date mensesTime) {
		this.mensesTime = mensesTime;
	}

	/**
	 * Uses the same unpadded "yyyy-M-d" text and the same "" for null as getBirthday.
	 */
	public String getMensesTime() {
		if(mensesTime != null){
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
			return f.format(mensesTime);
		}else{
			return "";
		}
	}
	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	/**
	 * The pattern "d" keeps only the day of the month. For example, a ctime of 5 March 2020 reads
	 * back as "5", and the year and month cannot be recovered from the getter.
	 */
	public String getCtime() {
		if(ctime != null){
			SimpleDateFormat f = new SimpleDateFormat("d");
			return f.format(ctime);
		}else{
			return "";
		}
	}

	public void setUuser(String uuser) {
		this.uuser = uuser;
	}

	public String getUuser() {
		return uuser;
	}

	public void setUtime(Date utime) {
		this.utime = utime;
	}

	/**
	 * Unlike the other date getters, this one returns the raw Date, which may be null.
	 */
	public Date getUtime() {
		return utime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public String getMensesTimeStr() {
		return mensesTimeStr;
	}

	public void setMensesTimeStr(String mensesTimeStr) {
		this.mensesTimeStr = mensesTimeStr;
	}

	public String getBloodTypeName() {
		return bloodTypeName;
	}

	public void setBloodTypeName(String bloodTypeName) {
		this.bloodTypeName = bloodTypeName;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public String getBearDayStr() {
		return bearDayStr;
	}

	public void setBearDayStr(String bearDayStr) {
		this.bearDayStr = bearDayStr;
	}

	public String getExpectBearDayStr() {
		return expectBearDayStr;
	}

	public void setExpectBearDayStr(String expectBearDayStr) {
		this.expectBearDayStr = expectBearDayStr;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}
	
	public String getMarried() {
		return married;
	}

	public void setMarried(String married) {
		this.married = married;
	}

	public String getAllergic() {
		return allergic;
	}

	public void setAllergic(String allergic) {
		this.allergic = allergic;
	}

	public Integer getMenstrualCycle() {
		return menstrualCycle;
	}

	public void setMenstrualCycle(Integer menstrualCycle) {
		this.menstrualCycle = menstrualCycle;
	}

	public Integer getMenstrualDuration() {
		return menstrualDuration;
	}

	public void setMenstrualDuration(Integer menstrualDuration) {
		this.menstrualDuration = menstrualDuration;
	}

	public String getBear() {
		return bear;
	}

	public void setBear(String bear) {
		this.bear = bear;
	}

	/**
	 * Gives the same "yyyy-M-d" text or "" as the other date getters. It is independent of
	 * bearDayStr.
	 */
	public String getBearDay() {
		if(bearDay != null){
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
			return f.format(bearDay);
		}else{
			return "";
		}
	}

	public void setBearDay(Date bearDay) {
		this.bearDay = bearDay;
	}

	// 怀孕：1：今次妊娠 ；2：非本次妊娠；
	public String getGravidity() {
		return gravidity;
	}

	public void setGravidity(String gravidity) {
		this.gravidity = gravidity;
	}

	/**
	 * Formats the same way as getBearDay and does not read expectBearDayStr.
	 */
	public String getExpectBearDay() {
		if(expectBearDay != null){
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
			return f.format(expectBearDay);
		}else{
			return "";
		}
	}

	public void setExpectBearDay(Date expectBearDay) {
		this.expectBearDay = expectBearDay;
	}

	// 抽烟
		public String getSmoke() {
			return smoke;
		}
	    public void setSmoke(String smoke) {
			this.smoke = smoke;
		}

	    // 喝酒
	    public String getDrink() {
			return drink;
		}

		public void setDrink(String drink) {
			this.drink = drink;
		}
	    
	    // 饮食
		public String getDiet() {
			return diet;
		}

		public void setDiet(String diet) {
			this.diet = diet;
		}

		// 睡眠
		public String getSleep() {
			return sleep;
		}

		public void setSleep(String sleep) {
			this.sleep = sleep;
		}

		// 排便
		public String getRelieve() {
			return relieve;
		}

		public void setRelieve(String relieve) {
			this.relieve = relieve;
		}

		// 常用药品(多个以、顿号分隔)
		public String getOftenMedicine() {
			return oftenMedicine;
		}

		public void setOftenMedicine(String oftenMedicine) {
			this.oftenMedicine = oftenMedicine;
		}

		/**
		 * Returns 0 when the value was never set, because the field is a primitive int.
		 */
		public int getCday() {
			return cday;
		}

		public void setCday(int cday) {
			this.cday = cday;
		}

		public String getHealthStatus() {
			return healthStatus;
		}

		public void setHealthStatus(String healthStatus) {
			this.healthStatus = healthStatus;
		}

		public String getOperationCheckName() {
			return operationCheckName;
		}

		public void setOperationCheckName(String operationCheckName) {
			this.operationCheckName = operationCheckName;
		}
	
}
