/*
 * Groups a list of child records with one TitleContent into a single Entity.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

//宝宝疫苗和发育VO model
public class BabyVaccineGrowthVO extends Entity{
	public List<ZybUserChildrenVO> zybUserChildrenVOs; 			//记录系统的宝宝
	public TitleContent babyCircle; 			 				//宝宝圈

}
