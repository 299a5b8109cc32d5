/*
 * Checks the user's face against their stored photo without asking them to confirm. The camera
 * view reports each detected face, which is scaled, compressed into the shared data field and
 * shown in a thumbnail. A new background thread then runs networkTask, which posts the image
 * through FaceHelper. Every networkTask run shares count and similar under a lock on the activity.
 * It finishes with RESULT_FIRST_USER and the image bytes once similarity passes 0.55, or with
 * RESULT_OK after the fifth reply, the same code the back key returns.
 */
package com.garvizo.zyb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.IAppAction;
import com.garvizo.helper.FaceHelper;
import com.garvizo.util.ImageUtils;
import com.garvizo.vo.FaceReq;
import com.garvizo.vo.FaceResp;
import com.garvizo.vo.FaceResult;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.CameraView;
import com.garvizo.zyb.view.FaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceScanLowActivity extends BaseActivity {
    CameraView cameraView;
    public TextView faceText;
    SimpleDraweeView photo;
    ImageView photo2;
    FaceView faceView;
    private SensorManager sensorManager;
    private Sensor sensor;
    private MySensorListener mySensorListener;
    private int sensorBright = 0;
    private IAppAction action;
    /**
     * Copied from user in onCreate and read only there; compare sends user.getPhoto() directly.
     */
    private String imageData;//用户头像数据

    /**
     * Number of compare calls made so far; compare uses it to cap attempts.
     */
    private int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_scan_low);
        // With no reference photo there is nothing to compare, so the activity closes before any
        // view, sensor or camera is set up.
        if(user == null || user.getPhoto() == null){
            Toast.makeText(this, "未提供比对相片", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        imageData = user.getPhoto();
        action = HelperApplication.createApp(IAppAction.class);
        faceText = (TextView) findViewById(R.id.face_text);
        photo = (SimpleDraweeView) findViewById(R.id.photo);
        photo2 = (ImageView) findViewById(R.id.photo2);
        android.util.Base64.decode(imageData, android.util.Base64.DEFAULT);
        // The reference photo is shown from photoUrl through the Fresco view, separately from the
        // photo string sent to the server.
        Uri url = Uri.parse(user.photoUrl);
        photo.setImageURI(url);

        // With no front camera the activity stays open, but the sensor and initView are skipped,
        // so no face listener is attached and onDestroy sees a null sensorManager.
        if(!hasFrontCamera()){
            Toast.makeText(FaceScanLowActivity.this, "没有前置摄像头", Toast.LENGTH_SHORT).show();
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
        // Each detection overwrites the shared data field and starts its own thread, so several
        // networkTask runs can overlap; they only take turns inside the synchronized block.
        cameraView.setOnFaceDetectedListener(new CameraView.OnFaceDetectedListener() {
            @Override
            public void onFaceDetected(Bitmap bm) {
                Bitmap result = ImageUtils.ratio(bm, 400);
                data = ImageUtils.compressImage(result);//图片
                photo2.setImageBitmap(faceView.getFaceArea());
                new Thread(networkTask).start();
            }
        });
    }

    private void showDialog(){
        Bitmap bm = faceView.getFaceArea();
        photo2.setImageBitmap(bm);
    }

    private void compare(Bitmap bitmap){
        if(bitmap != null){
            final byte[] data = compressImage(bitmap);

            if(data != null){
                // times is compared before it is incremented, so calls seeing 0 through 5 send a
                // request: the sixth call sees 5 > 5 as false and proceeds, while the seventh sees
                // 6 > 5 and cancels.
                if(times++ > 5){
                    Toast.makeText(FaceScanLowActivity.this, "无法识别", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                FaceReq req = new FaceReq();
                req.header = user.getPhoto();
                // Base64.DEFAULT inserts line breaks into the encoded text.
                req.face = android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
                Log.i("asd----------------","compare: "+user.getPhoto());
                Log.i("asd++++++++++++++++","compare: "+req.face);
                action.face("demo_user", req).enqueue(new Callback<FaceResp>() {
                    @Override
                    public void onResponse(Call<FaceResp> call, Response<FaceResp> response) {
                        // Retrofit on Android delivers these callbacks on the main thread, so
                        // Toasts and finish are called directly; a non-2xx status ends the
                        // activity.
                        if(!response.isSuccessful()){
                            Toast.makeText(FaceScanLowActivity.this, "接口错误", Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        FaceResp faceResp = response.body();
                        // Code 0 means the server compared the faces; a null body or any other
                        // code ends the activity, showing msg or an empty string when there is no
                        // body.
                        if(faceResp == null || faceResp.code != 0){
                            Log.i("asd+++++++1+++++++++", "onResponse: 比对失败："+(faceResp != null ? faceResp.msg : ""));
                            Log.i("asd+++++++2+++++++++", "onResponse: 比对失败："+faceResp);
                            Toast.makeText(FaceScanLowActivity.this, "比对失败："+(faceResp != null ? faceResp.msg : ""), Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        Toast.makeText(FaceScanLowActivity.this, "比对成功，相似度："+faceResp.similar, Toast.LENGTH_LONG).show();
                        // Above 0.5 the caller gets RESULT_FIRST_USER; at or below it the callback
                        // returns with no result set and the activity stays open.
                        if(faceResp.similar > 0.5){
                            setResult(RESULT_FIRST_USER);
                            finish();
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<FaceResp> call, Throwable t) {
                        Toast.makeText(FaceScanLowActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Re-encodes the bitmap as JPEG at ever lower quality until it fits in 100 KB or quality can
     * drop no further, and returns the bytes of the last pass.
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
                // The loop stops once the output is under the limit or options reaches 1; in the
                // second case the last bytes are returned even if they are still too large.
                if (result.length > MAX_IMAGE_SIZE && options > 1) {
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    // Traced from 30, the passes after the first use qualities 30, 25, 20, 15, 10,
                    // 5 and then 3, after which options becomes 1 and the loop stops.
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
            // For TYPE_LIGHT, values[0] is ambient light in lux, truncated here to an int.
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
        // The listener is registered only after the photo and front-camera checks pass, so
        // sensorManager stays null otherwise.
        if (sensorManager != null) {
            sensorManager.unregisterListener(mySensorListener);
        }
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }



    private int count = 0;
    private Boolean flag = true;
    private byte[] data;
    private double similar;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the camera before finishing so no further detections start threads, and
        // returns RESULT_OK, the same code as five unmatched replies.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){

            if (cameraView != null) {
                cameraView.stop();
            }
            Intent returnIntent = new Intent();
            setResult(RESULT_OK,returnIntent);
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
        /*向服务器发测试数据，获取网络返回的测试数据*/
            byte[] img = data;
            // The commons-codec encodeBase64 produces unchunked output with no line breaks.
            byte[] base64Data = Base64.encodeBase64(img);

            // The system property zyb.face.url overrides the default endpoint, and token goes as a
            // query parameter.
            FaceResult jsonBack = FaceHelper.post(System.getProperty("zyb.face.url", "http://203.0.113.10:9999/compare")+"?token="+token,base64Data);
            // Locks on the activity so that overlapping threads update count and similar one at a
            // time.
            synchronized (FaceScanLowActivity.this) {
            count++;
            // Only code 1 updates similar, so a failed reply leaves the previous attempt's score
            // in place.
            if (jsonBack.code==1){
                similar = jsonBack.similar;
            }
            // This 0.55 threshold is stricter than compare's 0.5; on a match the compressed bytes
            // return to the caller in the data extra.
            if (similar>0.55){
                cameraView.stop();
                Intent returnIntent = new Intent();//创建一个意图对象
                returnIntent.putExtra("data",img);
                setResult(RESULT_FIRST_USER,returnIntent);
                finish();
            }else if (count==5){
                cameraView.stop();
                Intent returnIntent = new Intent();
                setResult(RESULT_OK,returnIntent);
                finish();
            }
            }
        }
    };
    private String token;
}
