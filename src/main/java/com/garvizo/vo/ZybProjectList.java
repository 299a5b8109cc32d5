/*
 * Carries a BigDecimal amount, a text ChoiceMoney value and two lists of ZybProject. Each value is
 * reachable both as a public field and through accessors.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.math.BigDecimal;
import java.util.List;

public class ZybProjectList extends Entity {
	public BigDecimal money;
	public BigDecimal getMoney() {
		return money;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	/**
	 * The field is named ChoiceMoney with a capital C, but the getter and setter pair exposes it
	 * as the property choiceMoney.
	 */
	public String getChoiceMoney() {
		return ChoiceMoney;
	}
	public void setChoiceMoney(String choiceMoney) {
		ChoiceMoney = choiceMoney;
	}
	public String ChoiceMoney;
	public List<com.garvizo.vo.ZybProject> zybProjectList;
	public List<com.garvizo.vo.ZybProject> getZybProjectList() {
		return zybProjectList;
	}
	public void setZybProjectList(List<com.garvizo.vo.ZybProject> zybProjectList) {
		this.zybProjectList = zybProjectList;
	}
	/**
	 * A second list, separate from zybProjectList. The class does not check whether the same
	 * project appears in both lists.
	 */
	public List<com.garvizo.vo.ZybProject> projectsMustList;
	public List<com.garvizo.vo.ZybProject> getProjectsMustList() {
		return projectsMustList;
	}
	public void setProjectsMustList(
			List<com.garvizo.vo.ZybProject> projectsMustList) {
		this.projectsMustList = projectsMustList;
	}

	
}
