/*
 * Lets the user check their face against their stored photo by hand. When the camera view reports
 * a face, a non-cancelable dialog shows the cropped face area. Confirming sends it through
 * compare, which JPEG-compresses it and posts it with the stored photo via Retrofit. A similarity
 * above 0.5 ends with RESULT_FIRST_USER, a lower score resets the camera for another try, and an
 * HTTP, server or network failure closes the activity. The times counter caps attempts at six
 * requests.
 */
package com.garvizo.zyb.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.vo.FaceReq;
import com.garvizo.vo.FaceResp;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.CameraView;
import com.garvizo.zyb.view.FaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacetestActivity extends BaseActivity {
    CameraView cameraView;
    public TextView faceText;
    FaceView faceView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private MySensorListener mySensorListener;
    private int sensorBright = 0;
    /**
     * Set on each detection, but the dialog uses the face crop from faceView, not this frame.
     */
    Bitmap fullBitmap;//大图
    private IAppAction action;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facetest);
        Log.i("photo", "onCreate: -----------"+(user != null ? user.getPhoto() : null));
        // Without a reference photo the activity closes before the camera or sensor is set up.
        if(user == null || user.getPhoto() == null){
            Toast.makeText(this, "未提供比对相片", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        action = HelperApplication.createApp(IAppAction.class);
        faceText = (TextView) findViewById(R.id.face_text);
        // The activity stays open without a front camera, but no sensor or face listener is set
        // up.
        if(!hasFrontCamera()){
            Toast.makeText(FacetestActivity.this, "没有前置摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mySensorListener = new MySensorListener();
        sensorManager.registerListener(mySensorListener,sensor, SensorManager.SENSOR_DELAY_NORMAL);
        initView();
    }

    private void initView(){
        cameraView = (CameraView) findViewById(R.id.camera_view);
        faceView = (FaceView)findViewById(R.id.face_view);
        cameraView.setFaceView(faceView);
        // Every detection opens a dialog; detection is restarted only through cameraView.reset(),
        // from the dialog's retry button or after an unmatched result.
        cameraView.setOnFaceDetectedListener(new CameraView.OnFaceDetectedListener() {
            @Override
            public void onFaceDetected(Bitmap bm) {
                fullBitmap = bm;
                showDialog();
            }
        });
    }

    /**
     * Shows the detected face area and lets the user send it for comparison or discard it and
     * detect again.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(FacetestActivity.this);
        builder.setTitle("结果");
        View view = LayoutInflater.from(FacetestActivity.this).inflate(R.layout.pop_win_layout,null);
        ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
        builder.setView(view);
        // Declared final so both button listeners can capture the same crop.
        final Bitmap bm = faceView.getFaceArea();
        imageview.setImageBitmap(bm);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                compare(bm);
            }
        });
        builder.setNegativeButton("重新检测", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                faceText.setTextColor(0xffffffff);
                faceText.setText("没有检测到脸");
                cameraView.reset();
            }
        });
        // Not cancelable, so the dialog ends only through one of the two buttons, which either
        // compare or reset.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Incremented on each compare call that gets compressed data, whether or not the request
     * succeeds.
     */
    private int times = 0;
    private void compare(Bitmap bitmap){
        if(bitmap != null){
            final byte[] data = compressImage(bitmap);

            if(data != null){
                // The check happens before the increment: calls seeing 0 through 5 send requests,
                // and the seventh call, seeing 6 > 5, cancels with RESULT_CANCELED.
                if(times++ > 5){
                    Toast.makeText(FacetestActivity.this, "无法识别", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                FaceReq req = new FaceReq();
                req.header = user.getPhoto();
                // NO_WRAP keeps the encoded face on one line, with no line breaks.
                req.face = Base64.encodeToString(data, Base64.NO_WRAP);
                Log.i("asd----------------","compare: "+user.getPhoto());
                Log.i("asd++++++++++++++++","compare: "+req.face);
                action.face("demo_user", req).enqueue(new Callback<FaceResp>() {
                    @Override
                    public void onResponse(Call<FaceResp> call, Response<FaceResp> response) {
                        // The callbacks run on the main thread, so views and Toasts are touched
                        // directly; a non-2xx status closes the activity.
                        if(!response.isSuccessful()){
                            Toast.makeText(FacetestActivity.this, "接口错误", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        FaceResp faceResp = response.body();
                        // Only code 0 counts as a finished comparison; otherwise msg is shown, or
                        // an empty string when the body is null.
                        if(faceResp == null || faceResp.code != 0){
                            Log.i("asd+++++++1+++++++++", "onResponse: 比对失败："+(faceResp != null ? faceResp.msg : ""));
                            Log.i("asd+++++++2+++++++++", "onResponse: 比对失败："+faceResp);
                            Toast.makeText(FacetestActivity.this, "比对失败："+(faceResp != null ? faceResp.msg : ""), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        Toast.makeText(FacetestActivity.this, "比对成功，相似度："+faceResp.similar, Toast.LENGTH_LONG).show();
                        // Similarity must be strictly greater than 0.5 for a match; 0.5 itself
                        // falls through to a retry.
                        if(faceResp.similar > 0.5){
                            setResult(RESULT_FIRST_USER);
                            finish();
                            return;
                        }
                        // The retry path resets the label and the camera so that the next
                        // detection opens a new dialog and counts toward times.
                        faceText.setTextColor(0xffffffff);
                        faceText.setText("没有检测到脸");
                        cameraView.reset();
                    }

                    @Override
                    public void onFailure(Call<FaceResp> call, Throwable t) {
                        Toast.makeText(FacetestActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Lowers JPEG quality step by step until the bytes fit in 100 KB or quality can drop no
     * further.
     */
    private byte[] compressImage(Bitmap image) {
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        try {
            baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 质量压缩方法，把压缩后的数据存放到baos中
            int options = 30;
            int MAX_IMAGE_SIZE = 100 * 1024;
            while (true) {
                result = baos.toByteArray();
                if (result.length > MAX_IMAGE_SIZE && options > 1) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    // From an initial 30, later passes use 30, 25, 20, 15, 10, 5 and then 3; at 1
                    // the loop exits and returns the last pass even if it is still over the limit.
                    if(options > 5){
                        options -= 5;// 每次都减少5
                    }else{
                        options -= 2;// 每次都减少2
                    }
                } else {
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (baos != null){
                    baos.close();
                    baos = null;
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    private class MySensorListener implements SensorEventListener
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            // Stores the light level in lux as an int.
            sensorBright = (int) event.values[0];
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    }
    @SuppressLint("NewApi")
    public static boolean hasFrontCamera(){
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int number = Camera.getNumberOfCameras();
        for (int i=0; i<number; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, then the light listener is released when one was
        // registered.
        super.onDestroy();
        // 没有照片或前置摄像头时未注册监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(mySensorListener);
        }
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }
}
