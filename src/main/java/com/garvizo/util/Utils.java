/*
 * Stateless static helpers for unit and size conversion, date formatting and age, bitmap and file
 * encoding, input checks, connectivity and opening a link. None of them share state, so the order
 * of calls does not matter.
 */
package com.garvizo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return Global.dp2px(context, dp);
    }

    /** 字节数显示为 B、KB、MB */
    public static String formetFileSize(long size) {
        // Two decimals with no integer digit required: 1536 bytes gives "1.50KB" and 3 * 1048576
        // gives "3.00MB". Sizes beyond that still print in MB.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / 1048576.0) + "MB";
    }

    /** yyyy-MM-dd */
    public static String getTime(Date date) {
        // Builds a new formatter on each call, using the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** 到今天的周岁 */
    public static int calcAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet. A birth on month 8 day 20,
        // checked on month 8 day 19, turns a year gap of 24 into 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static byte[] bmp2byteArr(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static boolean isContainSpecialChar(String text) {
        // find() returns true on the first listed ASCII or full-width punctuation mark or any
        // whitespace. Letters, digits and underscore pass.
        return Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s-]").matcher(text).find();
    }

    public static boolean isStringTooLong(String text, int max) {
        // Counts UTF-16 code units, so a character outside the basic plane counts as 2.
        return text.length() > max;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 打开认证页面 */
    public static void doVerify(String url, Activity activity) {
        // If no app can handle the url, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 大陆手机号 */
    public static boolean isMobile(String mobile) {
        // Needs exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more. A
        // +86 prefix or spaces make it false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static String fileToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, and the loop copies 8 KB chunks until then.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Read errors, including a missing file, are logged and become null, so callers must
            // check the result.
            LogUtil.i(e);
            return null;
        }
    }
}
