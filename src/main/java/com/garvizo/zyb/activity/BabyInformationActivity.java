/*
 * Shows one child record passed in the launching intent under "data" and lets the user edit it.
 * The form is filled with the record's name, birthday, photo and gender. A new photo comes from
 * the camera or the gallery, goes through a crop activity, and is saved to a local file. An upload
 * token is then fetched on a worker thread and the file is sent with the Qiniu UploadManager; the
 * resulting URL is kept in imgeUrl. submit copies the form into zybUserChildren and saves it
 * through ICertAction.saveUserBaby, and the delete button calls deleteMyBaby with the record's id.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.helper.EmsHelper;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.ActionSheetDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 宝宝信息
 */

public class BabyInformationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_pre, btn_phone, btn_home;
    private TextView tv_title;
    private TextView navTopBtnRight;
    private TextView textView6;
    private RelativeLayout me_info_photo_left_ll;//头像
    private SimpleDraweeView me_info_photo_img;//头像图片
    private Button btn_add_baby, btn_delete_baby;

    private RelativeLayout ry_poto;

    /**
     * The record being edited, read from the intent in onCreate before initView runs. The gender
     * listener and submit write back into this same object, so submit sends the edited copy.
     */
    ZybUserChildrenVO zybUserChildren;
    private EditText et_name;//姓名

    /**
     * Service built by HelperApplication.createApp; both the save call and the delete call go
     * through it.
     */
    ICertAction action;

    private RadioButton me_info_man_radio;
    private RadioButton me_info_women_radio;
    private RadioGroup me_info_sex_radio_group;
    private EditText me_info_name_et;
    private TextView tvDate;

    /**
     * Local path of the last processed photo, written by setDoPhotoResultView. checkToken uploads
     * whatever path this holds, so it has to be set before checkToken is called.
     */
    private String licenseFrontImg = "";
    /**
     * Codes 1 and 2 start the camera and the gallery. Codes 3 and 4 are the crop requests that
     * follow them, so onActivityResult can tell which source a cropped image came from.
     */
    public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT = 3;
    public static final int SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT = 4;
    /**
     * imageUri is the fixed camera target built in initView, photoUri is the gallery pick, and
     * imageCropUri is the crop output set in startPhotoZoom.
     */
    private Uri imageUri, photoUri, imageCropUri;
    private ContentValues values;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_information);
        action = HelperApplication.createApp(ICertAction.class);
        // The launching intent must carry this Serializable extra, because initView dereferences
        // it right away.
        zybUserChildren = (ZybUserChildrenVO) getIntent().getSerializableExtra("data");
        initView();
        initTimePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    protected void refreshData() {
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        btn_phone.setVisibility(View.GONE);

        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);

        btn_home.setVisibility(View.GONE);
        textView6 = (TextView) findViewById(R.id.textView6);
        me_info_photo_left_ll = (RelativeLayout) findViewById(R.id.me_info_photo_left_ll);
        me_info_photo_img = (SimpleDraweeView) findViewById(R.id.me_info_photo_img);
        me_info_name_et = (EditText) findViewById(R.id.me_info_name_et);

        et_name = (EditText) findViewById(R.id.et_name);
        me_info_man_radio = (RadioButton) findViewById(R.id.me_info_man_radio);
        me_info_women_radio = (RadioButton) findViewById(R.id.me_info_women_radio);
        me_info_sex_radio_group = (RadioGroup) findViewById(R.id.me_info_sex_radio_group);
        tv_title.setText("宝宝信息");

        tvDate = (TextView) findViewById(R.id.tvDate);

        // The name and birthday are prefilled from the record, with the birthday formatted as
        // yyyy-MM-dd by getTime. The photo is loaded only when the record has a URL.
        et_name.setText(zybUserChildren.getName().toString());
        tvDate.setText(getTime(zybUserChildren.getBirthday()));
        if (zybUserChildren.getPhotoUrl() != null) {
            Uri uri = Uri.parse(zybUserChildren.getPhotoUrl());
            me_info_photo_img.setImageURI(uri);
        }
        // Gender code "1" checks the man radio; any other value, "2" included, checks the women
        // radio.
        if (zybUserChildren.getGender().equals("1")) {
            me_info_man_radio.setChecked(true);
        } else {
            me_info_women_radio.setChecked(true);
        }
        // The listener is attached after the initial setChecked calls, so prefilling does not
        // rewrite the gender. Later taps store "1" for the man radio and "2" otherwise.
        me_info_sex_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == me_info_man_radio.getId()) {
                    zybUserChildren.setGender("1");
                } else {
                    zybUserChildren.setGender("2");
                }
            }
        });

        btn_add_baby = (Button) findViewById(R.id.btn_add_baby);
        btn_add_baby.setOnClickListener(this);
        String sdCardPath = getSDCardPath();
        File imageFile = new File(sdCardPath + "/temp.jpg");
        imageUri = Uri.fromFile(imageFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.garvizo.zyb.fileprovider", imageFile);
        }

        ry_poto = (RelativeLayout) findViewById(R.id.ry_poto);
        ry_poto.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        btn_delete_baby = (Button) findViewById(R.id.btn_delete_baby);
        btn_delete_baby.setOnClickListener(this);

    }

    /**
     * 图片上传到七牛
     */
    String qiniukey = "";
    /**
     * imgeUrl stays empty until an upload succeeds. submit replaces the record's photo URL only
     * when this is non-empty.
     */
    String imgeUrl = "";

    /**
     * Shows a loading dialog that cannot be cancelled, then fetches an upload token on a new
     * thread and hands the response to the main thread through a Handler. The Handler parses the
     * token and uploads licenseFrontImg with a null key, then reads the key returned in the
     * response. On success it shows the image from the files base URL plus that key and stores the
     * URL in imgeUrl.
     */
    public void checkToken() {
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(this, "正在加载中");
        dialog.setCancelable(false);
        dialog.show();
        // The Handler is created on the calling UI thread, so handleMessage runs there and may
        // touch views. The worker thread only carries the raw response string across.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String string = msg.getData().getString("url");
                try {
                    // The token response is JSON with the upload token in its "data" field. A
                    // parse failure dismisses the dialog and shows a network error toast.
                    JSONObject jsonObject = new JSONObject(string);
                    String string1 = jsonObject.getString("data");
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(licenseFrontImg, null, string1, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // The dialog is dismissed on every completion. A failed upload changes
                            // nothing else, so imgeUrl keeps its previous value.
                            dialog.dismiss();
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                try {
                                    qiniukey = res.getString("key");
                                    qiniukey = res.getString("key");

                                    // The public URL is the base returned by filesUrl with the
                                    // server-assigned key appended.
                                    String qiniUrl = HelperApplication.filesUrl("http://cdn.example/") + qiniukey;
                                    Uri uri = Uri.parse(qiniUrl);
                                    me_info_photo_img.setImageURI(uri);
                                    imgeUrl = uri.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show("网络异常，请检查您的网络");
                }

            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // This is a blocking network call, which is why it runs on its own thread rather
                // than the UI thread.
                String re = EmsHelper.Update(HelperApplication.getQiniuToken);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("url", re);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 选择图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the camera, gallery or crop keeps the
        // current photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to imageUri through EXTRA_OUTPUT, so data is not read here and
                // that file is sent to crop.
                case SELECT_PIC_BY_TAKE_PHOTO:
                    startPhotoZoom(imageUri, SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    // The gallery returns the picked image's URI in the result intent.
                    photoUri = data.getData();
                    startPhotoZoom(photoUri, SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT);
                    break;
                case SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT:
                    Bitmap bitmap = null;
                    try {
                        // Reads the file written by the crop that startPhotoZoom pointed at
                        // imageCropUri.
                        bitmap = ImageUtils.decodeUri(this, imageCropUri);
                        ImageUtils.decodeUri(this, imageUri);

                        setDoPhotoResultView(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT:
                    try {
                        // Unlike the camera branch, the gallery crop is passed through
                        // ImageUtils.imageZoom with 50.0 before it is saved and uploaded.
                        Bitmap bitmap1 = ImageUtils.imageZoom(ImageUtils.decodeUri(this, imageCropUri), 50.0);
                        setDoPhotoResultView(bitmap1);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Sets imageCropUri before launching, so onActivityResult later decodes the file this crop
     * writes. It asks the crop activity for a 1:1 aspect, 300 by 300 JPEG output in temp_crop.jpg.
     * The code argument, 3 or 4, picks the branch that handles the result.
     */
    public void startPhotoZoom(Uri uri, int code) {
        String sdCardPath = getSDCardPath();
        File imageFile = new File(sdCardPath + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(imageFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop app open content URIs, such as the FileProvider camera URI
        // on newer Android versions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("output", imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, code);
    }

    public void setDoPhotoResultView(Bitmap bitmap) {
        // The current time in milliseconds gives each photo a distinct name of the form
        // licenseFrontImg-<millis>.jpg.
        String userid = System.currentTimeMillis() + "";
        String fileName = String.format("licenseFrontImg-%s.jpg", userid);
        licenseFrontImg = ImageUtils.saveFile(this, fileName, bitmap);
        checkToken();
    }

    public String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Opens a gallery pick over MediaStore's external images, limited to image types; the result
     * returns with code 2.
     */
    public void pickPhoto() {
        values = new ContentValues();
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Checks the storage permission first and then the camera permission. If either is missing,
     * only that one is requested and nothing is launched, so the user must tap again after
     * granting. With both granted, mounted external storage is still required; otherwise a toast
     * reports the card is missing.
     */
    public void takePhoto() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    888);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 888);
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N the camera app gets read and write grants on the FileProvider URI.
            // Older versions get the file URI plus extra capture hints.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
            } else {
                intent.setAction("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
            }
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Stops with a toast when the trimmed name is empty. Otherwise it copies the name, the
     * birthday text from tvDate and any newly uploaded photo URL into the record and saves it.
     * Result code 1 shows a success toast and closes the screen; any other code shows the server's
     * msg. A non-2xx response only dismisses the dialog.
     */
    private void submit() {
        // validate
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入宝宝真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!"".equals(imgeUrl)) {
            zybUserChildren.setPhotoUrl(imgeUrl);
        }
        zybUserChildren.setName(name);
        // Sends the displayed yyyy-MM-dd text as-is, so the text getTime writes into tvDate is the
        // saved format.
        zybUserChildren.setBirthdayStr(tvDate.getText().toString().trim());

        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(this, "正在加载中");
        dialog.setCancelable(false);
        dialog.show();
        action.saveUserBaby(zybUserChildren).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    Result baseVO = response.body();
                    if (baseVO.code == 1) {
                        Toast.makeText(BabyInformationActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        BabyInformationActivity.this.finish();
                    } else {
                        Toast.makeText(BabyInformationActivity.this, baseVO.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                com.garvizo.util.ToastUtil.show(t.getMessage());
                dialog.dismiss();
            }
        });

    }

    private TimePickerView pvTime;

    private void initTimePicker() {
        // The picker opens on the current date, and its bounds are fixed start and end Calendars.
        // Calendar months are zero-based, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvDate.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with the month and day zero-padded to two digits, for example the fifth of March
     * becomes YYYY-03-05. A new formatter is built on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_add_baby:
                submit();
                break;
            case R.id.ry_poto:
                // Sheet with a camera option and an album option; it can be closed neither by the
                // back-cancel flag nor by touching outside.
                new ActionSheetDialog(this).builder()
                        .setCancelable(false)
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
            case R.id.tvDate:
                pvTime.show();
                break;
            case R.id.btn_delete_baby:
                // Logs the analytics event first, then deletes by the record's id right away, with
                // no confirmation and no loading dialog. Success finishes the screen; a server
                // failure toasts its msg.
                JAnalyticsUtils.onCountEvent(this, "mybaby_list_delete");
                action.deleteMyBaby(zybUserChildren.getId()).enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        if (response.isSuccessful()) {
                            Result baseVO = response.body();
                            if (baseVO.code == 1) {
                                Toast.makeText(BabyInformationActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                BabyInformationActivity.this.finish();
                            } else {
                                Toast.makeText(BabyInformationActivity.this, baseVO.msg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(BabyInformationActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.btn_phone:
                //拨打客服
                String phone = "4000000000";
                AndroidUtils.callPhone(this, phone, "客服电话");
                break;
            case R.id.btn_home:
                //跳转到首页
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }
}
