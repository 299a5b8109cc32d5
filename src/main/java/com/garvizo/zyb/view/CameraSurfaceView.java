/*
 * Reuses CameraView's camera handling but picks the back camera through facing(). takePicture
 * captures a JPEG and hands the bytes and the camera to getByte on the host
 * IdcardCaptureLowActivity; any other host receives nothing. setAutoFocus asks for one focus pass,
 * with no callback, when a camera is open.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.Toast;

import com.garvizo.zyb.activity.IdcardCaptureLowActivity;

/**
 * 后置摄像头预览，用于拍摄身份证：拍照后把 JPEG 数据交给所在的 IdcardCaptureLowActivity，
 * 触摸对焦。预览中的人脸检测同 CameraView。
 */
public class CameraSurfaceView extends CameraView {

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int facing() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /** 拍照；预览随之停止，没拍到画面时重新预览 */
    public void takePicture() {
        // mCamera is null when opening failed or after stop(), so a toast is shown instead of
        // taking a picture.
        if (mCamera == null) {
            Toast.makeText(getContext(), "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (data == null || data.length == 0) {
                    Toast.makeText(getContext(), "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                    camera.startPreview();
                    return;
                }
                if (getContext() instanceof IdcardCaptureLowActivity) {
                    ((IdcardCaptureLowActivity) getContext()).getByte(data, camera);
                }
            }
        });
    }

    public void setAutoFocus() {
        if (mCamera != null) {
            mCamera.autoFocus(null);
        }
    }
}
