/*
 * Same-name statistics: an overall total, the count of same-named babies within one constellation,
 * and per-constellation entries; getters are provided, and the public fields are assigned
 * directly.
 */
package com.garvizo.vo;

import java.util.List;

public class SameNameVO {
	public int total;
	/**
	 * 同一星座的同名宝宝总数
	 */
	public int babyTotal;
	public List<ConstellationVO> constellations;

	public int getTotal() {
		return total;
	}

	public int getBabyTotal() {
		return babyTotal;
	}

	public List<ConstellationVO> getConstellations() {
		return constellations;
	}
}
