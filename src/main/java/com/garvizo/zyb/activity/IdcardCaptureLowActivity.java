/*
 * Shows a full-screen camera preview for photographing an ID card, then returns a cropped card
 * image to the caller as result extras, plus a face crop once a face has been found. Frame bytes
 * arrive through getByte, which stores them in mybytes and runs face detection two seconds later.
 * Detection fills the FaceView and bitmap1, and both outcomes lead to the confirm dialog.
 * Confirming returns the extras and finishes; retaking restarts the preview and shows the shutter
 * button again, which the shutter click had hidden.
 */
package com.garvizo.zyb.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.util.AndroidUtils;
import com.garvizo.util.FaceDetectorUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.IdcardFailDialog;
import com.garvizo.zyb.view.CameraSurfaceView;
import com.garvizo.zyb.view.FaceView;
import com.garvizo.zyb.view.RectOnCamera;

public class IdcardCaptureLowActivity extends BaseActivity implements View.OnClickListener, RectOnCamera.IAutoFocus {
    private CameraSurfaceView mCameraSurfaceView;

    private RectOnCamera mRectOnCamera;

    private boolean isClicked;

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.btn_phone) ImageView btn_phone;

    /**
     * Face area read from the FaceView after a successful detection, encoded into the portrait
     * extra on confirm.
     */
    Bitmap bitmap1;
    FaceView faceView;
    @BindView(R.id.btn_home)
    ImageView btn_home;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_idcard_capture_low);
        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        faceView= (FaceView) findViewById(R.id.face_view);
        mRectOnCamera = (RectOnCamera) findViewById(R.id.rectOnCamera);
        mRectOnCamera.setIAutoFocus(this);
        ButterKnife.bind(this);
        // The camera view gets this FaceView, and showDialog reads the face area back from the
        // same instance.
        mCameraSurfaceView.setFaceView(faceView);

        mCameraSurfaceView.setOnFaceDetectedListener(new CameraSurfaceView.OnFaceDetectedListener() {
            @Override
            public void onFaceDetected(Bitmap bitmap) {
               showDialog();
            }
        });
    }


    /**
     * Non-cancelable dialog showing the FaceView's current face area; its only button dismisses it
     * and leaves the capture flow untouched.
     */
    private void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("计算结果");
        LayoutInflater inflater=LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.pop_win_layout,null);
        ImageView imageView= (ImageView) view.findViewById(R.id.imageview);
        builder.setView(view);
        Bitmap bitmaap=faceView.getFaceArea();
        imageView.setImageBitmap(bitmaap);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Runs on the main thread through the handler; the frame is turned upright before detection,
     * and both callback branches open the confirm dialog, which is built from mybytes rather than
     * from this bitmap.
     */
    private void detectFaces( byte[] data) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        bitmap = ImageUtils.rotateBitmap(bitmap, 90);
        // android.media.FaceDetector only accepts RGB_565 bitmaps, so the rotated frame is copied
        // into that format as a mutable bitmap.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        FaceDetectorUtils.detectFace(bitmap, new FaceDetectorUtils.Callback() {
            @Override
            public void onFaceDetected(FaceDetector.Face[] faces, Bitmap bitmap) {
                faceView.setFaces(faces,bitmap);
                // bitmap1 is read later by the confirm button as the "portraitImg" extra, so it must
                // be set before Mydialog is shown.
                bitmap1=faceView.getFaceArea();
                Mydialog(mybytes);
            }

            @Override
            public void onFaceNotDetected(Bitmap bitmap) {
                // Without a face, the detection bitmap is freed at once and the FaceView is
                // cleared before the dialog opens.
                bitmap.recycle();
                if (faceView != null) {
                    faceView.clear();
                }
                Mydialog(mybytes);
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }


    Handler handler = new Handler();
    /**
     * Latest frame from getByte; both the delayed detection and the confirm dialog's crop read it.
     */
    public byte[] mybytes;

    /**
     * Stores the frame and schedules detection 2000 ms later; a second call inside that window
     * replaces the bytes, and detection uses the newer ones because it reads the field when it
     * runs.
     */
    public void getByte(byte[] bytes, Camera camera) {

        Camera.Size size = camera.getParameters().getPreviewSize();
        mybytes = bytes;
        handler.postDelayed(runnable, 2000);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            detectFaces(mybytes);

            // Drops any other pending post of this runnable, so several getByte calls within two
            // seconds give one detection rather than one per call.
            handler.removeCallbacks(runnable);

        }
    };

    /*
           确认是否使用所拍图片的提示框
    */
    private void Mydialog(final byte[] bytes) {

        // The dialog preview and the returned "idcardImg" extra are the same orbitmap: the crop is
        // rotated 90 degrees and then passed through the ratio and zoom steps.
        Bitmap originalbitmap = ImageUtils.rotateBitmap(ImageUtils.ratio(ImageCropWithRect(bytes), 600), 90);
        final IdcardFailDialog dialog_cj;
        final Bitmap orbitmap = ImageUtils.imageZoom(originalbitmap, 40.0);
        // Built with confirm and retake labels, a prompt asking whether to use the picture, and
        // the zoomed preview.
        dialog_cj = new IdcardFailDialog(IdcardCaptureLowActivity.this, "确定", "重拍", "是否使用图片", "1", orbitmap);
        dialog_cj.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_cj.dismiss();

                byte[] data = ImageUtils.bitmapToByteArray(orbitmap, true);

                // No face was found in any picture taken here: no portrait goes back.
                byte[] data1=bitmap1==null?null:new ImageUtils().bitmapToByteArray(bitmap1,true);

                Intent intent = new Intent();
                intent.putExtra("idcardImg", data);
                intent.putExtra("portraitImg", data1);
                // The caller reads the extras "idcardImg" (cropped photo) and "portraitImg" (face area).
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        dialog_cj.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_cj.dismiss();
                // Retake restarts the preview on the camera view's camera and shows the shutter
                // button again; mybytes and bitmap1 keep their values.
                mCameraSurfaceView.mCamera.startPreview();
                takePicBtn.setVisibility(View.VISIBLE);
            }
        });
        dialog_cj.setCancelable(false);
        dialog_cj.show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels a detection still pending from getByte, so it cannot run and open a dialog after
        // the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @BindView(R.id.takePic) Button takePicBtn;
    @OnClick({R.id.btn_pre, R.id.takePic,R.id.btn_phone,R.id.btn_home})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.takePic:
                mCameraSurfaceView.takePicture();
                // Stays hidden until the retake button restores it, so the shutter cannot be
                // pressed again while a capture is being processed or reviewed.
                takePicBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(IdcardCaptureLowActivity.this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(IdcardCaptureLowActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task and starts
                // MainActivity as the new root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    public void autoFocus() {
        mCameraSurfaceView.setAutoFocus();
    }




    /**
     * Example: a 1600x1200 image takes the first branch, with y = 156, height = 888, width =
     * ceil(888 / 1.4) = 635 and x = (1600 - 635) / 2 = 482, giving a 635x888 crop. A 1200x1600
     * image gets an 888x635 crop at x = 156, y = 482. A square image takes the second branch.
     */
    private Bitmap ImageCropWithRect(byte[] bytes) {
        Bitmap originalImage = BitmapFactory.decodeByteArray(bytes, 0,bytes.length);
        int w = originalImage.getWidth(); // 源图宽度
        int h = originalImage.getHeight(); // 源图高度
        int y;
        int height;
        int width;
        int x;
        // 按较短边留出 13% 边距，截取宽高比为 1:1.4 的居中区域
        if (w > h) {
            y = (int) (h * 0.13);
            height = h - y * 2;
            width = (int) Math.ceil(height / 1.4);
            x = (w - width) / 2;
        } else {
            x = (int) (w * 0.13);
            width = w - x * 2;
            height = (int) Math.ceil(width / 1.4);
            y = (h - height) / 2;
        }

        return Bitmap.createBitmap(originalImage, x, y, width, height, null, false);
    }
}
