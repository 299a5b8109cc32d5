package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

/**
 * 证书详情页用
 */
public class CertInfoArchVO extends Entity {
	/**
	 * With no import, ArchChildren, ArchParents and BccUnit resolve from this package, not
	 * com.garvizo.orm.
	 */
	public List<ArchChildren> childrens;
	public ArchParents parents;
	public BccUnit unit;
}
