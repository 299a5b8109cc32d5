/*
 * Groups one health record with its lists of HealthHpi and HealthAnamnesis entries.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class ZybHealthVO extends Entity {
	public ZybHealth health;
	
	public List<HealthHpi> hpis;
	
	public List<HealthAnamnesis> anamnesises;
	

}
