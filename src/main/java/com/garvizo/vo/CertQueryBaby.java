/*
 * Public-field row for one baby in a query: birth number, birthday, certificate time, gender, name
 * and two unit names.
 */
package com.garvizo.vo;

import java.util.Date;

public class CertQueryBaby {
  public String birthNo;
  public Date birthday;
  public Date certTime;
  public String deliUnitName;
  public String gender;
  public String name;
  public String unitName;
}
