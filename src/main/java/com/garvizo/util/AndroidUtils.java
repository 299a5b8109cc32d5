/*
 * Two unrelated UI helpers. One shows a confirm dialog that either dials or asks for the phone
 * permission. The other installs an input filter that strips spaces from text typed or pasted into
 * an EditText.
 */
package com.garvizo.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class AndroidUtils {

    /**
     * 确认后拨打电话。没有 CALL_PHONE 权限时以请求码 1 申请，页面在 onRequestPermissionsResult 中再拨打。
     */
    public static void callPhone(final Activity activity, final String number, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(number)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials directly and needs CALL_PHONE, so it is checked here.
                        // The permission branch ends without dialing.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
                        }
                    }
                })
                .show();
    }

    /** 不允许输入空格 */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        // setFilters replaces the field's whole filter array, so any filter set earlier, such as a
        // length limit, is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the input as entered. Otherwise the stripped text is
                // inserted instead, so pasting "a b" inserts "ab".
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        }});
    }
}
