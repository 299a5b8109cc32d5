/*
 * Records events and page start and end by writing a line through LogUtil.i; the context
 * parameters are not used.
 */
package com.garvizo.util;

import android.content.Context;

/**
 * 统计埋点。统计服务不在本机，这里只记日志。
 */
public class JAnalyticsUtils {

    public static void onCountEvent(Context context, String eventId) {
        LogUtil.i("event " + eventId);
    }

    public static void onPageStart(Context context, String page) {
        LogUtil.i("page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        LogUtil.i("page end " + page);
    }
}
