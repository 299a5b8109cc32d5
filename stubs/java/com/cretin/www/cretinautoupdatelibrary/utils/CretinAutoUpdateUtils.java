package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the CretinAutoUpdate library (not on Maven Central). check() asks the app server's
 * version-check path (GET {zyb.server}getVersionCode, system property zyb.server, default
 * https://www.backend.example/zyb-app/) on a background thread. The answer's "data" (or "datas")
 * object is read for versionCode, versionName, content, downloadUrl and force. When versionCode is
 * above the installed app's, a prompt offers the download (opened with ACTION_VIEW); a forced
 * update cannot be put off. With no newer version, or when the check fails, nothing happens.
 */
public class CretinAutoUpdateUtils {

    private static CretinAutoUpdateUtils sInstance;

    private WeakReference<Context> mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private CretinAutoUpdateUtils() {
    }

    /** The single instance; the prompt is shown in the context passed last. */
    public static synchronized CretinAutoUpdateUtils getInstance(Context context) {
        if (sInstance == null) sInstance = new CretinAutoUpdateUtils();
        sInstance.mContext = new WeakReference<>(context);
        return sInstance;
    }

    public void check() {
        final Context context = mContext.get();
        if (context == null) return;
        final long installed = installedVersionCode(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject version = fetchVersion();
                if (version == null || version.optLong("versionCode", -1) <= installed) return;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        prompt(version);
                    }
                });
            }
        }, "auto-update-check").start();
    }

    @SuppressWarnings("deprecation")
    private static long installedVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static JSONObject fetchVersion() {
        String base = System.getProperty("zyb.server", "https://www.backend.example/zyb-app/");
        if (!base.endsWith("/")) base = base + "/";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + "getVersionCode").openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            JSONObject body = new JSONObject(out.toString("UTF-8"));
            JSONObject data = body.optJSONObject("data");
            return data != null ? data : body.optJSONObject("datas");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void prompt(JSONObject version) {
        final Context context = mContext.get();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        final String url = version.optString("downloadUrl", "");
        boolean force = version.optBoolean("force", false);
        String name = version.optString("versionName", "");
        String content = version.optString("content", "");
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(name) ? "发现新版本" : "发现新版本 " + name)
                .setMessage(TextUtils.isEmpty(content) ? "有新版本可以下载，是否立即更新？" : content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(url)) return;
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                });
        if (!force) b.setNegativeButton("以后再说", null);
        b.show();
    }
}
