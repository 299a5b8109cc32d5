/*
 * Owns a Camera and its preview surface. open picks the first camera whose facing matches
 * facing(), records its sensor orientation and registers this view for preview frames.
 * surfaceCreated starts the preview, and surfaceDestroyed or detaching from the window calls stop,
 * which releases the camera. At most once per DETECT_INTERVAL, a preview frame is converted from
 * NV21 to ARGB, rotated by the sensor orientation and handed to FaceDetectorUtils; the armed flag
 * decides whether a hit updates FaceView and the listener.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garvizo.util.FaceDetectorUtils;
import com.garvizo.util.ImageUtils;

import java.io.IOException;

/**
 * 前置摄像头预览，并在预览画面中找人脸。找到人脸时在 FaceView 上框出并通知监听者；
 * 同一张脸只通知一次，画面中没有人脸或调用 reset() 后再次检测。
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 两次检测之间至少间隔的毫秒数 */
    private static final long DETECT_INTERVAL = 300;

    public interface OnFaceDetectedListener {
        /** bitmap 为转正后的整帧画面 */
        void onFaceDetected(Bitmap bitmap);
    }

    /**
     * Null until open succeeds and again after stop; the subclass reads it directly.
     */
    public Camera mCamera;
    /**
     * Stays -1 when no camera matches facing(), and open then falls back to Camera.open().
     */
    private int cameraId = -1;
    private int orientation;
    private FaceView faceView;
    private OnFaceDetectedListener listener;
    /**
     * Cleared by the first detection and set again by a frame without faces or by reset(); it
     * gates both the FaceView update and the listener.
     */
    private boolean armed = true;
    private long lastDetect;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** 用哪一侧的摄像头 */
    protected int facing() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setFaceView(FaceView faceView) {
        this.faceView = faceView;
    }

    public void setOnFaceDetectedListener(OnFaceDetectedListener listener) {
        this.listener = listener;
    }

    /** 清掉人脸框，重新开始预览和检测 */
    public void reset() {
        armed = true;
        if (faceView != null) {
            faceView.clear();
        }
        // Once stop() has released the camera, this reopens it and, if the surface still exists,
        // reattaches the preview display, because surfaceCreated does not fire again for a surface
        // that is still alive.
        if (mCamera == null) {
            open();
            if (mCamera != null && getHolder().getSurface().isValid()) {
                try {
                    mCamera.setPreviewDisplay(getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mCamera != null) {
            // Makes frames reach onPreviewFrame whether the camera was just reopened or kept.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        }
    }

    /** 停止预览并释放摄像头 */
    public void stop() {
        if (mCamera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        open();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void open() {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first matching camera; when none matches, the loop leaves cameraId unchanged.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing()) {
                cameraId = i;
                orientation = info.orientation;
                break;
            }
        }
        try {
            // Camera.open() with no id opens the first back-facing camera, and orientation then
            // keeps its earlier value, 0 at first.
            mCamera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            // 摄像头被占用或没有相机权限
            e.printStackTrace();
            mCamera = null;
        }
        if (mCamera != null) {
            // Rotates only the on-screen preview by 90 degrees; preview frame bytes keep the
            // sensor orientation, which is why onPreviewFrame rotates them by orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open();
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        // Example: with DETECT_INTERVAL at 300, frames 100, 250 and 320 ms after the last check
        // pass only at 320; lastDetect is updated before the size check, so a short frame still
        // uses up the slot.
        if (data == null || camera == null || now - lastDetect < DETECT_INTERVAL) {
            return;
        }
        lastDetect = now;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes plus half as many chroma bytes; 640x480 needs 460800
        // bytes.
        if (data.length < size.width * size.height * 3 / 2) {
            return;
        }
        Bitmap frame = ImageUtils.rotateBitmap(nv21ToBitmap(data, size.width, size.height), orientation);
        // Detection runs on a mutable RGB_565 copy, the format android.media.FaceDetector
        // requires.
        FaceDetectorUtils.detectFace(frame.copy(Bitmap.Config.RGB_565, true), new FaceDetectorUtils.Callback() {
            @Override
            public void onFaceDetected(FaceDetector.Face[] faces, Bitmap bitmap) {
                if (!armed) {
                    return;
                }
                armed = false;
                if (faceView != null) {
                    faceView.setFaces(faces, bitmap);
                }
                if (listener != null) {
                    listener.onFaceDetected(bitmap);
                }
            }

            @Override
            public void onFaceNotDetected(Bitmap bitmap) {
                armed = true;
            }
        });
    }

    /** 预览帧（NV21）转为 ARGB 图片 */
    static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // uvp points at the interleaved V/U row shared by each pair of luma rows; with width 4
            // and height 2, frameSize is 8 and rows 0 and 1 both start at index 8.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = Math.max(0, (0xff & nv21[j * width + i]) - 16);
                // One V,U pair serves two neighbouring pixels, so it is read only on even columns,
                // V first.
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                // Fixed-point conversion with coefficients scaled by 1024, so clamp keeps each
                // channel in 0..262143 (18 bits) before it is shifted down to 8 bits.
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // Each channel keeps bits 10-17 of its 18-bit value, placed at R 16-23, G 8-15 and
                // B 0-7, with alpha fully opaque.
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }
}
