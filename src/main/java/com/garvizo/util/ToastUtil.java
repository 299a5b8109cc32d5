/*
 * Shows a short toast through the application context and skips null messages, so callers need not
 * check for null.
 */
package com.garvizo.util;

import android.widget.Toast;

import com.garvizo.zyb.HelperApplication;

/**
 * 短提示。
 */
public class ToastUtil {

    public static void show(String msg) {
        if (msg != null) {
            Toast.makeText(HelperApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
