/*
 * Logs any value at info level under one fixed tag.
 */
package com.garvizo.util;

import android.util.Log;

public class LogUtil {
    private static String TAG = "haozi";

    public static void i(Object o) {
            Log.i(TAG, "" + o);
    }
}
