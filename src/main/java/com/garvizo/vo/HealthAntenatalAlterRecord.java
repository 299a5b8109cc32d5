/*
 * Records one postpartum visit linked to a health record by its id: days after delivery, vital
 * signs, breast and uterine checks, feeding mode, the newborn's skin and cord state, output
 * counts, a time and a status. Every measurement is kept as a String, so values such as
 * temperature or blood pressure are stored exactly as typed and never parsed or checked here. The
 * class is a plain bean with get/set pairs and an isNew test on the id, and it holds no object
 * references to other records.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class HealthAntenatalAlterRecord extends Entity {
	
	
	private String id;
	/**
	 * Only the parent record's id is held, not the record itself, so loading that record is left
	 * to whoever uses this one.
	 */
	private String healthRecord;//健康记录id
	/**
	 * A String, so a day count such as 7 is kept as "7" and must be parsed before any arithmetic.
	 */
	private String days;//产后天数
	/**
	 * Both vital signs are free text; no unit or range is enforced here.
	 */
	private String temperature;//体温
	private String blood;//血压
	private String agalactia;//缺乳
	private String nipple;//乳头
	private String other;//其他状态
	/**
	 * amount, colour and taste carry no notes here; like the other fields they are free text with
	 * no allowed values defined.
	 */
	private String amount;
	private String colour;
	private String taste;
	private String uterineRetraction;//子宫复接
	private String perinaeum;//会阴
	private String abdomen;//腹部
	private String breastMilk;//母乳喂养
	/**
	 * breastMilk, artificialFeeding and mixedFeeding are three independent strings; nothing here
	 * stops more than one being set at the same time.
	 */
	private String artificialFeeding;//人工喂养
	private String mixedFeeding;//混合喂养
	private String xanthochromia;//黄疸
	private String erythra;//马克疹
	private String skinNormal;//皮肤正常
	/**
	 * umbilicalCordNormal and umbilicalCordAbnormal are independent as well, so both can hold
	 * values at once.
	 */
	private String umbilicalCordNormal;//脐带正常
	private String umbilicalCordAbnormal;//脐带异常
	/**
	 * The two counts are held as text; a value such as "3" stays a string and must be parsed
	 * before it can be added or compared numerically.
	 */
	private String shitTimes;//大便
	private String urineTimes;//小便
	/**
	 * Stored and returned as the same Date reference, unlike the formatted string getters in
	 * HealthAnamnesis.
	 */
	private Date time;//时间
	/**
	 * No status values are defined in this class, and isNew does not look at it.
	 */
	private String status;
	
	/**
	 * True for a null or "" id; any other id, even one of spaces, reads as existing.
	 */
	public boolean isNew(){
		return this.id == null || this.id.isEmpty();
	}
	
	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setHealthRecord(String value) {
		this.healthRecord = value;
	}
	
	public String getHealthRecord() {
		return this.healthRecord;
	}
	
	public void setDays(String value) {
		this.days = value;
	}
	
	public String getDays() {
		return this.days;
	}
	
	public void setTemperature(String value) {
		this.temperature = value;
	}
	
	public String getTemperature() {
		return this.temperature;
	}
	
	public void setBlood(String value) {
		this.blood = value;
	}
	
	public String getBlood() {
		return this.blood;
	}
	
	public void setAgalactia(String value) {
		this.agalactia = value;
	}
	
	public String getAgalactia() {
		return this.agalactia;
	}
	
	public void setNipple(String value) {
		this.nipple = value;
	}
	
	public String getNipple() {
		return this.nipple;
	}
	
	public void setOther(String value) {
		this.other = value;
	}
	
	public String getOther() {
		return this.other;
	}
	
	public void setAmount(String value) {
		this.amount = value;
	}
	
	public String getAmount() {
		return this.amount;
	}
	
	public void setColour(String value) {
		this.colour = value;
	}
	
	public String getColour() {
		return this.colour;
	}
	
	public void setTaste(String value) {
		this.taste = value;
	}
	
	public String getTaste() {
		return this.taste;
	}
	
	public void setUterineRetraction(String value) {
		this.uterineRetraction = value;
	}
	
	public String getUterineRetraction() {
		return this.uterineRetraction;
	}
	
	public void setPerinaeum(String value) {
		this.perinaeum = value;
	}
	
	public String getPerinaeum() {
		return this.perinaeum;
	}
	
	public void setAbdomen(String value) {
		this.abdomen = value;
	}
	
	public String getAbdomen() {
		return this.abdomen;
	}
	
	public void setBreastMilk(String value) {
		this.breastMilk = value;
	}
	
	public String getBreastMilk() {
		return this.breastMilk;
	}
	
	public void setArtificialFeeding(String value) {
		this.artificialFeeding = value;
	}
	
	public String getArtificialFeeding() {
		return this.artificialFeeding;
	}
	
	public void setMixedFeeding(String value) {
		this.mixedFeeding = value;
	}
	
	public String getMixedFeeding() {
		return this.mixedFeeding;
	}
	
	public void setXanthochromia(String value) {
		this.xanthochromia = value;
	}
	
	public String getXanthochromia() {
		return this.xanthochromia;
	}
	
	public void setErythra(String value) {
		this.erythra = value;
	}
	
	public String getErythra() {
		return this.erythra;
	}
	
	public void setSkinNormal(String value) {
		this.skinNormal = value;
	}
	
	public String getSkinNormal() {
		return this.skinNormal;
	}
	
	public void setUmbilicalCordNormal(String value) {
		this.umbilicalCordNormal = value;
	}
	
	public String getUmbilicalCordNormal() {
		return this.umbilicalCordNormal;
	}
	
	public void setUmbilicalCordAbnormal(String value) {
		this.umbilicalCordAbnormal = value;
	}
	
	public String getUmbilicalCordAbnormal() {
		return this.umbilicalCordAbnormal;
	}
	
	public void setShitTimes(String value) {
		this.shitTimes = value;
	}
	
	public String getShitTimes() {
		return this.shitTimes;
	}
	
	public void setUrineTimes(String value) {
		this.urineTimes = value;
	}
	
	public String getUrineTimes() {
		return this.urineTimes;
	}
	
	public void setTime(Date value) {
		this.time = value;
	}
	
	public Date getTime() {
		return this.time;
	}
	
	public void setStatus(String value) {
		this.status = value;
	}
	
	public String getStatus() {
		return this.status;
	}

	
}
