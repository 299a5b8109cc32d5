/*
 * Lets the user edit their profile: name, gender and avatar photo, with the ID card number shown
 * read-only. A photo comes from the camera or the gallery, goes through the system crop screen, is
 * saved to a local file and is then uploaded with Qiniu using a token fetched on a background
 * thread. The returned key is kept in qiniukey. The save button checks the name, builds a ZybUser
 * and sends it through the IAppAction service. On success it copies the server's photo, name and
 * gender into the inherited user, stores it under "my_user" and closes the screen. The fields
 * imageUri, imageCropUri, licenseFrontImg, qiniukey and sex carry state between these asynchronous
 * steps.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.helper.EmsHelper;
import com.garvizo.orm.ZybUser;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.util.Utils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;
import com.garvizo.zyb.view.ActionSheetDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One onClick switches on the view id for back, avatar and save, while the radio group listener
 * tracks the chosen gender.
 */
public class MeInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Codes 1 and 2 launch the camera and the gallery; 3 and 4 are passed to the crop screen so
     * onActivityResult knows which source the cropped image came from.
     */
    public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT = 3;
    public static final int SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT = 4;

    /**
     * REQUESTCODE_PICK is used by uploadHeadPic; its value 0 matches no case in onActivityResult,
     * so that result reaches the default branch.
     */
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_CUTTING = 1;
    /**
     * Both the storage and the camera permission requests in takePhoto use this one code.
     */
    public static final int PERMISSION_REQUEST_CODE = 888;

    private ImageView navBack;//返回
    private TextView title;//title控件
    private ImageView btn_phone;
    private ImageView btn_home;

    private IAppAction ipaction;

    private SimpleDraweeView me_info_photo_img;

    private TextView navTopBtnRight;

    private RadioGroup sexRadioGroup;
    private RadioButton manRadioButton;
    private RadioButton womenRadioButton;


    /**
     * Content Uri the gallery returned for the picked image; it is the input to the crop screen.
     */
    private Uri photoUri;
    private EditText me_info_idcard_et, me_info_name_et;


    /**
     * 1 means man and 2 means woman, kept in step with the radio buttons by onCheckedChanged;
     * saveMemberInfo turns it into the gender sent to the server.
     */
    private int sex = 1;

    private String reg = "^\\d+$";
    private boolean is_image = true;

    /**
     * Empty until setDoPhotoResultView saves a cropped bitmap; checkToken uploads whatever file
     * this path names.
     */
    private String licenseFrontImg = "";//头像本地文件路径

    /**
     * Built once in initView and reused for every capture, so each new photo overwrites the same
     * temp.jpg.
     */
    private Uri imageUri;//相机头像

    /**
     * Reassigned on every startPhotoZoom call; onActivityResult decodes the crop result from here,
     * not from the returned Intent.
     */
    private Uri imageCropUri;//裁剪头像


    private String urlpath;
    private String pathUrl;

    /**
     * Held in a field so the upload callbacks can close the same dialog that checkToken opened.
     */
    private WaitProgressDialog dialog;

    private ContentValues values;

    /**
     * Stays true for the life of the activity instance.
     */
    private boolean viewLoaded = false;

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        initView();
        // Retrofit-backed service used only when saving, so it can be created after the views are
        // set up.
        ipaction = HelperApplication.createApp(IAppAction.class);
    }

    /**
     * 初始化界面控件
     */
    public void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        // The toolbar's right button becomes the save action; the phone and home buttons are
        // hidden on this screen.
        navTopBtnRight.setVisibility(View.VISIBLE);
        navTopBtnRight.setText("保存");
        navTopBtnRight.setOnClickListener(this);
        navBack = (ImageView) findViewById(R.id.btn_pre);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        navBack.setOnClickListener(this);


        manRadioButton = (RadioButton) findViewById(R.id.me_info_man_radio);
        womenRadioButton = (RadioButton) findViewById(R.id.me_info_women_radio);
        sexRadioGroup = (RadioGroup) findViewById(R.id.me_info_sex_radio_group);
        sexRadioGroup.setOnCheckedChangeListener(this);
        me_info_idcard_et = (EditText) findViewById(R.id.me_info_idcard_ed);
        me_info_name_et = (EditText) findViewById(R.id.me_info_name_et);
        me_info_photo_img = (SimpleDraweeView) findViewById(R.id.me_info_photo_img);
        me_info_photo_img.setOnClickListener(this);

        // The camera target sits directly under the external storage root, from getSDCardPath.
        String filename = "/temp.jpg";
        String path = getSDCardPath();
        File file = new File(path + filename);
        imageUri = Uri.fromFile(file);

        //兼容7.0以上版本
        if(Build.VERSION.SDK_INT >= 24){
            imageUri = FileProvider.getUriForFile(MeInfoActivity.this,"com.garvizo.zyb.fileprovider",file);
        }
        // The ID card is display-only and is not part of the data saveMemberInfo sends.
        me_info_idcard_et.setEnabled(false);
        if (user.getIdcard() != null && !user.getIdcard().equals("")){
            me_info_idcard_et.setText(user.getIdcard());
        }

        String url = "";
        // url is always empty here, so the default avatar is always shown first; setView replaces
        // it when the user has a photo URL.
        if (url.isEmpty()) {
            me_info_photo_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_user_homepage_photo_default));
        }
    }

    /**
     * An empty key means no new photo was uploaded in this session, and saveInfo then leaves the
     * photo URL out of the request.
     */
    String qiniukey = "";

    public void checkToken() {
        // The dialog can't be dismissed by the user; every branch of the upload below closes it.
        dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();
        // A Handler created with no Looper binds to the thread that creates it, here the main
        // thread, so the upload starts and the avatar updates on the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message carries the raw response text; a null or non-JSON body, or one
                // without "data", throws and is caught below, closing the dialog without
                // uploading.
                String url = msg.getData().getString("url");
                try {
                    JSONObject jos = new JSONObject(url);
                    String token = jos.getString("data");
                    UploadManager uploadManager = new UploadManager();
                    // A null key lets the server assign the object name; that name is read back
                    // from res in the completion handler.
                    uploadManager.put(licenseFrontImg, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                try {
                                    qiniukey = res.getString("key");
                                    // The display URL is the files base URL plus the returned key;
                                    // saveInfo builds the same URL when it saves.
                                    Uri uri = Uri.parse(
                                            HelperApplication.filesUrl("http://cdn.example/") + qiniukey);
                                    me_info_photo_img.setImageURI(uri);
                                    // The non-cancelable wait dialog is closed here on success
                                    // and also when the token or upload fails.
                                    WaitProgressDialog.closeDialog(dialog);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    WaitProgressDialog.closeDialog(dialog);
                                }

                            } else {
                                WaitProgressDialog.closeDialog(dialog);
                            }
                        }
                    },null);

                } catch (Exception e) {
                    e.printStackTrace();
                    WaitProgressDialog.closeDialog(dialog);
                }
            }

        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs a blocking network request for an upload token, which is why it is off the
                // main thread.
                String re = EmsHelper.Update(HelperApplication.getQiniuToken);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("url", re);
                msg.setData(data);
                // Hands the response to the main-thread handler, where the upload begins.
                handler.sendMessage(msg);
            }
        };
        Thread th = new Thread(runnable);
        th.start();
    }


    private void saveInfo(ZybUser zybUser) {
        // Without a new upload the photo URL is left unset on the outgoing user.
        if(!qiniukey.equals("")) {
            zybUser.setPhotoUrl(HelperApplication.filesUrl("http://cdn.example/") + qiniukey);
        }
        ipaction.updateInfo(zybUser).enqueue(new retrofit2.Callback<BeanResult<ZybUser>>() {
            @Override
            public void onResponse(Call<BeanResult<ZybUser>> call, Response<BeanResult<ZybUser>> response) {
                // An unsuccessful HTTP status gets no message and the screen stays open.
                if (response.isSuccessful())
                {
                    try {
                        // A null body or data throws a NullPointerException here, which the catch
                        // turns into a save-failed toast.
                        ZybUser vo = response.body().data;
                        user.setPhotoUrl( vo.getPhotoUrl());
                        user.setName( vo.getName());
                        user.setGender( vo.getGender());
                        // Only photo, name and gender are copied from the server reply before the
                        // cached user is written back under "my_user".
                        SPUtil.saveObject(MeInfoActivity.this, "my_user", user);
                        finish();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(MeInfoActivity.this,"保存失败",Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ZybUser>> call, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(MeInfoActivity.this,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // setView runs only on the first resume, so returning from camera, gallery or crop keeps
        // any unsaved name text and gender choice.
        if (!viewLoaded) {
            setView();
            viewLoaded = true;
        }
    }

    /**
     * Fills the form from the cached user. Checking a radio button triggers onCheckedChanged,
     * which sets sex to match.
     */
    public void setView() {
        title.setText("基本信息");

        me_info_name_et.setText(user.getName());

        me_info_name_et.setText(user.getName());

        // Without a stored photo URL the default avatar set in initView stays.
        if (user.getPhotoUrl() != null) {
            Uri uri = Uri.parse(user.getPhotoUrl());
            me_info_photo_img.setImageURI(uri);
        }

        // Only the string "1" selects man; null or any other value selects woman.
        if ("1".equals(user.getGender())) {
            manRadioButton.setChecked(true);
            womenRadioButton.setChecked(false);
        } else {
            manRadioButton.setChecked(false);
            womenRadioButton.setChecked(true);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result is ignored and no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TAKE_PHOTO:// 拍照产生的requestCode
                    // The camera writes to imageUri and may return a null Intent, so the known Uri
                    // is cropped instead of data.
                    startPhotoZoom(imageUri, SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:// 直接从相册获取
                    // The gallery returns the chosen image's Uri in the Intent data.
                    photoUri = data.getData();
                    startPhotoZoom(photoUri, SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT:// 取得裁剪后的图片
                    try {
                        // The cropped file at imageCropUri is what gets uploaded.
                        Bitmap bitmap = ImageUtils.decodeUri(MeInfoActivity.this, imageCropUri);

                        Bitmap bitmapzoom = ImageUtils.decodeUri(MeInfoActivity.this, imageUri);

                        setDoPhotoResultView(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT:// 剪切图片
                    try {
                        // A gallery crop is scaled with imageZoom(bitmap, 50) before saving, while
                        // a camera crop is saved as decoded.
                        Bitmap bitmap = ImageUtils.decodeUri(MeInfoActivity.this, imageCropUri);
                        //此处为处理压缩的地方
                        bitmap = ImageUtils.imageZoom(bitmap, 50);
                        setDoPhotoResultView(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 处理选中图片后的视图操作
     */
    public void setDoPhotoResultView(Bitmap bitmap) {
        //保存到本地
        String time = System.currentTimeMillis() + "";
        // The millisecond timestamp gives each save its own name, e.g. 1234567890123 gives
        // licenseFrontImg-1234567890123.jpg.
        String photoFileName = String.format("licenseFrontImg-%s.jpg", time);
        // The saved path must be set before checkToken, whose handler uploads licenseFrontImg.
        licenseFrontImg = ImageUtils.saveFile(MeInfoActivity.this, photoFileName, bitmap);
        // The upload starts right away, so the new avatar is on the server before the user presses
        // save.
        checkToken();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.me_info_photo_img:
                // Either sheet item leads to onActivityResult via the camera or gallery request
                // code.
                new ActionSheetDialog(this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(false)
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
                                })
                        .show();
                break;
            case R.id.navTopBtnRight:
                // The keyboard is hidden before validation so the toasts stay visible.
                hintKeyBoard(v);
                checkInputValid();
                break;
        }

    }

    public void pickPhoto() {
        values = new ContentValues();
        // ACTION_PICK on external images opens a gallery picker; its result arrives with code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);

    }

    /**
     * When a permission is missing it only sends the request and returns; the user must tap "拍照"
     * again once it is granted.
     */
    public void takePhoto() {

        //android6.0以上需要先获取权限
        if (ContextCompat.checkSelfPermission(MeInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Storage permission is checked first; camera permission is asked for only once
            // storage is granted.
            ActivityCompat.requestPermissions(MeInfoActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(MeInfoActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MeInfoActivity.this,
                    new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            //判断系统版本大于等于24
            if(Build.VERSION.SDK_INT >= 24) {
                // The camera app needs read and write grants to save into the FileProvider content
                // Uri.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, SELECT_PIC_BY_TAKE_PHOTO);
            }else {
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Below API 24 the file Uri is passed straight through, with extra hints asking
                // for no inline bitmap, JPEG output and no face detection.
                cameraIntent.putExtra("return-data", false);
                cameraIntent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                cameraIntent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(cameraIntent,
                        SELECT_PIC_BY_TAKE_PHOTO);
            }
        } else {
            Toast.makeText(MeInfoActivity.this, "内存卡不存在", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    public void checkInputValid() {
        // The name is checked here untrimmed and again in saveMemberInfo after trimming. For
        // example "  " passes the empty check here but becomes "" there and shows the same toast.
        String memberName = me_info_name_et.getText().toString();
        if (memberName.equals("")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isContainSpecialChar(memberName)) {
            Toast.makeText(this, "姓名不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // Limit 12 as measured by Utils.isStringTooLong; saveMemberInfo repeats the check on the
        // trimmed name.
        if (Utils.isStringTooLong(memberName, 12)) {
            Toast.makeText(this, "姓名过长!", Toast.LENGTH_SHORT).show();
            return;
        }
        saveMemberInfo();
    }

    /**
     * 上传基本信息
     */
    public void saveMemberInfo() {
        String memberName = me_info_name_et.getText().toString().trim();
        // Since sex is only ever 1 or 2, gender ends up equal to sex and the 0 default is not
        // sent.
        Integer gender = 0;
        String hasDriveLicense = "0";
        if (Utils.isContainSpecialChar(memberName)) {
            Toast.makeText(this, "姓名不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }

        if (sex == 1) {
            gender = 1;
        } else if (sex == 2) {
            gender = 2;
        }
        if (memberName.equals("")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isStringTooLong(memberName, 12)) {
            Toast.makeText(this, "姓名过长!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberName", memberName);
        params.put("gender", gender + "");
        params.put("hasDrivingLicense", hasDriveLicense);
        // The request user carries only id, name and gender; saveInfo adds the photo URL when
        // there is a new upload.
        ZybUser zybUser = new ZybUser();
        zybUser.setId(user.getId());
        zybUser.setName(memberName);
        zybUser.setGender(gender+"");
        saveInfo(zybUser);
    }

    /**
     * 上传头像
     */
    public void uploadHeadPic() {
        // 获取图片
        Intent intent_upload = new Intent(Intent.ACTION_PICK, null);
        intent_upload.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent_upload, REQUESTCODE_PICK);

    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri, int requestCode) {
        // The crop output is a fixed file, temp_crop.jpg, overwritten on every crop.
        String filename = "/temp_crop.jpg";
        String path = getSDCardPath();
        File file = new File(path + filename);
        imageCropUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop app needs read access when the source is a FileProvider content Uri from the
        // camera.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // aspectX aspectY是宽高的比例
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // requestCode chooses the result branch: 3 handles a camera crop and 4 a gallery crop.
        startActivityForResult(intent, requestCode);
    }

    private void setPicToView(Intent picdata) {
        picdata.getExtras();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the man button counts as woman, so sex is always 1 or 2.
        if (manRadioButton.getId() == checkedId) {
            manRadioButton.setChecked(true);
            womenRadioButton.setChecked(false);
            sex = 1;
        } else {
            manRadioButton.setChecked(false);
            womenRadioButton.setChecked(true);
            sex = 2;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hintKeyBoard(View view) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only while an input method is active, using the clicked view's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 获取sdcard路径
     */
    public static String getSDCardPath() {
        // The root of external storage is shared by the camera file and the crop file.
        File sdcardDir = null;
        sdcardDir = Environment.getExternalStorageDirectory();
        return sdcardDir.getPath();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so cleanup happens while the activity is still intact.
        recycleAllBitmap();
        super.onDestroy();
    }

    private void recycleAllBitmap() {
    }

}
