/*
 * Drives app self-update downloads through the system DownloadManager. The id of the last download
 * is stored under "extra_download_id" via SPUtil, and each entry point reads it to choose between
 * restarting a failed download, installing or discarding a finished one, or leaving a running one
 * alone. The progress-bar variant sets shared static state (handler, manager, executor, observer)
 * so that progressRunnable polls byte counts every 2 seconds and posts them to the caller's
 * handler. close, also called by unregisterBroadcast, stops that polling and unregisters the
 * observer.
 */
package com.garvizo.updata;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.garvizo.util.SPUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadApk {

    /**
     * These statics are shared by every call; downloadApkShowBar overwrites them each time, after
     * close has released the previous executor and observer.
     */
    private static Handler downLoadHandler;
    private static ScheduledExecutorService scheduledExecutorService;
    private static ApkInstallReceiver apkInstallReceiver;
    private static DownloadManager downloadManager;
    /**
     * Id of the current DownloadManager task; start writes it and the progress runnable reads it
     * on the executor thread.
     */
    private static long download_Id;
    private static DownloadChangeObserver downloadChangeObserver;
    /**
     * Reads download_Id and downloadManager when it runs, not when it is created, so it always
     * polls whichever task start or downloadApkShowBar set last.
     */
    private static Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress(download_Id, downloadManager);
        }
    };

    /**
     * 下载apk
     *
     * @param context
     * @param downloadUrl
     */
    public static void downloadApk(Context context, String downloadUrl, String title, String desc) {
        //防止重复下载apk, 查询之前的下载任务是否在下载中或已经下载完毕，若是，则不执行下载操作
        long m_downLoadId = SPUtil.getLong("extra_download_id", -1);
        // -1 is the default returned when no id was ever stored, meaning there is no earlier
        // download to check.
        if (m_downLoadId != -1) {
            DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
            int status = downLoadUtils.getDownloadStatus(m_downLoadId);
            if (DownloadManager.STATUS_FAILED == status) {
                //下载失败，重新下载
                start(context, downloadUrl, title, desc);
            } else if (DownloadManager.STATUS_SUCCESSFUL == status) {
                //下载已完成
                File file = DownLoadUtils.getInstance(context).queryDownloadedFile(m_downLoadId);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        //已经下载过apk,但是还没安装
                        //检查当前的apk的版本是否低于将要下载的的版本，若低于，进入安装界面
                        if (compare(getApkInfo(context, uri.getPath()), context)) {
                            //已经在安装界面，不执行下面的操作
                            startInstall(context, m_downLoadId);
                            return;
                        }
                        //已经安装了最新的版本，删除之前的，重新下载
                        DownloadManager downloadManager = downLoadUtils.getDownloadManager();
                        downloadManager.remove(m_downLoadId);
                    }
                }
                // Runs for every successful status that did not open the installer, including when
                // the downloaded file no longer exists.
                start(context, downloadUrl, title, desc);
            } else {
                //其它情况（正在下载或暂停），不重复下载
                Log.d(context.getPackageName(), "apk is already downloading");
            }
        } else {
            //apk还未下载
            start(context, downloadUrl, title, desc);
        }
    }

    /**
     * 下载apk并显示下载进度条
     *
     * @param context
     * @param downloadUrl
     * @param title
     * @param desc
     * @param m_downLoadHandler
     */
    public static void downloadApkShowBar(Context context, String downloadUrl, String title,
                                          String desc, Handler m_downLoadHandler) {


        // close runs first so the executor, pending handler messages and observer from an earlier
        // call are released before the static fields are replaced.
        close(context);
        downLoadHandler = m_downLoadHandler;
        downloadManager = DownLoadUtils.getInstance(context).getDownloadManager();
        // A new executor is required because close shut the old one down, and a shut-down executor
        // rejects new tasks.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //防止重复下载apk, 查询之前的下载任务是否在下载中或已经下载完毕，若是，则不执行下载操作
        long mDownloadId = SPUtil.getLong("extra_download_id", -1);
        if (mDownloadId != -1) {
            DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
            int status = downLoadUtils.getDownloadStatus(mDownloadId);
            if (DownloadManager.STATUS_FAILED == status) {
                //下载失败，重新下载
                registerObserver(context, m_downLoadHandler);
                start(context, downloadUrl, title, desc);
            } else if (DownloadManager.STATUS_SUCCESSFUL == status) {
                //下载已完成
                Uri uri = downLoadUtils.getDownloadUri(mDownloadId);
                // When the finished download still has a uri, this method does nothing further: no
                // install and no new download. Only a null uri leads to a restart.
                if (uri == null) {
                    registerObserver(context, m_downLoadHandler);
                    start(context, downloadUrl, title, desc);
                }
            } else {
                //其它情况（正在下载或暂停），显示下载进度
                download_Id = mDownloadId;
                getDownloadBar();
                Log.d(context.getPackageName(), "apk is already downloading");
            }
        } else {
            //apk还未下载
            registerObserver(context, m_downLoadHandler);
            start(context, downloadUrl, title, desc);
        }

    }

    /*
     * 是否正在下载
     */
    public static boolean isDownloading(Context context) {
        boolean isDownloading = false;
        long m_downLoadId = SPUtil.getLong("extra_download_id", -1);
        if (m_downLoadId != -1) {
            DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
            int status = downLoadUtils.getDownloadStatus(m_downLoadId);
            // Any status other than successful or failed counts as downloading; with no stored id
            // the result is false.
            if (DownloadManager.STATUS_SUCCESSFUL == status || DownloadManager.STATUS_FAILED == status) {
                isDownloading = false;
            } else {
                isDownloading = true;
            }
        }
        return isDownloading;
    }

    /*
     * 是否已经下载完成并可安装
     */
    public static boolean isDownloadSuccess(Context context) {
        boolean isDownloadSuccess = false;
        long m_downLoadId = SPUtil.getLong("extra_download_id", -1);
        if (m_downLoadId != -1) {
            DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(context);
            int status = downLoadUtils.getDownloadStatus(m_downLoadId);
            // The result is true only when a finished file is newer than the installed app, and in
            // that case the installer is also launched as a side effect.
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                //下载已完成
                File file = DownLoadUtils.getInstance(context).queryDownloadedFile(m_downLoadId);
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        //已经下载过apk,但是没安装
                        //检查当前的apk的版本是否低于将要下载的的版本，若低于，进入安装界面
                        if (compare(getApkInfo(context, uri.getPath()), context)) {
                            //已经在安装界面，不执行下面的操作
                            isDownloadSuccess = true;
                            startInstall(context, m_downLoadId);
                            return isDownloadSuccess;
                        } else {
                            //已经安装了最新的版本，删除之前的下载
                            DownloadManager downloadManager = downLoadUtils.getDownloadManager();
                            // A finished file that is not newer is removed from DownloadManager
                            // and false is returned.
                            downloadManager.remove(m_downLoadId);
                        }
                    }
                }
            }
        }
        return isDownloadSuccess;
    }

    /**
     * 开始下载
     *
     * @param context
     * @param downloadUrl
     * @param title
     * @param desc
     */
    private static void start(Context context, String downloadUrl, String title, String desc) {
        // Without mounted external storage nothing is enqueued, and both download_Id and the
        // stored id keep their earlier values.
        if (hasSDKCard()) {
            long m_downloadId = DownLoadUtils.getInstance(context).download(downloadUrl, title, "下载完成后点击打开", desc);
            download_Id = m_downloadId;
            // Storing the id lets later calls to downloadApk, isDownloading and isDownloadSuccess
            // find this task.
            SPUtil.put("extra_download_id", m_downloadId);
        } else {
            Toast.makeText(context, "手机未安装SD卡，下载失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否有SD卡
     *
     * @return
     */
    private static boolean hasSDKCard() {
        // Only the MEDIA_MOUNTED state passes; read-only or removed storage counts as no card.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 开始安装
     *
     * @param context
     * @param downloadApkId
     */
    private static void startInstall(Context context, long downloadApkId) {
        File file = DownLoadUtils.getInstance(context).queryDownloadedFile(downloadApkId);
        if (file.exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                Uri apkUri = FileProvider.getUriForFile(context, "com.garvizo.zyb.fileprovider", file);//在AndroidManifest中的android:authorities值
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application
                // context rather than an activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(install);
        }
    }

    /**
     * 获取apk程序信息[packageName,versionName...]
     *
     * @param context
     * @param path    apk path
     */
    private static PackageInfo getApkInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as an archive, and
        // compare then answers false.
        return pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * @param apkInfo
     * @param context
     * @return 比较当前安装的apk版本和即将安装的apk版本
     */
    private static boolean compare(PackageInfo apkInfo, Context context) {
        // A different package name never counts as newer, and neither does an equal versionCode.
        if (apkInfo == null) return false;
        String localPackage = context.getPackageName();
        if (localPackage.equals(apkInfo.packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        localPackage, 0);
                if (apkInfo.versionCode > packageInfo.versionCode) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除下载下来的apk文件
     *
     * @param context
     */
    public static void removeFile(Context context) {
        // The path comes from the "zhiyibaoapk" key; the file is deleted only when it is not newer
        // than the installed app, so a pending newer update is kept.
        String path = SPUtil.getString("zhiyibaoapk", null);
        if (path != null) {
            File file = new File(path);
            if (file != null) {
                if (file != null && file.exists()) {
                    if (!compare(getApkInfo(context, path), context)) {
                        file.delete();
                        Log.e("----", "已删除");
                    }
                }
            }
        }
    }


    /**
     * 注册ContentObserver监听下载进度
     *
     * @param context
     * @param m_downLoadHandler
     */
    private static void registerObserver(Context context, Handler m_downLoadHandler) {
        // The observer's callbacks arrive on the caller's handler, and it uses the same runnable
        // and executor, so each notification schedules more polling on that executor.
        downloadChangeObserver = new DownloadChangeObserver(m_downLoadHandler,
                progressRunnable, scheduledExecutorService);
        // With notifyForDescendants false, only notifications for this exact uri reach the
        // observer.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), false,
                downloadChangeObserver);
    }

    /**
     * 开始定时任务监听下载进度
     */
    private static void getDownloadBar() {
        // The first poll runs immediately, then one every 2 seconds until close shuts the executor
        // down.
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
    }

    /**
     * 注册广播
     */
    public static void registerBroadcast(Context context) {
        apkInstallReceiver = new ApkInstallReceiver();
        //注册广播用来监听是否下载完成
        IntentFilter completeFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver hears ACTION_DOWNLOAD_COMPLETE broadcasts until unregisterBroadcast is
        // called with a matching context.
        context.registerReceiver(apkInstallReceiver, completeFilter);
    }

    /**
     * 注销广播
     *
     * @param context
     */
    public static void unregisterBroadcast(Context context) {
        // The receiver is unregistered only if registerBroadcast ran; close runs in either case.
        if (apkInstallReceiver != null) {
            context.unregisterReceiver(apkInstallReceiver);
        }
        close(context);
    }

    /**
     * 释放一些资源，注销广播后必须调用该方法
     *
     * @param context
     */
    public static void close(Context context) {
        // 关闭单线程
        if (scheduledExecutorService != null) {
            if (!scheduledExecutorService.isShutdown()) {
                // After shutdown the periodic polls no longer run; a poll already running is
                // allowed to finish.
                scheduledExecutorService.shutdown();
            }
        }
        // 取消定时多次发送给更新读条
        if (downLoadHandler != null) {
            // A null token clears every pending message and callback, so progress messages already
            // queued are dropped.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
        if (downloadChangeObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadChangeObserver);
        }
    }

    /**
     * 更新下载进度
     *
     * @param m_downloadId
     * @param m_downloadManager
     */
    private static void updateProgress(long m_downloadId, DownloadManager m_downloadManager) {
        // Sends what 1 with arg1 as bytes so far, arg2 as total bytes and obj as the boxed status;
        // for example 512000, 2048000 and a running status. downLoadHandler is only set by
        // downloadApkShowBar, which must have run first.
        int[] bytesAndStatus = getBytesAndStatus(m_downloadId, m_downloadManager);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(1,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 通过Downloader的id获取当前下载的状态
     * downloadId就是开始下载时返回的ID
     * 这里利用ContentProvider和Cursor查询下载进度和下载状态并返回int数组
     *
     * @param m_downloadId
     * @return
     */
    private static int[] getBytesAndStatus(long m_downloadId, DownloadManager m_downloadManager) {
        // The defaults {-1, -1, 0} are returned when the query finds no row for the id.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                m_downloadId);
        Cursor c = null;
        try {
            c = m_downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a column lookup throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

}
