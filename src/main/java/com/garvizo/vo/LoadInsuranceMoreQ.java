/*
 * first and size are ints that default to 0; the age bounds are text, not numbers.
 */
package com.garvizo.vo;

/**
 * 分页查询
 */
public class LoadInsuranceMoreQ {

    public int first;
    public int size;

    /**
     * 公司名称
     */
    public String conpanyName;

    /**
     * 类型
     */
    public String type;

    /**
     * 开始年龄
     */
    public String ageStatr;

    /**
     * 结束年龄
     */
    public String ageEnd;
}
