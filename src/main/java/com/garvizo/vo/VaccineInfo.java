/*
 * Describes one vaccine with its codes, dose, age in months, classification strings, descriptive
 * texts and related or conflicting vaccine lists, plus fields for whether it was received and on
 * which date. Most fields are private behind plain accessors. getAgeStr derives a display label
 * from the month age, and isNew reports whether an id has been assigned yet. The public
 * vaccineTime Date and its text form are written separately by callers.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class VaccineInfo extends Entity {

	private String id;

	/**
	 *  code,疫苗code
	 */
	private String code;

	/**
	 *  name,疫苗name
	 */
	private String name;

	/**
	 * ch,成人标志'ch|30'
	 */
	private String ch;

	/**
	 * dose,剂量
	 */
	private String dose;

	/**
	 * age,年龄
	 */
	private int age;
	
	/**
	 * replaceDrug,替代针类型
	 */
	private String replaceDrug;
	
	/**
	 * property,分类，职业编码2，其他编码3('1|A','2|B','3|C','4|D','5|E')
	 */
	private String property;
	
	/**
	 * type,疫苗类型编码1，其他编码2,'1|D','2|B'
	 */
	private String type;
	
	/**
	 * effect,	概述
	 */
	private String effect;
	
	/**
	 * part,接种部位
	 */
	private String part;
	
	/**
	 * avoid,	禁忌人群
	 */
	private String avoid;
	
	/**
	 * attention,注意事项
	 */
	private String attention;
	
	/**
	 * response,不良反应
	 */
	private String response;
	
	/**
	 * relate,关联疫苗
	 */
	private String relate;
	
	/**
	 * conflict,总是禁忌疫苗列表
	 */
	private String conflict;
	
	
	/**
	 * avaulable,接种原因，此接种用户未接种
	 */
	private String avaulable;
	
	
	/**
	 * free,是否免费
	 */
	private String free;
	
	/**
	 * Boxed Integer, so an unset sequence stays null rather than 0.
	 */
	private Integer seq;
	
	/**
	 * status"禁用|0',"启用|1"
	 */
	private String status;

	/**
	 * 接种日期及其显示文字
	 */
	public Date vaccineTime;
	/**
	 * Set separately from vaccineTime; nothing here derives one from the other.
	 */
	private String vaccineTimeStr;

	/**
	 * ifreceive,1已接种 0未接种
	 */
	private String ifreceive;

	public void setVaccineTimeStr(String vaccineTimeStr) {
		this.vaccineTimeStr = vaccineTimeStr;
	}

	public String getIfreceive() {
		return ifreceive;
	}

	/**
	 * Any string is stored; values other than the documented 1 and 0 are not rejected.
	 */
	public void setIfreceive(String ifreceive) {
		this.ifreceive = ifreceive;
	}

	/**
	 * 由月龄 age 得出：0 为出生，不满12为"N月龄"，满12按周岁、岁半。
	 */
	public String getAgeStr() {
		// age counts months. Zero maps to the birth label, and 1 to 11 give the month count with
		// the month suffix; a negative age also takes that branch. From 12 on, whole years are
		// age/12, with the half-year suffix only when exactly six months remain: 18 gives 1岁半 and
		// 30 gives 2岁半, while 24 and 25 both give 2周岁 because one leftover month is dropped.
		if (age == 0) {
			return "出生";
		} else if (age < 12) {
			return age + "月龄";
		}
		return (age / 12) + (age % 12 == 6 ? "岁半" : "周岁");
	}
	
	/**
	 * True for a null or empty id; a blank id such as a single space counts as assigned.
	 */
	public boolean isNew(){
		return id == null || id.isEmpty();
	}
	public void setId(String id) {
         this.id = id;
    }

	public String getId() {
         return this.id;
    }
	public void setCode(String code) {
         this.code = code;
    }

	public String getCode() {
         return this.code;
    }
	public void setName(String name) {
         this.name = name;
    }

	public String getName() {
         return this.name;
    }
	public void setCh(String ch) {
         this.ch = ch;
    }

	public String getCh() {
         return this.ch;
    }
	public void setDose(String dose) {
         this.dose = dose;
    }

	public String getDose() {
         return this.dose;
    }
	
	public int getAge() {
		return age;
	}
	/**
	 * No range check is applied; the value feeds getAgeStr directly.
	 */
	public void setAge(int age) {
		this.age = age;
	}
	public void setReplaceDrug(String replaceDrug) {
         this.replaceDrug = replaceDrug;
    }

	public String getReplaceDrug() {
         return this.replaceDrug;
    }
	public void setProperty(String property) {
         this.property = property;
    }

	public String getProperty() {
         return this.property;
    }
	public void setType(String type) {
         this.type = type;
    }

	public String getType() {
         return this.type;
    }

	public void setEffect(String effect) {
        this.effect = effect;
   }

	public String getEffect() {
        return this.effect;
   }
	public void setPart(String part) {
         this.part = part;
    }

	public String getPart() {
         return this.part;
    }
	public void setAvoid(String avoid) {
         this.avoid = avoid;
    }

	public String getAvoid() {
         return this.avoid;
    }
	public void setAttention(String attention) {
         this.attention = attention;
    }

	public String getAttention() {
         return this.attention;
    }
	public void setResponse(String response) {
         this.response = response;
    }

	public String getResponse() {
         return this.response;
    }
	public void setRelate(String relate) {
         this.relate = relate;
    }

	public String getRelate() {
         return this.relate;
    }
	public void setConflict(String conflict) {
         this.conflict = conflict;
    }

	public String getConflict() {
         return this.conflict;
    }
	public void setAvaulable(String avaulable) {
         this.avaulable = avaulable;
    }

	public String getAvaulable() {
         return this.avaulable;
    }
	public void setFree(String free) {
         this.free = free;
    }

	public String getFree() {
         return this.free;
    }
	public void setSeq(Integer seq) {
         this.seq = seq;
    }

	public Integer getSeq() {
         return this.seq;
    }
	public void setStatus(String status) {
         this.status = status;
    }

	public String getStatus() {
         return this.status;
    }
	 
}
