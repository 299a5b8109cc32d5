package com.garvizo.vo;

public class IdcardResp extends Resp{

  /**
   * prov, city and county each have a matching Name field kept separately. Nothing here keeps the
   * code and name consistent.
   */
  public String prov;			  //省
  public String provName;
  public String city;			  //市
  public String cityName;
  public String county;
  public String countyName;

  public String name;			  //姓名
  public String gender;			  //性别
  public String ethnicity;		  //民族
  public String idcard;
  public String authority;	      //受理机关
  public String birthday;		  //出生日期
  public String validdate;		  //有效日期
  public String addr;	          //地址
  public String address;          //详细地址


  public String headImage;     //头像数据
}
