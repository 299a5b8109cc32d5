package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Qiyu customer-service SDK, which needs its vendor's chat servers. The SDK
 * itself is always ready here, but no chat can be opened: openServiceActivity tells the user
 * "客服暂不可用" and returns false.
 */
public class Unicorn {

    private Unicorn() {
    }

    public static boolean isServiceAvailable() {
        return true;
    }

    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        if (context != null) Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
        return false;
    }
}
