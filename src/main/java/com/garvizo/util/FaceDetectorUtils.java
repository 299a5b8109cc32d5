/*
 * Prepares a bitmap for android.media.FaceDetector by evening its width and converting it to
 * RGB_565, then runs detection on the calling thread. The callback hears either the faces found or
 * that none were found, with the caller's original bitmap in both cases. A null bitmap returns
 * without any callback.
 */
package com.garvizo.util;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * 人脸检测：用系统的 android.media.FaceDetector 在图片中找人脸，结果同步回调。
 */
public class FaceDetectorUtils {

    /** 一张图片最多找的人脸数 */
    private static final int MAX_FACES = 3;

    public interface Callback {
        /** 找到人脸：faces 只含找到的那几张 */
        void onFaceDetected(FaceDetector.Face[] faces, Bitmap bitmap);

        void onFaceNotDetected(Bitmap bitmap);
    }

    /**
     * bitmap 须为 RGB_565；FaceDetector 要求宽度为偶数，奇数宽度时去掉最右一列再检测。
     */
    public static void detectFace(Bitmap bitmap, Callback callback) {
        if (bitmap == null) {
            return;
        }
        Bitmap source = bitmap;
        // A 101-pixel-wide image is cropped to 100 before detection.
        if (source.getWidth() % 2 != 0) {
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth() - 1, source.getHeight());
        }
        if (source.getConfig() != Bitmap.Config.RGB_565) {
            source = source.copy(Bitmap.Config.RGB_565, false);
        }
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(source.getWidth(), source.getHeight(), MAX_FACES).findFaces(source, found);
        // The prepared bitmap is recycled only when it is not the caller's own, so the bitmap
        // handed to the callback stays usable.
        if (source != bitmap) {
            source.recycle();
        }
        if (count > 0) {
            // findFaces fills the array from index 0, so the first count entries are the faces;
            // the remaining null slots are dropped.
            FaceDetector.Face[] faces = new FaceDetector.Face[count];
            System.arraycopy(found, 0, faces, 0, count);
            callback.onFaceDetected(faces, bitmap);
        } else {
            callback.onFaceNotDetected(bitmap);
        }
    }
}
