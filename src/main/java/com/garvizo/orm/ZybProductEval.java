/*
 * Mutable record for one product evaluation, holding scores, texts, a picture string, and apply
 * and reply details; isNew judges newness from id alone. It does not extend Entity, so unlike
 * CertInfo it is not Serializable. All fields are private behind getters and setters except pic,
 * which is public and has no accessors.
 */
package com.garvizo.orm;

import java.util.Date;

public class ZybProductEval  {
	private String id; 
	private String productId; 
	/**
	 * ascore, bscore and cscore are Strings, so they may be null or any text, while dscore and
	 * escore are ints that default to 0.
	 */
	private String ascore; 
	private String bscore; 
	private String cscore; 
	private int dscore; 
	private int escore; 
	private String content; 
	/**
	 * The express scores are ints that start at 0, so a score of 0 cannot be told apart from one
	 * never set.
	 */
	private int expressAscore; 
	private int expressBscore; 
	private int expressCscore; 
	private String expressContent; 
	/**
	 * pic is read and written directly as a field; no getter or setter exists for it.
	 */
	public String pic; 
	private Date applyTime; 
	private String applyUser; 
	private String showName; 
	private Date replyTime; 
	private String replyContent; 
	private String replyUser; 
	private String status;

	/**
	 * Same rule as CertInfo.isNew: a null or empty id counts as new, and any other text does not.
	 */
	public boolean isNew() {
		return id == null || id.isEmpty();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setAscore(String ascore) {
		this.ascore = ascore;
	}

	public String getAscore() {
		return this.ascore;
	}

	public void setBscore(String bscore) {
		this.bscore = bscore;
	}

	public String getBscore() {
		return this.bscore;
	}

	public void setCscore(String cscore) {
		this.cscore = cscore;
	}

	public String getCscore() {
		return this.cscore;
	}

	public void setDscore(int dscore) {
		this.dscore = dscore;
	}

	public int getDscore() {
		return this.dscore;
	}

	public void setEscore(int escore) {
		this.escore = escore;
	}

	public int getEscore() {
		return this.escore;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}

	public void setExpressAscore(int expressAscore) {
		this.expressAscore = expressAscore;
	}

	public int getExpressAscore() {
		return this.expressAscore;
	}

	public void setExpressBscore(int expressBscore) {
		this.expressBscore = expressBscore;
	}

	public int getExpressBscore() {
		return this.expressBscore;
	}

	public void setExpressCscore(int expressCscore) {
		this.expressCscore = expressCscore;
	}

	public int getExpressCscore() {
		return this.expressCscore;
	}

	public void setExpressContent(String expressContent) {
		this.expressContent = expressContent;
	}

	public String getExpressContent() {
		return this.expressContent;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public Date getApplyTime() {
		return this.applyTime;
	}

	public void setApplyUser(String applyUser) {
		this.applyUser = applyUser;
	}

	public String getApplyUser() {
		return this.applyUser;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowName() {
		return this.showName;
	}

	/**
	 * replyTime, like applyTime, is stored and returned as the caller's own mutable Date.
	 */
	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public Date getReplyTime() {
		return this.replyTime;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyContent() {
		return this.replyContent;
	}

	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}

	public String getReplyUser() {
		return this.replyUser;
	}

	/**
	 * status is unchecked text, and no other method here reads it.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}
}
