/*
 * Static bitmap helpers for decoding, resizing, rotating, JPEG encoding and writing to files.
 * Alongside them sits process-wide static state: a city code and the frame-name arrays, with z9
 * held separately and swapped through setZ9. The byte helpers go through compressImage, and
 * imageZoom uses its output size to choose a scale.
 */
package com.garvizo.util;

import android.content.Context;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理：压缩、缩放、旋转、保存、Base64；以及出生报告图片名称表。
 */
public class ImageUtils {

    /**
     * Static state shared by the whole process; null until setCityCode is called.
     */
    private static String cityCode;
    /**
     * No initial value: getZ9 returns null until setZ9 stores an array, and the array passed in is
     * kept by reference.
     */
    private static String[] z9;

    /**
     * 出生报告 15 页动画的帧图片名，第 N 页用 zN（z9 随城市代码变化，由 setZ9 设置）。
     * 这里是占位名称，服务端按名称提供图片。
     */
    public static String[] z0 = {"z0_00", "z0_01", "z0_02", "z0_03"};
    public static String[] z1 = {"z1_00", "z1_01", "z1_02", "z1_03"};
    public static String[] z2 = {"z2_00", "z2_01", "z2_02", "z2_03"};
    public static String[] z3 = {"z3_00", "z3_01", "z3_02", "z3_03"};
    public static String[] z4 = {"z4_00", "z4_01", "z4_02", "z4_03"};
    public static String[] z5 = {"z5_00", "z5_01", "z5_02", "z5_03"};
    public static String[] z6 = {"z6_00", "z6_01", "z6_02", "z6_03"};
    public static String[] z7 = {"z7_00", "z7_01", "z7_02", "z7_03"};
    public static String[] z8 = {"z8_00", "z8_01", "z8_02", "z8_03"};
    public static String[] z10 = {"z10_00", "z10_01", "z10_02", "z10_03"};
    public static String[] z11 = {"z11_00", "z11_01", "z11_02", "z11_03"};
    public static String[] z12 = {"z12_00", "z12_01", "z12_02", "z12_03"};
    public static String[] z13 = {"z13_00", "z13_01", "z13_02", "z13_03"};
    public static String[] z14 = {"z14_00", "z14_01", "z14_02", "z14_03"};

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String code) {
        cityCode = code;
    }

    public static String[] getZ9() {
        return z9;
    }

    public static void setZ9(String[] names) {
        z9 = names;
    }

    /** 解码 Uri 指向的图片，读完关闭流 */
    public static Bitmap decodeUri(Context context, Uri uri) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException for a missing or unreadable Uri, and the
        // exception passes on to the caller. decodeStream returns null for data that is not an
        // image.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 按比例缩小到约 maxKb KB（JPEG 质量 100 的大小） */
    public static Bitmap imageZoom(Bitmap bitmap, double maxKb) {
        // The size is measured by encoding the whole bitmap at quality 100, so every call costs a
        // full JPEG compression.
        double kb = compressImage(bitmap).length / 1024.0;
        if (kb <= maxKb) {
            return bitmap;
        }
        // Dividing each side by the square root of the size ratio divides the pixel count by that
        // ratio. At 400 KB with maxKb 100 the ratio is 4 and the scale 2, so a 1000x800 bitmap
        // becomes 500x400.
        double scale = Math.sqrt(kb / maxKb);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
                Math.max(1, (int) (bitmap.getHeight() / scale)), true);
    }

    /** 保存为应用文件目录下的 JPEG，返回完整路径；失败返回 null */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        // The name is resolved inside getFilesDir(), and an existing file of that name is
        // overwritten.
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 here, unlike the 100 of compressImage. The path is returned whenever no
            // IOException occurs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.i(e);
            return null;
        }
    }

    /** JPEG 数据 */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For angles that are not multiples of 90, the result grows to hold the rotated bounds; 45
        // degrees on 100x100 gives about 141 pixels square.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 等比缩小到最长边不超过 maxSide */
    public static Bitmap ratio(Bitmap bitmap, int maxSide) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSide) {
            return bitmap;
        }
        // 4000x3000 with maxSide 1000 gives scale 0.25 and 1000x750. Math.max keeps a side from
        // rounding down to 0.
        float scale = (float) maxSide / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** 把数据写到临时目录下的 name 文件 */
    public static File createFileWithByte(byte[] data, String name) throws IOException {
        // createTempFile needs a prefix of at least three characters and inserts random characters
        // between name and .jpg, in the temp directory. The file is not deleted here.
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** JPEG 数据；recycle 为 true 时随后回收图片 */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        byte[] data = compressImage(bitmap);
        // Recycling comes after compression, so the bytes are complete before the pixels are
        // freed. The bitmap must not be used afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return data;
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
