/*
 * Carries one circle topic with the display data joined around it: author and circle names, view,
 * comment and praise counts, pictures, praises, creation time and reply links. All fields are
 * public and there is no logic, so callers fill and read them directly.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.Date;
import java.util.List;

public class CircleTopicVO extends Entity {
	public String id;
	public String userName;
	public String userAttention;
	public String content; // 内容
	public int dayTopic; // 1每日话题 0普通话题
	public String zybCircle;
	public String zybUser;
	public String photoUrl; // 待用
	public String top; // 1表示置顶话题 0表示非置顶话题
	public int view; // 浏览量 对于viewnumber
	public int number; // 评论量
	public int praise; // 点赞量
	public String circleName;
	public String circlePic;
	public String ifpic;// 1有底图 0是无底图
	public List<TopicPic> pics;
	public String chareUrl;
	public List<TopicPraiseVO> praises;
	public Date ctime;
	public String ctimeStr;
	public String ctimeAgo;
	public int topicNumber;
	public String address;
	public String ruser;
	public String ruserName;
	public String pid; // 回复该评论的id
	public int reply;
	public String userMobile;
	public String praiseId;
}
