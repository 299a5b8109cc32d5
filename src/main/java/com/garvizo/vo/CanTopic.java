/*
 * Mutable record of a content topic, stored through the Entity base: a name and a title, four
 * category fields each paired with a matching content field, a read counter, a sort key, a user, a
 * time and a status. Every property is a plain getter and setter pair with no checks, so any field
 * may be null. isNew reports whether the record has an id yet.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

public class CanTopic extends Entity{
	private String id;         //问卷调查表ID
	private String knowledgeCan;     //问卷调查内容
	/**
	 * name and title are separate fields with separate setters; nothing here copies one into the
	 * other.
	 */
	private String name;             //问卷标题
	private String title;            //问卷标题
	private String pic;	             //问卷内内容
	/**
	 * Each of these four fields has a matching ...Content field below, and the two are set
	 * independently.
	 */
	private String child;            //孩子问题
	private String gravida;          //孕期问题
	private String confinement;      //坐月子问题
	private String nurture;          //培养问题
	private String childContent;             //孩子知识
	private String gravidaContent;            //孕期
	private String confinementContent;        //坐月子
	private String nurtureContent;		      //培养
	/**
	 * Integer rather than int, so it stays null until set; nothing in this class increments it.
	 */
	private Integer read;         //查看次数 //阅读次数
	private Integer seq;;         //排序标记
	private String user;
	/**
	 * The setter keeps and the getter returns the same Date object, so changing it from outside
	 * changes this record.
	 */
	private Date time;
	private String status;
	
	/**
	 * True when id is null or the empty string: null or "" gives true, while " " gives false
	 * because isEmpty does not trim.
	 */
	public boolean isNew() {
		return id == null || id.isEmpty();
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setKnowledgeCan(String knowledgeCan) {
		this.knowledgeCan = knowledgeCan;
	}
	public String getKnowledgeCan() {
		return knowledgeCan;
	}
	public void setTitle(String title) {
		this.title= title;
	}
	public String getTitle() {
		return title;
	}
	public void setPic(String pic) {
		this.pic= pic;
	}
	public String getPic() {
		return pic;
	}

	
	
	public void setName(String name) {
		this.name= name;
	}
	public String getName() {
		return name;
	}
	
	
	public void setGravida(String gravida) {
		this.gravida = gravida;
	}
	public String getGravida() {
		return gravida;
	}
	public void setConfinement(String confinement) {
		this.confinement = confinement;
	}
	public String getConfinement() {
		return confinement;
	}
	
		
	public void setNurture(String nurture) {
		this.nurture = nurture;
	}
	public String getNurture() {
		return nurture;
	}
	
	
	public void setChild(String child) {
		this.child = child;
	}
	public String getChild() {
		return child;
	}
	
	public void setGravidaContent(String gravidaContent) {
		this.gravidaContent = gravidaContent;
	}
	public String getGravidaContent() {
		return gravidaContent;
	}
	
	
	public void setConfinementContent(String confinementContent) {
		this.confinementContent = confinementContent;
	}
	public String getConfinementContent() {
		return confinementContent;
	}
	
	
	public void setNurtureContent(String nurtureContent) {
		this.nurtureContent = nurtureContent;
	}
	public String getNurtureContent() {
		return nurtureContent;
	}
	
	public void setChildContent(String childContent) {
		this.childContent = childContent;
	}
	public String getChildContent() {
		return childContent;
	}
	
	public void setRead(Integer read) {
		this.read = read;
	}
	public Integer getRead() {
		return read;
	}
	
	
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	public Integer getSeq() {
		return seq;
	}

	
	
	
	public void setUser(String user) {
		this.user = user;
	}
	public String getUser() {
		return user;
	}
	
	public void setTime(Date time) {
		this.time = time;
	}
	public Date getTime() {
		return time;
	}
	
	
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	
}
