/*
 * Wraps a public list of CertProgressVO, also exposed through a getter and setter that store and
 * return the same list object.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class CertProgressVOList extends Entity{
	public List<CertProgressVO> certProgressVO;

	public List<CertProgressVO> getCertProgressVO() {
		return certProgressVO;
	}
	public void setCertProgressVO(List<CertProgressVO> certProgressVO) {
		this.certProgressVO = certProgressVO;
	}
	
}
