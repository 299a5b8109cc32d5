/*
 * Pairs a user id with one free-form text parameter.
 */
package com.garvizo.vo;

public class ParamVO {

    public String userid;//用户ID
    public String param1;//参数1
}
