/*
 * Carries a gender code and birthday, and getGenderName maps "1" to 男 and any other value, null
 * included, to 女.
 */
package com.garvizo.vo;

import java.util.Date;

public class ArchChildrenVO {
 public String  gender;
 public Date    birthday;
 
 public String getGenderName(){
	 return  "1".equals(gender)?"男":"女";
 }

}
