/*
 * Wraps a list of TopicPic behind a getter and setter; the setter stores the given list itself, so
 * later changes to it show through.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class TopicListPic extends Entity{
    private List<TopicPic> topicPicList;

	public List<TopicPic> getTopicPicList() {
		return topicPicList;
	}

	public void setTopicPicList(List<TopicPic> topicPicList) {
		this.topicPicList = topicPicList;
	}

}
