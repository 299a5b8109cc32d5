package com.liaoinstan.springview.container;

import android.content.Context;

/**
 * Stand-in for SpringView 1.x: the load-more strip shown below the content.
 */
public class DefaultFooter extends BaseIndicator {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载", "正在加载...");
    }
}
