/*
 * Extends CmnTopic with body content, a topest value, a page number and attachments.
 */
package com.garvizo.vo;

import java.util.List;

public class Topic extends CmnTopic{
	public String content;
	public int topest;
	public int page;
	public List<TopicAttach> attachs;
}
