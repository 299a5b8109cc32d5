/*
 * Holds a disease and operation history entry as a bean extending Entity. The two Date fields are
 * written as Date but read back as text: getDiseaseDate and getOperationDate format them on each
 * call and return "" when unset. diseaseDateStr and operationDateStr are separate public strings
 * with their own accessors, and they are never filled from the Date fields or compared with them.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthHpi extends Entity {
    private Date diseaseDate;
    private String diseaseName;
    private String health;
    private String id;
    private Date operationDate;
    private String operationName;
    private String operationStatus;
    private String remark;

    /**
     * A null or empty id means new.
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

    public void setHealth(String health) {
        this.health = health;
    }

    public String getHealth() {
        return this.health;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseName() {
        return this.diseaseName;
    }

    public void setDiseaseDate(Date diseaseDate) {
        this.diseaseDate = diseaseDate;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default time zone. The pattern gives a
     * four-digit year, with month and day printed without leading zeros, so day 5 of March ends in
     * "-3-5".
     */
    public String getDiseaseDate() {
        return diseaseDate!=null?new SimpleDateFormat("yyyy-M-d").format(diseaseDate):"";
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return this.operationName;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public String getOperationDate() {
        return operationDate!=null?new SimpleDateFormat("yyyy-M-d").format(operationDate):"";
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOperationStatus() {
        return this.operationStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public String diseaseDateStr;

    public String getDiseaseDateStr() {
        return diseaseDateStr;
    }

    public void setDiseaseDateStr(String diseaseDateStr) {
        this.diseaseDateStr = diseaseDateStr;
    }
    public String getOperationDateStr() {
        return operationDateStr;
    }

    public void setOperationDateStr(String operationDateStr) {
        this.operationDateStr = operationDateStr;
    }
    public String operationDateStr;
}
