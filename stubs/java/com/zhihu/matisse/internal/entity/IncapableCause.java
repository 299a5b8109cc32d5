package com.zhihu.matisse.internal.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Matisse 0.4: why a filter refused an item, and whether to tell the user by a
 * toast, a dialog or not at all.
 */
public class IncapableCause {

    public static final int TOAST = 0;
    public static final int DIALOG = 1;
    public static final int NONE = 2;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    /** Shows the cause the way it asks for (a dialog needs an activity, else a toast is used). */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || cause.mForm == NONE || cause.mMessage == null) return;
        if (cause.mForm == DIALOG && context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(cause.mMessage).setPositiveButton("确定", null).show();
        } else {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
