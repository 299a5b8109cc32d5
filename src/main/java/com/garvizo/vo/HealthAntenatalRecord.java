/*
 * Holds one large examination record as a mutable bean extending Entity. History counts, body
 * measurements, organ findings, lab results and file references sit in private fields that callers
 * fill through setters and read back through getters. There is no conversion, default or
 * validation between the two. Most values are free text, the outcome counts are nullable Integers,
 * lastDeliTime and time are the only Date fields, and isNew looks only at id.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * Every getter returns the field as stored and every setter overwrites it outright, including with
 * null. Clearing a value means passing null, and a getter on a fresh object returns null.
 */
public class HealthAntenatalRecord extends Entity {
    private String aids;
    private String anamnesis;
    private String blood;
    private String bloodType;
    private String breast;
    private String cardiogram;
    private String cardiogramFile;
    private String cervical;
    /**
     * Unlike checkTime in HealthAntenatalFortyTwoRecord and HealthPregnancyTest, which are Date,
     * this one is a String, so copying between them needs parsing or formatting in between.
     */
    private String checkTime;
    /**
     * The six outcome counts (natureTimes, workTimes, deathTimes, stillbornTimes, stillbirthTimes,
     * deformityTimes) are boxed Integers that start as null. Unboxing one that was never set, as
     * in int n = getDeathTimes(), throws NullPointerException.
     */
    private Integer deathTimes;
    private Integer deformityTimes;
    private String deliContent;
    /**
     * pregTimes and deliTimes are Strings, not Integers like the outcome counts, so combining them
     * with those counts requires parsing first. Text such as "2" parses, but empty text does not.
     */
    private String deliTimes;
    private String dicalHistory;
    private String glycosuria;
    private String gonococcus;
    private String hadBoy;
    private String hadGirl;
    private String healthRecord;
    private String heart;
    private String heartRhythm;
    private String hemoglobin;
    private String hepatitisB;
    private String hepatitisC;
    private String high;
    private String id;
    private String inspectOther;
    private String isHistory;
    /**
     * Null until set; no default date is assigned.
     */
    private Date lastDeliTime;
    private String leucorrheaOther;
    private String limbs;
    private String liver;
    private String lung;
    /**
     * Kept as a String, whereas HealthPregnancyTest holds mensesTime as a Date and pregDay as an
     * Integer; here both same-named values are text.
     */
    private String mensesTime;
    private String mildew;
    private Integer natureTimes;
    private String nipple;
    private String platelet;
    private String pregDay;
    private String pregTimes;
    private String pudendum;
    private String spine;
    private String spleen;
    private String status;
    private Integer stillbirthTimes;
    private Integer stillbornTimes;
    private String syphilis;
    private String thyroid;
    private Date time;
    private String tobirthdayTime;
    private String trichomonad;
    private String ultrasonic;
    /**
     * ultrasonicFile and cardiogramFile are separate Strings from ultrasonic and cardiogram.
     * Setting a result neither fills nor clears its file, and setting a file does not touch the
     * result.
     */
    private String ultrasonicFile;
    private String urineProtein;
    private String uterinePregnancy;
    private String vulva;
    private String weight;
    private String womb;
    private Integer workTimes;

    /**
     * Only null or "" count as new. A non-empty id, even "0" or a single space, makes the record
     * count as existing, and the id is never parsed.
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
     * Accepts any text, including text that is not a date, because no format is enforced here.
     */
    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckTime() {
        return this.checkTime;
    }

    /**
     * Stored as text, so "12" and "12 " are different strings and compare as unequal.
     */
    public void setPregDay(String pregDay) {
        this.pregDay = pregDay;
    }

    public String getPregDay() {
        return this.pregDay;
    }

    public void setMensesTime(String mensesTime) {
        this.mensesTime = mensesTime;
    }

    public String getMensesTime() {
        return this.mensesTime;
    }

    public void setTobirthdayTime(String tobirthdayTime) {
        this.tobirthdayTime = tobirthdayTime;
    }

    public String getTobirthdayTime() {
        return this.tobirthdayTime;
    }

    public void setPregTimes(String pregTimes) {
        this.pregTimes = pregTimes;
    }

