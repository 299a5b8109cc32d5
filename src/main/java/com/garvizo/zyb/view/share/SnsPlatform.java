package com.garvizo.zyb.view.share;

/**
 * 分享面板上的一个分享平台（ShareBoardlistener 的回调参数）。
 */
public class SnsPlatform {
}
