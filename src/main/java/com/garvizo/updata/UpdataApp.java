/*
 * Entry point for the update flow. checkVersion fetches version data on a background thread and
 * passes the parsed UpdateBean, through a Handler, to whichever listener is set. The download
 * methods forward to DownloadApk once DownLoadUtils reports that downloading is possible. The
 * static broadcast and file helpers also delegate to DownloadApk, so register and unregister calls
 * must be paired there.
 */
package com.garvizo.updata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garvizo.helper.EmsHelper;
import com.garvizo.util.JsonToObject;
import com.garvizo.vo.UpdateBean;
import com.garvizo.zyb.HelperApplication;

public class UpdataApp {

    private Context applicationContext;
    /**
     * Equals the what value, 1, that DownloadApk puts on progress messages, so a download handler
     * can compare msg.what against it.
     */
    public static final int HANDLE_DOWNLOAD = 1;


    public UpdataApp(Context m_applicationContext) {
        this.applicationContext = m_applicationContext;
    }

    /**
     * If both listeners are set, only hanNewApklistener is called.
     */
    private UpdataApp.HanNewApkListener hanNewApklistener;
    private UpdataApp.IsForceListener isForcelistener;

    public interface HanNewApkListener {
        void onNewApk(boolean isForced, UpdateBean updateBean);
    }

    public interface IsForceListener {
        void isForce(boolean isForced, UpdateBean updateBean);
    }

    /**
     * 发现新版本
     *
     * @param hanNewApklistener
     */
    public void setHanNewApkListener(UpdataApp.HanNewApkListener hanNewApklistener) {
        this.hanNewApklistener = hanNewApklistener;
    }


    public void setIsForceListener(UpdataApp.IsForceListener isForcelistener) {
        this.isForcelistener = isForcelistener;
    }

    /**
     * 从服务器获取版本信息，当前是否有版本更新
     */
    public void checkVersion() {

        // A Handler built without a Looper binds to the calling thread's looper, so checkVersion
        // must be called on a thread that has one, and the listener runs on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The "url" key carries the server response text that is then parsed into an
                // UpdateBean.
                String res = msg.getData().getString("url");

                final UpdateBean upBean = JsonToObject.getObject(res, UpdateBean.class);

                // When parsing yields null, no listener is called.
                if (upBean != null) {

                    if (hanNewApklistener != null) {
                        hanNewApklistener.onNewApk(upBean.isForce(), upBean);
                    } else {
                        // With neither listener set this call throws NullPointerException, so one
                        // must be set before checkVersion.
                        isForcelistener.isForce(upBean.isForce(), upBean);
                    }
                }


            }

        };

        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                // The network request runs on its own thread because Android forbids network
                // access on the main thread.
                String re = EmsHelper.Update(HelperApplication.onlineUrl);

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("url", re);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };

        new Thread(networkTask).start();
    }

    public void startDownloadApp(String m_apkurl) {
        // A null url does nothing; otherwise downloading starts only when canDownload allows it,
        // and skipToDownloadManager is called instead.
        if (m_apkurl != null) {
            if (DownLoadUtils.getInstance(applicationContext)
                    .canDownload()) {
                //防止重复下载apk
                DownloadApk.downloadApk(applicationContext, m_apkurl, "智医宝",
                        "zhiyibao");
            } else {
                DownLoadUtils.getInstance(applicationContext)
                        .skipToDownloadManager();
            }
        }
    }

    /**
     * 下载apk并显示进度条
     */
    public void startDownloadAppShowBar(String m_apkurl, Handler m_downLoadHandler) {

        // Same checks as startDownloadApp, but progress messages go to m_downLoadHandler.
        if (m_apkurl != null) {
            if (DownLoadUtils.getInstance(applicationContext)
                    .canDownload()) {
                //防止重复下载apk
                DownloadApk.downloadApkShowBar(applicationContext, m_apkurl, "智医宝",
                        "zhiyibao", m_downLoadHandler);
            } else {
                DownLoadUtils.getInstance(applicationContext)
                        .skipToDownloadManager();
            }
        }

    }

    /*
     * 是否正在下载
     */
    public boolean isDownloading() {
        return DownloadApk.isDownloading(applicationContext);
    }

    /*
     * 是否已经下载完成并可安装
     */
    public boolean isDownloadSuccess() {
        return DownloadApk.isDownloadSuccess(applicationContext);
    }

    /**
     * 获取本地软件版本号
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager manager = applicationContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(applicationContext.getPackageName(), 0);
            // The versionCode is returned as text; if the lookup fails, the empty string is
            // returned.
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 注册广播
     */
    public static void registerBroadcast(Context context) {
        // Must be paired with unregisterBroadcast, which also stops progress polling through
        // DownloadApk.close.
        DownloadApk.registerBroadcast(context);
    }

    /**
     * 删除下载下来的apk文件
     */
    public static void removeFile(Context context) {
        DownloadApk.removeFile(context);
    }

    /**
     * 注销广播
     */
    public static void unregisterBroadcast(Context context) {
        DownloadApk.unregisterBroadcast(context);
    }


}
