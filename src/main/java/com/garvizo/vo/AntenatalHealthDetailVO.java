package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 孕次
 */

public class AntenatalHealthDetailVO extends Entity {
    /**
     * Every field is a public string, including the menstrual date.
     */
    public String unit;
    public String unitName;//来源
    public String userid;//	用户ID
    public String patientId;//用户档案ID
    public String mensesTime;//末次月经时间
    public String planName; //推荐的孕检方案名称
    public String visitCard;//母子手册电子
    public String userName;//用户姓名
}
