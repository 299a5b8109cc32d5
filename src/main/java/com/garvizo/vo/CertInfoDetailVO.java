/*
 * Flat public-field view of one certificate's details: its CertBaby list, each parent's name,
 * birthday, ethnicity, address, household address and ID-card number, a home address, and a unit's
 * name, address and phone.
 */
package com.garvizo.vo;

import com.garvizo.orm.CertBaby;

import java.util.List;

public class CertInfoDetailVO {
  public List<CertBaby> babys;
  public String certId;
  public String fatherAddress;
  /**
   * Birthdays are kept as String, not Date, so their format is whatever the filler supplies.
   */
  public String fatherBirthday;
  public String fatherEthnicity;
  public String fatherHouseholdAddress;
  public String fatherIdcard;
  public String fatherName;
  public String homeAddress;
  public String motherAddress;
  public String motherBirthday;
  public String motherEthnicity;
  public String motherHouseholdAddress;
  public String motherIdcard;
  public String motherName;
  public String unitAddress;
  public String unitName;
  public String unitPhone;
}
