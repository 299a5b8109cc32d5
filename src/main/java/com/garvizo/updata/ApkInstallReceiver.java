/*
 * Filters the download-complete broadcast step by step. The finished task must carry the id stored
 * under extra_download_id, must have succeeded, and its file must exist; only then is the package
 * installer launched for that file.
 */
package com.garvizo.updata;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.garvizo.util.SPUtil;

import java.io.File;

/**
 * 监听 DownloadManager 下载完成；是本应用记下的 apk 下载任务时打开安装界面。
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 is both the missing-extra default and the missing-preference default. Rejecting it
        // first keeps a broadcast without an id from matching an unset preference.
        if (downloadId == -1 || downloadId != SPUtil.getLong("extra_download_id", -1)) {
            return;
        }
        DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
        if (downLoadUtils.getDownloadStatus(downloadId) != DownloadManager.STATUS_SUCCESSFUL) {
            return;
        }
        File file = downLoadUtils.queryDownloadedFile(downloadId);
        // queryDownloadedFile hands back a nonexistent file when no local path is known, so this
        // check also covers that case.
        if (!file.exists()) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.garvizo.zyb.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
