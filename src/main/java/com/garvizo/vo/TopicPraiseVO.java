/*
 * One like on a post, recording the post id and the liking user's id, nickname and photo.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class TopicPraiseVO extends Entity {
	public String id;
	/**
	 * 被点赞的帖子
	 */
	public String topic;
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 用户昵称
	 */
	public String userName;
	/**
	 * 用户头像
	 */
	public String userPhoto;

}
