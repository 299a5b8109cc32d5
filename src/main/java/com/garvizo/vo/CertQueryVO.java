/*
 * Public-field query result holding one baby's fields at the top level, plus a CertQueryBaby list
 * and both parents' names and ID-card numbers.
 */
package com.garvizo.vo;

import java.util.Date;
import java.util.List;

public class CertQueryVO {
  public List<CertQueryBaby> babys;
  public String birthNo;
  public Date birthday;
  public Date certTime;
  public String deliUnitName;
  public String fatherIdcard;
  public String fatherName;
  public String gender;
  public String id;
  public String motherIdcard;
  public String motherName;
  public String name;
  public String unitName;
}
