/*
 * Read-only result of one child development assessment: title, time, an overall score and total,
 * five area scores, result text, and the user's name and picture. There are no setters, so
 * instances are filled outside this class. Every score is a primitive int and reads 0 when never
 * set.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 儿童发育测评结果
 */
public class ChildrenEvaluate extends Entity {
	private String title;
	private String time; // 测评时间
	private int score;
	private int sum; // 总分
	private int greatSport; // 大运动
	private int fineMotor; // 精细动作
	private int language; // 语言
	private int behavior; // 社交行为
	private int adaptable; // 适应能力
	private String resultContent;
	private String userName;
	private String userPic;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public int getScore() {
		return score;
	}

	public int getSum() {
		return sum;
	}

	public int getGreatSport() {
		return greatSport;
	}

	public int getFineMotor() {
		return fineMotor;
	}

	public int getLanguage() {
		return language;
	}

	public int getBehavior() {
		return behavior;
	}

	public int getAdaptable() {
		return adaptable;
	}

	public String getResultContent() {
		return resultContent;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPic() {
		return userPic;
	}
}
