package com.garvizo.zyb.callback;

/**
 * 识别身份证回调
 */
public interface IdcardCallback {
}
