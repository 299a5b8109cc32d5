/*
 * Immutable event wrapping a single IllcodingRole, fixed at construction and read through its only
 * getter.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.vo.IllcodingRole;

public class PresentationEvent {
    private IllcodingRole illcodingTopicVO;

    public IllcodingRole getIllcodingTopicVO() {
        return illcodingTopicVO;
    }

    public PresentationEvent(IllcodingRole millcodingTopicVO) {
        this.illcodingTopicVO = millcodingTopicVO;
    }
}
