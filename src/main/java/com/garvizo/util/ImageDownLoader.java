/*
 * Downloads images off the calling thread and stores each decoded result in the instance's cache,
 * keyed by URL. loadImage reports nothing back, so callers check checkBitmapCache or read lruCache
 * to see whether a load has finished. The worker pool is static: all instances share the same four
 * threads while each keeps its own cache.
 */
package com.garvizo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片下载器：在后台线程按地址下载图片，解码后放入内存缓存 lruCache（以地址为键）。
 * 每个下载器有自己的缓存。
 */
public class ImageDownLoader {

    /** 已下载的图片，键为图片地址；容量为可用内存的 1/8 */
    public LruCache<String, Bitmap> lruCache;
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public ImageDownLoader(Context context) {
        // The limit and sizeOf are both in bytes. With a 256 MB heap limit the cache holds up to
        // 32 MB of bitmap pixels, evicting the least recently used entries beyond that.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * 该地址的图片是否已在缓存中
     */
    public Boolean checkBitmapCache(String url) {
        // LruCache.get also marks a found entry as recently used.
        return lruCache.get(url) != null;
    }

    /**
     * 在后台下载该地址的图片并放入缓存；下载或解码失败时不放入
     */
    public void loadImage(final String url) {
        // Calls for the same URL are not merged: each one downloads again, and the last to finish
        // replaces the cached bitmap.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap != null) {
                    lruCache.put(url, bitmap);
                }
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 yields null, as does a stream BitmapFactory cannot decode.
            // Exceptions are passed to LogUtil.i and also yield null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil.i(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
