/*
 * Lets the user add a new baby record or edit an existing one (name, gender, birthday and an
 * optional avatar), then saves it through ServiceConnetor.saveUserBaby. onCreate reads the intent
 * extras, builds the views and the date picker, and prepares the camera output Uri. The avatar
 * flow runs in order: takePhoto or pickPhoto, then a system crop into a fixed temp file, handled
 * in onActivityResult. setDoPhotoResultView then saves the bitmap and checkToken fetches an upload
 * token on a worker thread and uploads the file with the Qiniu UploadManager. The returned key
 * becomes imgeUrl, which submit sends with the form fields.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.action.api.ICertAction;
import com.garvizo.helper.EmsHelper;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.util.SoftInputUtil;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBabyActivity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView me_info_photo_img;
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone, btn_home;
    private TextView navTopBtnRight,tv_birthday,baby_birthday;
    String tv_kins;
    /**
     * Gallery Uri from the SELECT_PIC_BY_PICK_PHOTO result; it becomes the input of the gallery
     * crop step.
     */
    private Uri photoUri;
    private RelativeLayout ry_poto;

    /**
     * Request codes that onActivityResult dispatches on: 1 and 2 start camera capture and gallery
     * pick, and 3 and 4 are the crop steps that follow each of them.
     */
    public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT = 3;
    public static final int SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT = 4;
    private EditText baby_name;
    private Button btn_add_baby;
    private LinearLayout mBirthLayout;
    private RadioGroup rg_sex;
    ICertAction action;
    /**
     * isFromBabyList only chooses the analytics event name on submit; isFormEdit switches the
     * title, prefilling, the birthday lock, sending the record id and the is_from_edit flag.
     */
    private boolean isFromBabyList,isFormEdit;
    private RadioButton tv_boy,tv_girl;
    /**
     * Kept in step with the radio group by its listener; it stays "1" if the user never touches
     * the group.
     */
    String gender = "1"; //1：男 ，2：女
    /**
     * Both are set only in the successful upload callback; an empty imgeUrl makes submit leave
     * photoUrl unset.
     */
    String qiniukey = "";//七牛返回key
    String imgeUrl = "";//七牛头像url

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby);
        action = HelperApplication.createApp(ICertAction.class);
        isFromBabyList = getIntent().getBooleanExtra("isFromBabyList",false);
        isFormEdit = getIntent().getBooleanExtra("isFormEdit",false);
        // May be null when the extra is absent; initView prefills only when it is non-null.
        mZybUserChildrenVO = (ZybUserChildrenVO) getIntent().getSerializableExtra("baby_data");

        // Must run after the extras are read, because initView prefills from isFormEdit and
        // mZybUserChildrenVO.
        initView();

        if(isFormEdit){
            tv_title.setText("编辑宝宝");
        }else {
            tv_title.setText("添加宝宝");
        }

        initTimePicker();

        String toDayPath = getSDCardPath();

        // The camera writes the full photo to temp.jpg in the external storage root, and the crop
        // step later reads it back through imageUri.
        File imageTemFile = new File(toDayPath, "temp"
                + ".jpg");
        imageUri = Uri.fromFile(imageTemFile);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(this, "com.garvizo.zyb.fileprovider", imageTemFile);
        }

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * imageUri is fixed in onCreate and reused as crop input for camera photos; imageCropUri is
     * reassigned by every startPhotoZoom call.
     */
    private Uri imageUri;
    private ContentValues values;
    private Uri imageCropUri;

    /**
     * 保存裁剪后的图片并上传到七牛
     *
     * @param data
     */
    public void setDoPhotoResultView(Bitmap data) {

        // The current time in milliseconds makes each saved file name distinct, giving
        // licenseFrontImg-<millis>.jpg.
        String fileName = System.currentTimeMillis() + "";
        fileName = String.format("licenseFrontImg-%s.jpg",
                fileName);
        // checkToken uploads whatever path is in licenseFrontImg, so this assignment has to come
        // before the call.
        licenseFrontImg = ImageUtils.saveFile(this,fileName, data);
        checkToken();
    }

    private String licenseFrontImg = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step ends the flow here and leaves the avatar
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera wrote straight to imageUri, so data is not read in this case.
            case SELECT_PIC_BY_TAKE_PHOTO:
                startPhotoZoom(imageUri,SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT);//imageUri为Uri类型

                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                // The gallery returns the chosen image's Uri in the result intent.
                photoUri = data.getData();
                startPhotoZoom(photoUri, SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT);
                break;
            // Both crop cases read imageCropUri, the output file that startPhotoZoom asked the
            // cropper to write.
            case SELECT_PIC_BY_TAKE_PHOTO_AFTER_CUT:

                //imageCropUri 就是裁剪后的图片的Uri
                try {
                    Bitmap image = ImageUtils.decodeUri(this, imageCropUri);
                    Bitmap bitmap = ImageUtils.decodeUri(this, imageUri);
                    setDoPhotoResultView(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


                break;

            case SELECT_PIC_BY_PICK_PHOTO_AFTER_CUT:
                //相册选择一样要进行裁剪
                try {

                    Bitmap image = ImageUtils.decodeUri(this, imageCropUri);
                    // Only gallery crops pass through ImageUtils.imageZoom with scale 50 before
                    // saving; camera crops are saved as decoded.
                    double scale=50;
                    image=ImageUtils.imageZoom(image,scale);
                    setDoPhotoResultView(image);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                break;

        }

    }
    /**
     * Opens the system crop activity for a square 1:1 crop with 300 by 300 output written to
     * temp_crop.jpg. Every crop overwrites that same file, and the result returns under the code
     * given as type (3 or 4).
     */
    public void startPhotoZoom(Uri uri, int type) {
        String toDayPath = getSDCardPath();
        File imageTemFile = new File(toDayPath, "temp_crop"
                + ".jpg");
        imageCropUri = Uri.fromFile(imageTemFile);
        Intent intent = new Intent("com.android.camera.action.CROP");//裁剪图片
        // Lets the crop app read a content Uri that came from the FileProvider or the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", 1);//裁剪时宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);//输出时宽高
        intent.putExtra("outputY", 300);
        intent.putExtra("output", imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, type);
    }
    /**
     * 返回外部存储的路径
     *
     * @return
     */
    public String getSDCardPath() {
        // Root of external storage; both temp.jpg and temp_crop.jpg are placed here.
        return Environment.getExternalStorageDirectory().getPath();
    }
    //相册选取图片处理
    public void pickPhoto() {
        values = new ContentValues();
        // Picks from the MediaStore external images collection; the result arrives under
        // SELECT_PIC_BY_PICK_PHOTO.
        Intent albumintent = new Intent(Intent.ACTION_PICK, null);
        albumintent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(albumintent, SELECT_PIC_BY_PICK_PHOTO);
    }

    //拍照处理
    public void takePhoto() {
        // Storage and camera permissions are checked one at a time, both with request code 888.
        // When one is missing, takePhoto only asks for it and returns, so capture starts only on a
        // later call once both are granted.
        if (ContextCompat.checkSelfPermission(AddBabyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 888);
        } else {
//            对于Android6.0以上动态权限申请
            if (ContextCompat.checkSelfPermission(AddBabyActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 888);
            } else {
                // Capture requires mounted external storage, because the output file lives there.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    //把图片保存至指定的文件夹
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
                    } else {
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // return-data false keeps the image out of the result intent; the full
                        // photo goes only to EXTRA_OUTPUT.
                        intent.putExtra("return-data", false);
                        intent.putExtra("outputFormat",
                                Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true);
                        startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
                    }
                } else {
                    Toast.makeText(AddBabyActivity.this, "内存卡不存在", Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }


    private TimePickerView pvTime;
    /**
     * Builds a date-only picker (year, month and day shown; hour, minute and second hidden) that
     * opens on the current date, bounded by startDate and endDate.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900,12,30);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 12, 1);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date date1 = new Date();
                // Compares milliseconds against the current time; a later date shows a toast and
                // leaves tv_birthday unchanged.
                if(date.getTime() > date1.getTime()){
                    Toast.makeText(AddBabyActivity.this,"请选择正确的宝宝出生日期",Toast.LENGTH_SHORT).show();
                }else {
                    tv_birthday.setText(getTime(date));
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }
    private String getTime(Date date) {
        // The yyyy-MM-dd pattern pads month and day to two digits, the same pattern initView uses
        // when prefilling, so submit always sends one format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Shows a non-cancelable loading dialog, fetches a token on a new thread and hands it to a
     * Handler, which parses it and starts the upload. The dialog is dismissed either in the upload
     * callback or on a parse failure.
     */
    public void checkToken() {
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(
                AddBabyActivity.this, "正在加载中");

        dialog.setCancelable(false);
        dialog.show();

        // A no-argument Handler binds to the creating thread's Looper; checkToken is reached from
        // onActivityResult on the main thread, so handleMessage and the view updates run there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle b = msg.getData();

                String url = b.getString("url");
                try {
                    // The response must be JSON whose "data" field holds the token; otherwise the
                    // catch shows a network toast and closes the dialog.
                    JSONObject jsonObject = new JSONObject(url);
                    String token = jsonObject.getString("data");


                    UploadManager uploadManager = new UploadManager();
                    // A null key lets the storage service name the object, and the assigned name
                    // is read back from res under "key".
                    uploadManager.put(licenseFrontImg, null, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key,
                                                     ResponseInfo info,
                                                     JSONObject res) {

                                    // Dismissed on every completion; on a failed upload the avatar
                                    // and imgeUrl stay as they were, with no message.
                                    dialog.dismiss();

                                    if (info.isOK()) {
                                        try {
                                            qiniukey = res.getString("key");
                                            // The stored URL is the files base plus the returned
                                            // key, and the avatar view shows that same Uri.
                                            final Uri uri = Uri.parse(HelperApplication.filesUrl("http://cdn.example/") + qiniukey);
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
                    ToastUtil.show("网络异常，请检查您的网络");
                    dialog.dismiss();
                }

            }
        };

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                String re = EmsHelper.Update(HelperApplication.getQiniuToken);// 获取头像的七牛token
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                b.putString("url", re);
                msg.setData(b);
                handler.sendMessage(msg);

            }
        };
        // The token request is a blocking network call, so it runs off the main thread; the result
        // returns only through the handler message.
        new Thread(runnable).start();

    }
    private void initView() {
        me_info_photo_img = (SimpleDraweeView) findViewById(R.id.me_info_photo_img);
        me_info_photo_img.setOnClickListener(this);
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

        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_birthday.setOnClickListener(this);
        baby_birthday = (TextView) findViewById(R.id.baby_birthday);
        baby_birthday.setOnClickListener(this);
        baby_name = (EditText) findViewById(R.id.baby_name);
        mBirthLayout = (LinearLayout) findViewById(R.id.birth_layout);
        mBirthLayout.setOnClickListener(this);
        btn_add_baby = (Button) findViewById(R.id.btn_add_baby);
        btn_add_baby.setOnClickListener(this);
        tv_boy = (RadioButton)findViewById(R.id.tv_boy);
        tv_girl = (RadioButton) findViewById(R.id.tv_girl);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);

        // Keeps gender, text colours and icons of both buttons consistent. Bounds are set by hand
        // because setCompoundDrawables draws with the bounds as given, not intrinsic ones.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == tv_girl.getId()) {
                    SoftInputUtil.hideKeyboard(tv_girl);
                    gender= "2";

                    tv_girl.setTextColor(getColor(R.color.color_3a73ff));
                    tv_boy.setTextColor(getColor(R.color.gray));
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.girl_select);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_girl.setCompoundDrawables(rightDrawable, null, null, null);
                    Drawable boyrightDrawable = getResources().getDrawable(R.drawable.boy_normal);
                    boyrightDrawable.setBounds(0, 0, boyrightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_boy.setCompoundDrawables(boyrightDrawable, null, null, null);
                } else if (checkedId == tv_boy.getId()) {
                    SoftInputUtil.hideKeyboard(tv_boy);
                    gender= "1";

                    tv_girl.setTextColor(getColor(R.color.gray));
                    tv_boy.setTextColor(getColor(R.color.color_3a73ff));
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.boy_select);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                            rightDrawable.getMinimumHeight());
                    tv_boy.setCompoundDrawables(rightDrawable, null, null, null);
                    Drawable girlrightDrawable = getResources().getDrawable(R.drawable.girl_normal);
                    girlrightDrawable.setBounds(0, 0, girlrightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_girl.setCompoundDrawables(girlrightDrawable, null, null, null);
                }
            }
        });
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, genderStr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tv_birthday.setOnClickListener(this);

        // rg_sex.check fires the listener above, so gender and the button styling are updated
        // through it rather than set here.
        if(isFormEdit && mZybUserChildrenVO != null){
            baby_name.setText(mZybUserChildrenVO.getName());
            baby_name.setSelection(baby_name.getText().length());
            tv_birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(mZybUserChildrenVO.getBirthday()));
            if("1".equals(mZybUserChildrenVO.getGender())){
                rg_sex.check(tv_boy.getId());
            }else {
                rg_sex.check(tv_girl.getId());
            }
        }


    }

    final String[] genderStr = {"请选择宝宝与我的关系","爸爸","妈妈", "爷爷", "奶奶", "阿姨", "叔叔","外公", "外婆"};
    private ZybUserChildrenVO mZybUserChildrenVO;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.baby_birthday:
                SoftInputUtil.hideKeyboard(baby_birthday);
                pvTime.show(v);
                break;
            case R.id.tv_birthday:
                // In edit mode the birthday can change only when getChilrenId returns null;
                // otherwise a toast refuses. This branch dereferences mZybUserChildrenVO, so edit
                // mode expects the baby_data extra.
                if(isFormEdit){
                    if(mZybUserChildrenVO.getChilrenId() == null){
                    SoftInputUtil.hideKeyboard(tv_birthday);
                    pvTime.show(v);
                }else {
                    ToastUtil.show("不能修改出生时间");
                }
                }else {
                    SoftInputUtil.hideKeyboard(tv_birthday);
                    pvTime.show(v);
                }

                break;
            case R.id.btn_add_baby:
                SoftInputUtil.hideKeyboard(btn_add_baby);
                // The event is counted before submit validates, so it is recorded even when
                // validation then fails.
                if(isFromBabyList) {
                    JAnalyticsUtils.onCountEvent(this, "mybaby_list_baby_add_finish");
                }else {
                    JAnalyticsUtils.onCountEvent(this, "baby_detail_finish");
                }
                submit();
                break;
            case R.id.me_info_photo_img:
                // Offers two choices, camera or album; each leads back into onActivityResult and
                // then the crop flow.
                new ActionSheetDialog(AddBabyActivity.this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("拍照",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {

                                        takePhoto();

                                    }
                                })
                        .addSheetItem("从手机相册选择",
                                ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {

                                        pickPhoto();

                                    }
                                }).show();
                break;
            case R.id.btn_home:
                Intent intent1 = new Intent(this, MainActivity.class);
                // Clears the task so MainActivity becomes its new root instead of sitting above
                // this screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            default:
                break;
        }
    }

    /**
     * Checks the name first and the birthday second, stopping at the first failure with a toast.
     * Then builds the record and sends it; the activity closes only when the server reports
     * success.
     */
    private void submit() {

        String name = baby_name.getText().toString().trim();


        // validate
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入宝宝姓名");
            return;
        }

        // getTime and the edit prefill always write yyyy-MM-dd, so this fixed label still showing
        // means no date was picked.
        if ("宝宝生日".equals(tv_birthday.getText().toString().trim())) {
            ToastUtil.show("请选择宝宝的出生日期");
            return;
        }

        ZybUserChildrenVO user = new ZybUserChildrenVO();
        user.setZybUser(MainActivity.userID);
        user.setName(name);
        // The photo URL is included only after a successful upload, so an edit without a new photo
        // leaves photoUrl unset.
        if(!"".equals(imgeUrl)){
            user.setPhotoUrl(imgeUrl);
        }

        user.setBirthdayStr(tv_birthday.getText().toString().trim());
        user.setGender(gender);

        // Only an edit carries the existing record's id; a new record is sent without one.
        if(isFormEdit){
            user.setId(mZybUserChildrenVO.getId());
        }

        // The loading transformer shows a dialog during the call; the request runs on the io
        // scheduler and the result is handled on the main thread.
        ServiceConnetor.saveUserBaby(user).compose(LoadingTransformer.applyLoading(AddBabyActivity.this, "正在加载..")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult responseResult) {
                        super.onNext(responseResult);
                        // A code of 1 counts as success. An edit also stores true under
                        // is_from_edit through SPUtil before the activity finishes.
                        if(responseResult != null && responseResult.code == 1){
                            if(isFormEdit){
                                SPUtil.put("is_from_edit",true);
                                ToastUtil.show("修改成功");
                            }else {
                                ToastUtil.show("添加成功");
                            }
                            finish();
                        }else {
                            // Any other code shows the server's msg and keeps the form open for
                            // another attempt.
                            ToastUtil.show(responseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
