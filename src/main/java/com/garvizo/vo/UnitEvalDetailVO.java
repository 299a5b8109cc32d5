/*
 * Read-only detail of one institution review. It combines the reviewer's name, photo, time, score
 * and text with the institution's overall score and five titled aspect scores. There are no
 * setters, so values are filled outside this class.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;

/**
 * 机构评价详情（单条评价及机构各项评分）
 */
public class UnitEvalDetailVO extends Entity {
	private String userName; // 评价人
	private String userPhoto; // 评价人头像
	private Date applyTime; // 评价时间
	/**
	 * score belongs to this single review, while unitScore is the institution's overall value.
	 * Both are primitive doubles and read 0.0 when never set.
	 */
	private double score; // 本条评分
	private String content; // 评价内容
	private double unitScore; // 机构总评分
	/**
	 * Each aspect from a to e pairs a title field with a score field, so adding an aspect means
	 * adding both fields and both getters.
	 */
	private String ascoreTitle;
	private double ascore;
	private String bscoreTitle;
	private double bscore;
	private String cscoreTitle;
	private double cscore;
	private String dscoreTitle;
	private double dscore;
	private String escoreTitle;
	private double escore;

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public double getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public double getUnitScore() {
		return unitScore;
	}

	public String getAscoreTitle() {
		return ascoreTitle;
	}

	public double getAscore() {
		return ascore;
	}

	public String getBscoreTitle() {
		return bscoreTitle;
	}

	public double getBscore() {
		return bscore;
	}

	public String getCscoreTitle() {
		return cscoreTitle;
	}

	public double getCscore() {
		return cscore;
	}

	public String getDscoreTitle() {
		return dscoreTitle;
	}

	public double getDscore() {
		return dscore;
	}

	public String getEscoreTitle() {
		return escoreTitle;
	}

	public double getEscore() {
		return escore;
	}
}
