package com.liaoinstan.springview.container;

import android.content.Context;

/**
 * Stand-in for SpringView 1.x: the pull-to-refresh strip shown above the content.
 */
public class DefaultHeader extends BaseIndicator {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...");
    }
}
