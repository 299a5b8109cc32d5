/*
 * Circle page data: circle name and id, attention counts held as strings, daily and total topic
 * counts, a first-page count, the topic list, and recommended users.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.ArrayList;
import java.util.List;

public class ZybCircleTopicVO extends Entity {

	/**
	 * 社区名字
	 */
	public String circleName;
	
	/**
	 *  朋友圈关注人数
	 */
	public String zybAttentionUser;
	
	/**
	 * 关注人数
	 */
	public String userAttention ;
	
	/**
	 * 关注用户头像
	 */
	public String circlePic ;
	
	/**
	 * 朋友圈的id
	 */
	public String zybCircle ;
	
	/**
	 * 当天帖子发表人数
	 */
	public int dayTopic ;
	
	/**
	 * 减一是帖子发表人数，加上昨天帖子人数是帖子表发表人数
	 */
	public int topicNumber ;

	
	/**
	 * 帖子第一页总数
	 */
	public int number ;

	/**
	 * Starts as an empty list, unlike recommendUsers, which stays null until set.
	 */
	public List<CircleTopicVO> circletopics = new ArrayList<CircleTopicVO>();

	/**
	 * 推荐关注的用户
	 */
	public List<CircleRecommendUser> recommendUsers;
}
