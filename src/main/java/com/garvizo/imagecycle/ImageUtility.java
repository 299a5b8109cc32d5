/*
 * Helpers for picking images. getFilePathFromGallery turns a gallery result into a readable file
 * path by trying a file URI, then the media store's DATA column, then a copy into the cache
 * directory. getDataFromFilePath wraps a path as a file URI, and getFileTemp names the camera's
 * output file.
 */
package com.garvizo.imagecycle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 发帖选图用的文件工具：图片文件转成 Uri、相册返回结果转成文件路径、拍照临时文件。
 */
public class ImageUtility {

    /** 图片文件的 Uri（发帖图片列表保存的是 Uri） */
    public static Uri getDataFromFilePath(String path) {
        return Uri.fromFile(new File(path));
    }

    /** 相册选图结果的文件路径；媒体库没有路径时把图片复制到缓存目录；取不到时为 null */
    public static String getFilePathFromGallery(Context context, Intent data) {
        // A null intent or an intent without data gives null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor, and query may return null for providers that do
        // not answer.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                // The DATA path is used only if the file exists. Otherwise the content is copied
                // further down.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // 没有 DATA 列时按内容复制
        }
        // The millisecond timestamp gives each copy a new name. Nothing here deletes older copies.
        File file = new File(context.getCacheDir(), "gallery-" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null, and that case gives null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** 拍照用的临时文件 */
    public static File getFileTemp(Context context) {
        // External cache is used when it is available, and internal cache otherwise. The name is
        // fixed, so each photo overwrites the previous one.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "temp.jpg");
    }
}
