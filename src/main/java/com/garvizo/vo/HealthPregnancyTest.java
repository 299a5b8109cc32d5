/*
 * Holds one pregnancy check as a mutable bean extending Entity. Dates are stored as Date, the
 * readings pregDay, weight, fuh and circle as nullable Integers, and the remaining findings as
 * text. Each value moves only through its own setter and getter, with no conversion, defaults or
 * cross-field rules, and isNew decides newness from id alone.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * 孕期检查
 */
public class HealthPregnancyTest extends Entity {
    private String blood;
    private Date checkTime;
    private Integer circle;
    private String connect;
    private Date ctime;
    private String doctorName;
    private String edema;
    private String fhr;
    private Integer fuh;
    private String glycosuria;
    private String healthRecord;
    private String id;
    /**
     * Date here but String in HealthAntenatalRecord, so moving the value between the classes needs
     * parsing or formatting.
     */
    private Date mensesTime;
    private String position;
    /**
     * Integer here but String in HealthAntenatalRecord; it is null until set, and unboxing it
     * while unset throws NullPointerException.
     */
    private Integer pregDay;
    private String status;
    private Date toCheckTime;
    private Date tobirthTime;
    private String urineProtein;
    /**
     * weight, fuh and circle are Integers, so fractional values cannot be stored; a reading of
     * 52.5 must be rounded or truncated by the caller before setWeight.
     */
    private Integer weight;

    /**
     * Only id decides: null or "" is new, and anything else, even " ", is not.
     */
    public boolean isNew() {
        return this.id == null || this.id.isEmpty();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setHealthRecord(String healthRecord) {
        this.healthRecord = healthRecord;
    }

    public String getHealthRecord() {
        return this.healthRecord;
    }

    /**
     * checkTime, ctime, mensesTime, tobirthTime and toCheckTime are independent Dates. Setting one
     * never derives or checks another, and each is stored by reference.
     */
    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public Date getCheckTime() {
        return this.checkTime;
    }

    public void setPregDay(Integer pregDay) {
        this.pregDay = pregDay;
    }

    public Integer getPregDay() {
        return this.pregDay;
    }

    public void setMensesTime(Date mensesTime) {
        this.mensesTime = mensesTime;
    }

    public Date getMensesTime() {
        return this.mensesTime;
    }

    public void setTobirthTime(Date tobirthTime) {
        this.tobirthTime = tobirthTime;
    }

    public Date getTobirthTime() {
        return this.tobirthTime;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getBlood() {
        return this.blood;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public void setFuh(Integer fuh) {
        this.fuh = fuh;
    }

    public Integer getFuh() {
        return this.fuh;
    }

    public void setCircle(Integer circle) {
        this.circle = circle;
    }

    public Integer getCircle() {
        return this.circle;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return this.position;
    }

    public void setFhr(String fhr) {
        this.fhr = fhr;
    }

    public String getFhr() {
        return this.fhr;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public String getConnect() {
        return this.connect;
    }

    public void setEdema(String edema) {
        this.edema = edema;
    }

    public String getEdema() {
        return this.edema;
    }

    public void setUrineProtein(String urineProtein) {
        this.urineProtein = urineProtein;
    }

    public String getUrineProtein() {
        return this.urineProtein;
    }

    public void setGlycosuria(String glycosuria) {
        this.glycosuria = glycosuria;
    }

    public String getGlycosuria() {
        return this.glycosuria;
    }

    public void setToCheckTime(Date toCheckTime) {
        this.toCheckTime = toCheckTime;
    }

    public Date getToCheckTime() {
        return this.toCheckTime;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    /**
     * Set only by the caller; nothing here stamps it with the current time.
     */
    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getCtime() {
        return this.ctime;
    }

    /**
     * Any text, or null, is stored.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