    public String getPregTimes() {
        return this.pregTimes;
    }

    public void setDeliTimes(String deliTimes) {
        this.deliTimes = deliTimes;
    }

    public String getDeliTimes() {
        return this.deliTimes;
    }

    public void setHadBoy(String hadBoy) {
        this.hadBoy = hadBoy;
    }

    public String getHadBoy() {
        return this.hadBoy;
    }

    public void setHadGirl(String hadGirl) {
        this.hadGirl = hadGirl;
    }

    public String getHadGirl() {
        return this.hadGirl;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    public String getIsHistory() {
        return this.isHistory;
    }

    /**
     * Keeps the passed Date by reference, so a caller that later changes that same Date object
     * changes this record too.
     */
    public void setLastDeliTime(Date lastDeliTime) {
        this.lastDeliTime = lastDeliTime;
    }

    public Date getLastDeliTime() {
        return this.lastDeliTime;
    }

    /**
     * Accepts null and any int, including negatives, because no range check is applied.
     */
    public void setNatureTimes(Integer natureTimes) {
        this.natureTimes = natureTimes;
    }

    public Integer getNatureTimes() {
        return this.natureTimes;
    }

    public void setWorkTimes(Integer workTimes) {
        this.workTimes = workTimes;
    }

    public Integer getWorkTimes() {
        return this.workTimes;
    }

    public void setDeathTimes(Integer deathTimes) {
        this.deathTimes = deathTimes;
    }

    public Integer getDeathTimes() {
        return this.deathTimes;
    }

    public void setStillbornTimes(Integer stillbornTimes) {
        this.stillbornTimes = stillbornTimes;
    }

    public Integer getStillbornTimes() {
        return this.stillbornTimes;
    }

    public void setStillbirthTimes(Integer stillbirthTimes) {
        this.stillbirthTimes = stillbirthTimes;
    }

    public Integer getStillbirthTimes() {
        return this.stillbirthTimes;
    }

    public void setDeformityTimes(Integer deformityTimes) {
        this.deformityTimes = deformityTimes;
    }

    public Integer getDeformityTimes() {
        return this.deformityTimes;
    }

    /**
     * Overwrites the text that both getDeliContent overloads return.
     */
    public void setDeliContent(String deliContent) {
        this.deliContent = deliContent;
    }

    public String getDeliContent(String pregnancy) {
        return this.deliContent;
    }

    public String getDeliContent() {
        return this.deliContent;
    }

    /**
     * Status is free text with no set of allowed values enforced here, so any string, null
     * included, is stored.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * blood, high and weight take any text, and units and format are not checked, so "60" and
     * "60kg" are both kept as given.
     */
    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getBlood() {
        return this.blood;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getHigh() {
        return this.high;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getHeart() {
        return this.heart;
    }

    public void setThyroid(String thyroid) {
        this.thyroid = thyroid;
    }

    public String getThyroid() {
        return this.thyroid;
    }

    public void setBreast(String breast) {
        this.breast = breast;
    }

    public String getBreast() {
        return this.breast;
    }

    public void setNipple(String nipple) {
        this.nipple = nipple;
    }

    public String getNipple() {
        return this.nipple;
    }

    public void setHeartRhythm(String heartRhythm) {
        this.heartRhythm = heartRhythm;
    }

    public String getHeartRhythm() {
        return this.heartRhythm;
    }

    public void setLung(String lung) {
        this.lung = lung;
    }

    public String getLung() {
        return this.lung;
    }

    public void setLiver(String liver) {
        this.liver = liver;
    }

    public String getLiver() {
        return this.liver;
    }

    public void setSpleen(String spleen) {
        this.spleen = spleen;
    }

    public String getSpleen() {
        return this.spleen;
    }

    public void setSpine(String spine) {
        this.spine = spine;
    }

    public String getSpine() {
        return this.spine;
    }

    public void setLimbs(String limbs) {
        this.limbs = limbs;
    }

    public String getLimbs() {
        return this.limbs;
    }

    public void setInspectOther(String inspectOther) {
        this.inspectOther = inspectOther;
    }

    public String getInspectOther() {
        return this.inspectOther;
    }

    public void setPudendum(String pudendum) {
        this.pudendum = pudendum;
    }

    public String getPudendum() {
        return this.pudendum;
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

    public void setWomb(String womb) {
        this.womb = womb;
    }

    public String getWomb() {
        return this.womb;
    }

    /**
     * Spelled hemoglobin here but haemoglobin in HealthAntenatalFortyTwoRecord, so name-based
     * matching will not pair the two.
     */
    public void setHemoglobin(String hemoglobin) {
        this.hemoglobin = hemoglobin;
    }

    public String getHemoglobin() {
        return this.hemoglobin;
    }

    public void setPlatelet(String platelet) {
        this.platelet = platelet;
    }

    public String getPlatelet() {
        return this.platelet;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBloodType() {
        return this.bloodType;
    }

    public void setUrineProtein(String urineProtein) {
        this.urineProtein = urineProtein;
    }

    public String getUrineProtein() {
        return this.urineProtein;
    }

    /**
     * Free text like the other lab results. glycosuria and urineProtein are also Strings in
     * HealthPregnancyTest, so they copy across without conversion.
     */
    public void setGlycosuria(String glycosuria) {
        this.glycosuria = glycosuria;
    }

    public String getGlycosuria() {
        return this.glycosuria;
    }

    public void setTrichomonad(String trichomonad) {
        this.trichomonad = trichomonad;
    }

    public String getTrichomonad() {
        return this.trichomonad;
    }

    public void setMildew(String mildew) {
        this.mildew = mildew;
    }

    public String getMildew() {
        return this.mildew;
    }

    public void setGonococcus(String gonococcus) {
        this.gonococcus = gonococcus;
    }

    public String getGonococcus() {
        return this.gonococcus;
    }

    public void setLeucorrheaOther(String leucorrheaOther) {
        this.leucorrheaOther = leucorrheaOther;
    }

    public String getLeucorrheaOther() {
        return this.leucorrheaOther;
    }

    public void setHepatitisB(String hepatitisB) {
        this.hepatitisB = hepatitisB;
    }

    public String getHepatitisB() {
        return this.hepatitisB;
    }

    public void setHepatitisC(String hepatitisC) {
        this.hepatitisC = hepatitisC;
    }

    public String getHepatitisC() {
        return this.hepatitisC;
    }

    public void setSyphilis(String syphilis) {
        this.syphilis = syphilis;
    }

    public String getSyphilis() {
        return this.syphilis;
    }

    public void setAids(String aids) {
        this.aids = aids;
    }

    public String getAids() {
        return this.aids;
    }

    /**
     * Sets only the finding text; the related file reference goes through setUltrasonicFile, and
     * neither setter touches the other field.
     */
    public void setUltrasonic(String ultrasonic) {
        this.ultrasonic = ultrasonic;
    }

    public String getUltrasonic() {
        return this.ultrasonic;
    }

    public void setUltrasonicFile(String ultrasonicFile) {
        this.ultrasonicFile = ultrasonicFile;
    }

    public String getUltrasonicFile() {
        return this.ultrasonicFile;
    }

    public void setCardiogram(String cardiogram) {
        this.cardiogram = cardiogram;
    }

    public String getCardiogram() {
        return this.cardiogram;
    }

    /**
     * Stores the file reference as plain text, and nothing here checks that it names an existing
     * file.
     */
    public void setCardiogramFile(String cardiogramFile) {
        this.cardiogramFile = cardiogramFile;
    }

    public String getCardiogramFile() {
        return this.cardiogramFile;
    }

    public void setUterinePregnancy(String uterinePregnancy) {
        this.uterinePregnancy = uterinePregnancy;
    }

    public String getUterinePregnancy() {
        return this.uterinePregnancy;
    }

    public void setDicalHistory(String dicalHistory) {
        this.dicalHistory = dicalHistory;
    }

    public String getDicalHistory() {
        return this.dicalHistory;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public String getAnamnesis() {
        return this.anamnesis;
    }

    /**
     * Returns the stored Date itself, or null if setTime was never called.
     */
    public Date getTime() {
        return this.time;
    }

    /**
     * Replaces the reference. time and checkTime are independent, and lastDeliTime is the only
     * other Date in this class.
     */
    public void setTime(Date time) {
        this.time = time;
    }
}
