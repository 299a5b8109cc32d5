/*
 * Holds one examination record as a mutable bean extending Entity. Each finding and measurement is
 * stored as free text, and the two timestamps are stored as Date. Every value is written and read
 * only through its own setter and getter, with no conversion or checks, and isNew decides newness
 * from the id alone.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class HealthAntenatalFortyTwoRecord extends Entity {
    private String abdomen;
    private String agalactia;
    private String blood;
    private String breast;
    private String cervical;
    private Date checkTime;
    private String corpusUteri;
    private String file;
    /**
     * This property is named haemoglobin here but hemoglobin in HealthAntenatalRecord, so any code
     * that pairs properties by name between the two classes will not match these two.
     */
    private String haemoglobin;
    private String healthRecord;
    private String id;
    private String other;
    private String pelvicFloor;
    private String perinaeum;
    private String status;
    private Date time;
    private String urineProtein;
    private String vulva;
    /**
     * Kept as a String like every measurement here, so a value such as "52.5" is stored exactly as
     * typed and any arithmetic needs parsing first; null and empty text are both accepted.
     */
    private String weight;

    /**
     * True when id is null or the empty string; an id made only of spaces is not empty, so it
     * counts as existing.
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
     * Stores the caller's Date object itself, and getCheckTime returns that same object, so
     * changing it later through either reference changes this record.
     */
    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public Date getCheckTime() {
        return this.checkTime;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getBlood() {
        return this.blood;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setHaemoglobin(String haemoglobin) {
        this.haemoglobin = haemoglobin;
    }

    public String getHaemoglobin() {
        return this.haemoglobin;
    }

    public void setUrineProtein(String urineProtein) {
        this.urineProtein = urineProtein;
    }

    public String getUrineProtein() {
        return this.urineProtein;
    }

    public void setPerinaeum(String perinaeum) {
        this.perinaeum = perinaeum;
    }

    public String getPerinaeum() {
        return this.perinaeum;
    }

    public void setAbdomen(String abdomen) {
        this.abdomen = abdomen;
    }

    public String getAbdomen() {
        return this.abdomen;
    }

    public void setVulva(String vulva) {
        this.vulva = vulva;
    }

    public String getVulva() {
        return this.vulva;
    }

    public void setCervical(String cervical) {
        this.cervical = cervical;
    }

    public String getCervical() {
        return this.cervical;
    }

    public void setCorpusUteri(String corpusUteri) {
        this.corpusUteri = corpusUteri;
    }

    public String getCorpusUteri() {
        return this.corpusUteri;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return this.file;
    }

    public void setPelvicFloor(String pelvicFloor) {
        this.pelvicFloor = pelvicFloor;
    }

    public String getPelvicFloor() {
        return this.pelvicFloor;
    }

    public void setBreast(String breast) {
        this.breast = breast;
    }

    public String getBreast() {
        return this.breast;
    }

    public void setAgalactia(String agalactia) {
        this.agalactia = agalactia;
    }

    public String getAgalactia() {
        return this.agalactia;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOther() {
        return this.other;
    }

    /**
     * The same sharing rule as checkTime applies: the Date is kept and returned by reference.
     */
    public void setTime(Date time) {
        this.time = time;
    }

    public Date getTime() {
        return this.time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
