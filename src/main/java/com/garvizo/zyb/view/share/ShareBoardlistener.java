package com.garvizo.zyb.view.share;

/**
 * 类描述：自定义shareboard 的监听和item 点击事件的监听
 *
 */
public interface ShareBoardlistener {

    /**
     * 事件回调的方法，实现这个方法就可以了
     * （针对所有平台的），只要item被点击，
     * 就会触发此方法
     * @param snsPlatform
     */
     void onclick(SnsPlatform snsPlatform, String url);

}
