/*
 * Holds a refund application and its reply as a plain bean; unlike the health records, it does not
 * extend Entity. Application and reply fields are set independently, so nothing requires a reply
 * time or user when reply content is set. Status is free text, with no transitions enforced.
 */
package com.garvizo.vo;

import java.util.Date;

public class ProductRefund {
    private Date applyTime;
    private String applyUser;
    private String content;
    private String id;
    private String productId;
    private String replyContent;
    private Date replyTime;
    private String replyUser;
    private String status;

    /**
     * Same rule as the other records: a null or empty id is new, and any other string, even a
     * single space, is not.
     */
    public boolean isNew() {
        return this.id == null || this.id.isEmpty();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * 产品ID
     * @param productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return this.productId;
    }

    /**
     * 申请内容
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * 申请时间
     * @param applyTime
     */
    public void setApplyTime(Date applyTime) {
        // Keeps the caller's Date object, so later changes to that object show through
        // getApplyTime.
        this.applyTime = applyTime;
    }

    public Date getApplyTime() {
        return this.applyTime;
    }

    /**
     * 申请人
     * @param applyUser
     */
    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getApplyUser() {
        return this.applyUser;
    }

    /**
     * 回复时间
     * @param replyTime
     */
    public void setReplyTime(Date replyTime) {
        // Independent of applyTime; nothing checks that the reply comes after the application.
        this.replyTime = replyTime;
    }

    public Date getReplyTime() {
        return this.replyTime;
    }

    /**
     * 回复内容
     * @param replyContent
     */
    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    /**
     * 回复人
     * @param replyUser
     */
    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getReplyUser() {
        return this.replyUser;
    }

    /**
     * 申请状态
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }
}
