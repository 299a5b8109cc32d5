/*
 * Keeps one process-wide DownloadManager handle. download enqueues an apk request into the public
 * Downloads folder. getDownloadStatus and queryDownloadedFile read a task's row back by id, each
 * opening and closing its own cursor. canDownload and skipToDownloadManager check whether the
 * system downloads app is enabled and open its settings page when it is not. No state is shared
 * between calls beyond the context and the manager.
 */
package com.garvizo.updata;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.garvizo.util.SPUtil;

import java.io.File;

/**
 * 系统 DownloadManager 的封装：开始下载、查询下载状态和下载好的文件。
 */
public class DownLoadUtils {

    /**
     * Package of the system downloads app, used both for the enabled check and for the settings
     * page.
     */
    private static final String DOWNLOAD_PACKAGE = "com.android.providers.downloads";
    private static DownLoadUtils instance;
    private final Context context;
    private final DownloadManager downloadManager;

    /**
     * The application context is kept because the static instance lives as long as the process,
     * longer than any Activity passed in.
     */
    private DownLoadUtils(Context context) {
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 下载 apk 到外部存储的下载目录，文件名为 appName.apk；文件路径记在 SP 的 appName + "apk" 下。
     *
     * @return 下载任务 id
     */
    public long download(String url, String title, String description, String appName) {
        // An existing file of the same name is deleted so the target path is free before the
        // request is queued.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName + ".apk");
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        // The path is stored before enqueue under appName + "apk"; for appName "demo" the key is
        // "demoapk".
        SPUtil.put(appName + "apk", file.getAbsolutePath());
        return downloadManager.enqueue(request);
    }

    /**
     * 下载状态（DownloadManager.STATUS_*），查不到该任务时为 -1。
     */
    public int getDownloadStatus(long downloadId) {
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            // An id with no row, such as one already removed, leaves the cursor empty and falls
            // through to -1.
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    public Uri getDownloadUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    /**
     * 下载好的文件；查不到任务或本地地址时返回一个不存在的文件。
     */
    public File queryDownloadedFile(long downloadId) {
        String localUri = null;
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (c != null && c.moveToFirst()) {
                localUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // COLUMN_LOCAL_URI holds a file URI string and getPath strips its scheme. A missing URI or
        // path yields a file that callers detect with exists(), as ApkInstallReceiver does.
        String path = localUri == null ? null : Uri.parse(localUri).getPath();
        return new File(path == null ? "" : path);
    }

    /**
     * 系统下载管理器是否可用（未被用户停用）。
     */
    public boolean canDownload() {
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException when the package is not
            // installed, and that counts as unusable. The DEFAULT and ENABLED states both count as
            // usable.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PACKAGE);
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * 打开系统下载管理器的设置页，让用户启用它。
     */
    public void skipToDownloadManager() {
        // NEW_TASK is needed because the stored context is the application context, not an
        // Activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
