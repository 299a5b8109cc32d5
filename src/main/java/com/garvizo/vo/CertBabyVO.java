/*
 * Public-field carrier for a CertBaby list, a certificate status, a child count and a user id.
 */
package com.garvizo.vo;

import com.garvizo.orm.CertBaby;

import java.util.List;

public class CertBabyVO {
  public List<CertBaby> babys;
  public String certStatus;
  public int childrenCount;
  public String userId;
}
