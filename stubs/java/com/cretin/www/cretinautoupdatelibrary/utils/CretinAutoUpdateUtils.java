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
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the CretinAutoUpdate library (not on Maven Central). check() asks the app server's
 * version-check path (GET {zyb.server}getVersionCode, system property zyb.server, default
 * https://www.backend.example/zyb-app/) on a background thread. The answer's "data" (or "datas")
 * object is read for versionCode, versionName, content, downloadUrl and force. When versionCode is
 * above the installed app's, a prompt offers the update; a forced update cannot be put off. Taking it
 * downloads the package into the app's cache and hands it to the system installer (ACTION_VIEW of
 * the file as application/vnd.android.package-archive). With no newer version, or when the check
 * fails, nothing happens.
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
        try {
            byte[] text = get(base + "getVersionCode");
            if (text == null) return null;
            JSONObject body = new JSONObject(new String(text, "UTF-8"));
            JSONObject data = body.optJSONObject("data");
            return data != null ? data : body.optJSONObject("datas");
        } catch (Exception e) {
            return null;
        }
    }

    /** The body of a GET, or null when it fails. */
    private static byte[] get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** Downloads the package on a background thread, then starts the installer on the main thread. */
    private void download(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] apk = get(url);
                if (apk == null) return;
                final File file = new File(context.getCacheDir(), "update.apk");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(apk);
                } catch (Exception e) {
                    return;
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(install);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                });
            }
        }, "auto-update-download").start();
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
                        download(context.getApplicationContext(), url);
                    }
                });
        if (!force) b.setNegativeButton("以后再说", null);
        b.show();
    }
}
