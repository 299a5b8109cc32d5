/*
 * One Retrofit client per base URL is cached in a static map, so the create methods share a client
 * for each address. onCreate stores the instance and builds the static page addresses from
 * serverUrl, so those fields are null until the application is created. The start overloads build
 * intents, and put picks the extra type for each parameter.
 */
package com.garvizo.zyb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.LruCache;

import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口：保存全局实例，创建访问服务端的 Retrofit 接口，提供页面跳转的便捷方法。
 * 服务端地址是设置项：系统属性 zyb.server（应用服务端）、zyb.server.bridge（桥接服务端）、
 * zyb.server.wechat（微信端服务端），未设置时用代码所指的地址。
 */
public class HelperApplication extends Application {

    private static HelperApplication instance;
    /**
     * Keyed by the exact base URL string. It is read and written only inside the synchronized
     * retrofit method.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /** 取七牛上传凭证的地址，返回 {"data": token} */
    public static String getQiniuToken;
    /** 版本检查地址 */
    public static String onlineUrl;
    /** 宝宝起名服务页面 */
    public static String selectMaster;
    /** 订单详情页面 */
    public static String productDetail;
    /** 出生报告图片，由 BirthReportListActivity 下载后交给 ReportActivity */
    public static LruCache<String, Bitmap> lruCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read once here, so changing the property later leaves these fields unchanged, even
        // though createApp reads the property on each call.
        String server = serverUrl();
        getQiniuToken = server + "getQiniuToken";
        onlineUrl = server + "getVersionCode";
        selectMaster = server + "h5/selectMaster";
        productDetail = server + "h5/productDetail";
    }

    public static HelperApplication getInstance() {
        return instance;
    }

    /**
     * Goes through getApplicationContext, so any context of this app works.
     */
    public static HelperApplication get(Context context) {
        return (HelperApplication) context.getApplicationContext();
    }

    /** 登录时上报的设备类型 */
    public String getDeviceType() {
        return "android";
    }

    /** 应用服务端地址，以 / 结尾 */
    public static String serverUrl() {
        // The second argument is used only when the property is absent.
        return System.getProperty("zyb.server", "https://www.backend.example/zyb-app/");
    }

    /** 出生报告图片的地址：系统属性 zyb.report.images，未设置时用代码所指的地址 base */
    public static String birthReportUrl(String base) {
        return System.getProperty("zyb.report.images", base);
    }

    /** 上传图片的访问地址：系统属性 zyb.files，未设置时用代码所指的地址 base */
    public static String filesUrl(String base) {
        return System.getProperty("zyb.files", base);
    }

    public static <T> T createApp(Class<T> service) {
        // The address is read on every call, so a changed property makes new interfaces use a
        // different cached client.
        return retrofit(serverUrl()).create(service);
    }

    /** 桥接（测试）服务端 */
    public static <T> T createceshiApp(Class<T> service) {
        return retrofit(System.getProperty("zyb.server.bridge", "https://bridge.backend.example/")).create(service);
    }

    /** 微信端服务端 */
    public static <T> T createAppWe(Class<T> service) {
        return retrofit(wechatUrl()).create(service);
    }

    /** 微信端服务端地址，以 / 结尾 */
    public static String wechatUrl() {
        return System.getProperty("zyb.server.wechat", "http://wechat.backend.example/");
    }

    /**
     * 每个地址一个 Retrofit：Gson 解析（日期为 yyyy-MM-dd HH:mm:ss），Rx 接口由 RxJava2CallAdapterFactory 适配，
     * Call 的回调在主线程执行。
     */
    public static synchronized Retrofit retrofit(String baseUrl) {
        // The synchronized method makes the lookup and put one step, so two threads never build
        // two clients for the same URL.
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static void start(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void start(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /** 带一个参数，目标页以 "data" 读取 */
    public static void start(Activity activity, Class<?> cls, String data) {
        activity.startActivity(new Intent(activity, cls).putExtra("data", data));
    }

    /** 一个参数放在 "data"，多个参数依次放在 "data1"、"data2"… */
    public static void start(Activity activity, Class<?> cls, int requestCode, Object... params) {
        Intent intent = new Intent(activity, cls);
        for (int i = 0; i < params.length; i++) {
            // A single parameter goes under "data". Several go under "data1", "data2" and so on,
            // e.g. two values become data1 and data2.
            put(intent, params.length == 1 ? "data" : "data" + (i + 1), params[i]);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, Class<?> cls, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), cls), requestCode);
    }

    private static void put(Intent intent, String key, Object value) {
        if (value instanceof Integer) {
            // Unboxing picks the int and boolean putExtra overloads. Parcelable is checked before
            // Serializable, so an object that is both is put as a Parcelable.
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            // Any other value, null included, is stored as a null String extra.
            intent.putExtra(key, (String) null);
        }
    }
}
