/*
 * Public-field post record. photoUrls is a single String, and the counts are ints starting at 0,
 * so an unset count looks the same as zero.
 */
package com.garvizo.vo;

public class Post {

    /**
     * ID
     */
    public String postId;

    /**
     * 圈ID
     */
    public String wallId;


    /**
     * 创建时间
     */
    public long createdAt;

    /**
     * 拥有者
     */
    public User owner;


    /**
     * 图片
     */
    public String photoUrls;


    /**
     * 内容
     */
    public String content;


    /**
     * 点赞数
     */
    public int likeCount;


    /**
     * 评论数
     */
    public int commentCount;

}
