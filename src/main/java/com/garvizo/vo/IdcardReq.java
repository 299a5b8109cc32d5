package com.garvizo.vo;

public class IdcardReq {
    /**
     * header defaults to false until set, while face and data default to null.
     */
    public boolean header;
    public String  face;   //face data
    public String  data;   //idcard data
}
