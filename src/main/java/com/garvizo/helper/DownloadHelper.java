/*
 * Opens the system installer on an APK kept in the app's private files directory. It does nothing
 * when that file is absent.
 */
package com.garvizo.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装 DownloadProgressDialog 下载到应用私有目录的新版本安装包（files/zyb.apk）。
 */
public class DownloadHelper {

    public static final String APK_NAME = "zyb.apk";

    public static void updateApk(Activity activity) {
        File file = new File(activity.getFilesDir(), APK_NAME);
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The intent is started from a plain Activity reference, so it runs in a new task of its
        // own.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(activity, "com.garvizo.zyb.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(install);
    }
}
