/*
 * Lets the user fill four ID-card photo slots, then save the set of photo links through a Retrofit
 * call. Tapping a slot records that view's id in image and offers camera or gallery. Either way
 * the picture goes through a square crop into temp_crop.jpg, and onActivityResult decodes it.
 * setDoPhotoResultView writes the bitmap to a file, and checkToken fetches an upload token on a
 * worker thread. The upload then runs on the main thread through a Handler. The returned key
 * becomes a link stored in certIdcardpic for the slot named by image. The save button sends
 * certIdcardpic only when none of its four photo fields equals the empty string.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.helper.EmsHelper;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.vo.CertIdcardpic;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.ActionSheetDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for every bound view itself, so onClick uses the view id both to pick the action
 * and to remember which photo slot is being filled.
 */
public class IdcardActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected String getSubActivityName() {
        // Returns the runtime class name, so a subclass would report its own name rather than this
        // one.
        return this.getClass().getName();
    }
    /**
     * Key of the most recent successful upload; it is overwritten on each upload and only used to
     * build that slot's link.
     */
    String qiniukey="";
    private WaitProgressDialog dialog;
    private TextView mark2;
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private SimpleDraweeView mother_capture_front;
    private SimpleDraweeView mother_capture_front1;
    private SimpleDraweeView mother_capture_front2;
    private ImageView mother_capture_front21;
    private Button bt_idcard_save;
    private ICertAction action;
    /**
     * Local path of the last saved bitmap, set by setDoPhotoResultView just before checkToken
     * reads it for the upload.
     */
    private String licenseFrontImg="";
    private Uri photoUri;
    private Uri imageUri;
    /**
     * Set by startPhotoZoom before the crop starts, and read back in both AFTER_CUT result
     * branches.
     */
    private Uri imageCropUri;
    /**
     * Id of the last clicked view; it is assigned for every click, including the navigation
     * buttons, and later decides which slot an upload fills.
     */
    private int image;
    /**
     * Accumulates the four photo links, the cert info from the "data" extra and, at save time, the
     * user id; it lives as long as this activity instance.
     */
    CertIdcardpic certIdcardpic=new CertIdcardpic();
    /**
     * Request codes: 1 and 2 start camera or gallery, 3 and 4 are the crop steps that follow them,
     * so onActivityResult can tell each stage apart.
     */
    public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT = 3;
    public static final int SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT = 4;
    private String id;
    String number;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        initView();
        action= HelperApplication.createApp(ICertAction.class);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        number=getIntent().getStringExtra("data");
        tv_title.setText("上传身份证");
        String filePath = MeInfoActivity.getSDCardPath();
        // The same "data" extra is read into both number and id; only id is passed on, as the
        // record's cert info.
        id=getIntent().getStringExtra("data");
        certIdcardpic.setCertInfo(id);
        // The camera writes its full-size picture to this fixed temp.jpg, so each new shot
        // replaces the previous one.
        File file = new File(filePath + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        //拍照图片
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this,
                    "com.garvizo.zyb.fileprovider",
                    file);
        }


    }


    private void initView() {
        btn_pre= (ImageView) findViewById(R.id.btn_pre);
        tv_title= (TextView) findViewById(R.id.tv_title);
        btn_phone= (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight= (TextView) findViewById(R.id.navTopBtnRight);
        btn_home= (ImageView) findViewById(R.id.btn_home);
        mother_capture_front= (SimpleDraweeView) findViewById(R.id.mother_capture_front);
        mother_capture_front2= (SimpleDraweeView) findViewById(R.id.mother_capture_front2);
        mother_capture_front.setOnClickListener(this);
        mother_capture_front2.setOnClickListener(this);
        mother_capture_front1= (SimpleDraweeView) findViewById(R.id.mother_capture_front1);
        mother_capture_front21= (ImageView) findViewById(R.id.mother_capture_front21_idcard_father);
        // Shows a fixed remote image in the father-front slot until an upload replaces it through
        // ImageLoader.
        ImageLoader.getInstance(this).DisplayImage("https://www.files-host.example/file/android/idcard_father.png",mother_capture_front21,null,false);
        mother_capture_front1.setOnClickListener(this);
        mother_capture_front21.setOnClickListener(this);
        bt_idcard_save= (Button) findViewById(R.id.bt_idcard_save);
        bt_idcard_save.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
    }

    /**
     * Opens the gallery picker for images; the chosen URI comes back under
     * SELECT_PIC_BY_PICK_PHOTO and goes on to cropping.
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    public void takePhoto() {
        //拍照前 申请相机 读写权限
        if (ContextCompat.checkSelfPermission(IdcardActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(IdcardActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 888);
        } else if (ContextCompat.checkSelfPermission(IdcardActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(IdcardActivity.this, new String[]{Manifest.permission.CAMERA}, 888);
        } else {
            // 激活相机
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // On API 24+ the camera app needs read and write grants on the FileProvider URI to
                // store the picture there.
                if (Build.VERSION.SDK_INT >= 24) {
                    // 临时添加一个拍照权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 设置拍照结果存取路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
                } else {
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    //回调值判断 是否有返回值
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);

                }
            } else {
                Toast.makeText(IdcardActivity.this,"内存卡不存在",Toast.LENGTH_SHORT).show();

            }
        }

    }
    /**
     * Adds the inherited user's id, then posts the whole record; only a body code of 1 counts as
     * saved and closes the screen.
     */
    private void saveImage() {
        certIdcardpic.setUser(user.getId());
        action.idcardpicSave(certIdcardpic).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    // A non-successful HTTP response falls through with no message; an exception
                    // here, such as a null body, is swallowed by the catch below.
                    if (response.isSuccessful()) {
                        Result r = response.body();
                        if (r.code == 1) {
                            Toast.makeText(IdcardActivity.this,"保存成功",Toast.LENGTH_LONG).show();
                            finish();

                        } else {
                            // Any other code keeps the screen open and appends the server's msg to
                            // the failure toast.
                            Toast.makeText(IdcardActivity.this,"保存失败"+r.msg,Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (Exception e) {
                    return;
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Transport failures, not server error codes, end up here.
                t.printStackTrace();
                Toast.makeText(IdcardActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }


        });

    }

    @Override
    public void onClick(View v) {
        // Recorded before the switch so the later asynchronous upload still knows which slot was
        // tapped.
        image=v.getId();
        switch (v.getId()){
            case R.id.btn_pre:
                finish();
                break;
            // All four photo slots show the same non-cancelable action sheet; the slot only
            // matters later, through image.
            case R.id.mother_capture_front1:
                new ActionSheetDialog(IdcardActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePhoto();
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pickPhoto();
                                    }
                                }).show();
                break;
            case R.id.mother_capture_front:
                new ActionSheetDialog(IdcardActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePhoto();
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pickPhoto();
                                    }
                                }).show();
                break;
            case R.id.mother_capture_front21_idcard_father:
                new ActionSheetDialog(IdcardActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePhoto();
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pickPhoto();
                                    }
                                }).show();
                break;
            case R.id.mother_capture_front2:
                new ActionSheetDialog(IdcardActivity.this).builder().setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePhoto();
                                    }
                                })
                        .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pickPhoto();
                                    }
                                }).show();
                break;
            case R.id.bt_idcard_save:
                // Saving is blocked only while a photo field equals the empty string; each field
                // is filled by a successful upload for its slot.
                if("".equals(certIdcardpic.getMotherBack())||"".equals(certIdcardpic.getMotherFront())||"".equals(certIdcardpic.getFatherFront())||"".equals(certIdcardpic.getFatherBack()))
                {
                    Toast.makeText(IdcardActivity.this,"请上传父母身份证相片",Toast.LENGTH_LONG).show();
                }else {
                    saveImage();
                }
                break;
            case R.id.btn_phone:
                // Passes a fixed support number and a label to AndroidUtils.callPhone.
                AndroidUtils.callPhone(this, "4000123456", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task so MainActivity
                // becomes the only one left.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//关闭所有Activity，清空上栈
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the slot keeps its previous picture and
        // link.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                //SELECT_PIC_BY_PICK_PHOTO 选择相片
                case SELECT_PIC_BY_PICK_PHOTO:
                    // The gallery returns the chosen image's URI in the intent data, which is
                    // cropped next under the pick-specific crop code.
                    photoUri = data.getData();
                    startPhotoZoom(photoUri,SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT:
                    try {
                        // Reads the crop from imageCropUri, not the intent; the gallery path also
                        // scales it with imageZoom before saving, which the camera path does not.
                        bitmap = ImageUtils.decodeUri(IdcardActivity.this, imageCropUri);
                        bitmap = ImageUtils.imageZoom(bitmap, 50.0);
                        setDoPhotoResultView(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                //SELECT_PIC_BY_TAKE_PHOTO 拍照
                case SELECT_PIC_BY_TAKE_PHOTO:
                    // The camera result intent carries no image, so the crop starts from imageUri,
                    // where the camera was told to write.
                    startPhotoZoom(imageUri,SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT:
                    try {
                        bitmap = ImageUtils.decodeUri(IdcardActivity.this, imageCropUri);
                        ImageUtils.decodeUri(IdcardActivity.this, imageUri);
                        setDoPhotoResultView(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Names the file after the current millis, e.g. 12345 gives "licenseFrontImg-12345.jpg", so
     * each save gets a new name before the upload starts.
     */
    public void setDoPhotoResultView(Bitmap bitmap) {
        //此bitmap可以进行bitmap的上传了
        String imageId = System.currentTimeMillis() + "";
        String savePath = "";
        savePath = String.format("licenseFrontImg-%s.jpg", imageId);
        licenseFrontImg = ImageUtils.saveFile(this, savePath, bitmap);
        checkToken();
    }
    /**
     * Shows a non-cancelable progress dialog; every upload outcome below must close it, or the
     * screen stays blocked.
     */
    public void checkToken()
    {
        dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();
        // Created with no Looper, so it binds to the calling thread's looper; called from
        // onActivityResult, handleMessage runs on the main thread and may touch views.
        final android.os.Handler handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();
                String url = b.getString("url");
                try {
                    // The token request's raw reply is expected to be JSON whose "data" field
                    // holds the upload token; a parse failure lands in the outer catch.
                    JSONObject object=new JSONObject(url);
                    String token = object.getString("data");
                    UploadManager uploadManager=new UploadManager();
                    // Uploads the saved file with a null key and no extra options; the key
                    // actually used is read back from res in complete.
                    uploadManager.put(licenseFrontImg, null, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                    if(!info.isOK()){
                                        WaitProgressDialog.closeDialog(dialog);
                                    }
                                    if(info.isOK()){
                                        /**
                                         * 有返回值后在此赋值
                                         */
                                        try {
                                            // The stored link is the filesUrl base plus this key,
                                            // used both for display and for the saved record.
                                            qiniukey=res.getString("key");
                                            Uri uri=Uri.parse(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey);
                                            // Slot-to-field mapping: mother_capture_front sets
                                            // MotherBack, front2 sets FatherBack, front1 sets
                                            // MotherFront, and front21 sets FatherFront.
                                            if(image==R.id.mother_capture_front){

                                                mother_capture_front.setImageURI(uri);
                                                certIdcardpic.setMotherBack(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey);
                                            }else if(image==R.id.mother_capture_front2){
                                                mother_capture_front2.setImageURI(uri);
                                                certIdcardpic.setFatherBack(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey);
                                            }else if(image==R.id.mother_capture_front1){
                                                mother_capture_front1.setImageURI(uri);
                                                certIdcardpic.setMotherFront(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey);
                                            }else if(image==R.id.mother_capture_front21_idcard_father){

                                                // This slot is a plain ImageView, not a
                                                // SimpleDraweeView, so it is loaded through
                                                // ImageLoader instead of setImageURI.
                                                ImageLoader.getInstance(IdcardActivity.this).DisplayImage(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey,mother_capture_front21,null,false);
                                                certIdcardpic.setFatherFront(HelperApplication.filesUrl("http://bucket.files-host.example/")+qiniukey);
                                            }

                                            // On success the non-cancelable progress dialog is
                                            // closed here, after the key was read.
                                            WaitProgressDialog.closeDialog(dialog);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            WaitProgressDialog.closeDialog(dialog);
                                        }


                                    }

                                }
                            }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    WaitProgressDialog.closeDialog(dialog);
                }
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                /**
                 * 开启线程并且获取七牛返回的token
                 */
                String re=EmsHelper.Update(HelperApplication.getQiniuToken);
                    Message title = new Message();
                    Bundle b = new Bundle();
                    b.putString("url", re);
                    title.setData(b);
                    // Hands the raw reply to the main-thread handler, which parses it and starts
                    // the upload.
                    handler.sendMessage(title);

            }
        };

        new Thread(runnable).start();

    }
    /**
     * Crops to a 1:1, 300 by 300 JPEG in the fixed temp_crop.jpg; type is the request code, so the
     * result returns to the matching AFTER_CUT branch.
     */
    public void startPhotoZoom(Uri uri, int type) {
        String cropPath = MeInfoActivity.getSDCardPath() + "/temp_crop.jpg";
        File file = new File(cropPath);
        imageCropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source may be a FileProvider content URI, so the crop app needs read permission on
        // it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, type);
    }
}
