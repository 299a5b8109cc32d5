/*
 * A vaccination record built through setters only, with nothing read back here.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * 疫苗接种记录
 */
public class VaccineReceive extends Entity {
	private String children;
	private String vaccine;
	private Date time;
	/**
	 * A string flag, not a boolean, so it is compared as text.
	 */
	private String ifreceive; // 1已接种 0未接种

	public void setChildren(String children) {
		this.children = children;
	}

	public void setVaccine(String vaccine) {
		this.vaccine = vaccine;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setIfreceive(String ifreceive) {
		this.ifreceive = ifreceive;
	}
}
