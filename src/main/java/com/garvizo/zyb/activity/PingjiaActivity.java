/*
 * Lets the user rate an item and submit a text review, with an optional picked photo, through
 * `action.evalSave`. The intent extra "data1" is the item id and "data2" a type code. When the
 * type is "3", the third rating bar and its label are hidden and the other two labels are changed.
 * A tap on the photo area starts an image pick. `onActivityResult` decodes the chosen image into
 * the shared `bitmap` field, and `save()` later compresses and Base64-encodes it into the request.
 * A permission result with code 1 can place a phone call.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.Result;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybProductEval;
import com.garvizo.orm.ZybFeedback;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Response;

public class PingjiaActivity extends BaseActivity {

    private IAppAction action;

    @BindView(R.id.feedback_ratingBar1)
    RatingBar feedback_ratingBar1;
    @BindView(R.id.feedback_ratingBar2)
    RatingBar feedback_ratingBar2;
    @BindView(R.id.feedback_ratingBar3)
    RatingBar feedback_ratingBar3;
    @BindView(R.id.tv_pingjia_name1)
    TextView tv_pingjia_name1;
    @BindView(R.id.tv_pingjia_name2)
    TextView tv_pingjia_name2;
    @BindView(R.id.tv_pingjia_name3)
    TextView tv_pingjia_name3;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.cb_pingjia)
    CheckBox cb_pingjia;

    String id;
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        id = getIntent().getStringExtra("data1");
        type = getIntent().getStringExtra("data2");
        // Type "3" leaves two visible rating bars; any other type keeps all three.
        if (type.equals("3")){
            feedback_ratingBar3.setVisibility(View.GONE);
            tv_pingjia_name3.setVisibility(View.GONE);
            tv_pingjia_name1.setText("名字满意");
            tv_pingjia_name2.setText("服务态度");
        }
        // Each listener writes the rating it receives back onto the same bar, which already holds
        // that value.
        feedback_ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                feedback_ratingBar1.setRating(rating);
            }
        });
        feedback_ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                feedback_ratingBar2.setRating(rating);
            }
        });
        feedback_ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                feedback_ratingBar3.setRating(rating);
            }
        });

        tv_title.setText("评价");

        // The checkbox state is read directly in `save()`, so nothing is done when it changes.
        cb_pingjia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }


    /**
     * ButterKnife routes clicks from these six view ids into this single handler.
     */
    @OnClick({R.id.btn_submit, R.id.edit_linearlayout, R.id.btn_pre, R.id.btn_phone, R.id.btn_home, R.id.image_linearlayout3})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                save();
                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent mIntent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // `MainActivity` starts as the only one.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
                break;
            // Tapping the text area gives focus to the input field and moves the cursor to the end
            // of its text.
            case R.id.edit_linearlayout:
                content.setFocusable(true);
                content.setFocusableInTouchMode(true);
                content.requestFocus();
                content.requestFocusFromTouch();
                content.setSelection(content.getText().length());
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // When the keyboard is active for the field, it is first hidden (flag 2 is the
                // value of HIDE_NOT_ALWAYS) and then toggled, so the toggle always starts from a
                // hidden keyboard.
                if (inputManager.isActive(content)) {
                     /*
                      * open or close soft keyboard
                      */
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                break;
            case R.id.image_linearlayout3:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*"); /* 设置相片类型 */
                // Request code 1 is what `onActivityResult` checks for; the permission callback
                // also uses 1, but through a separate callback, so the two do not collide.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void save() {
        // Empty text stops the submission: the field gets focus, a toast is shown, and no network
        // call is made.
        if (TextUtils.isEmpty(content.getText())) {
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);
            content.requestFocus();
            content.requestFocusFromTouch();
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            // This object only serves to hold the Base64 image, which is copied into `eval.pic`
            // further down; with no picked image the picture stays unset.
            final ZybFeedback item = new ZybFeedback();
            item.setQuser(user.getId());
            item.setContent(content.getText().toString());
            if (bitmap != null) {
                byte[] bytes = ImageUtils.compressImage(bitmap);
                item.setPic(Base64.encodeToString(bytes, Base64.DEFAULT));
            }
            String fb = "操作便捷=" + feedback_ratingBar1.getRating() + "；界面美观=" + feedback_ratingBar2.getRating() + "；使用流畅=" + feedback_ratingBar3.getRating();
            ZybProductEval eval = new ZybProductEval();
            eval.setContent(content.getText().toString());
            eval.setProductId(id);
            // Each score is the first character of the float's string form, so only whole stars
            // are kept: 4.5 gives "4.5" and then "4", and 0.0 gives "0".
            eval.setAscore(String.valueOf(feedback_ratingBar1.getRating()).substring(0, 1));
            eval.setBscore(String.valueOf(feedback_ratingBar2.getRating()).substring(0, 1));
            // The third score is sent only when type is "1".
            if (type.equals("1")){
                eval.setCscore(String.valueOf(feedback_ratingBar3.getRating()).substring(0, 1));
            }
            // A checked box is sent as "1" and an unchecked one as "2".
            eval.setShowName(cb_pingjia.isChecked()?"1":"2");
            eval.pic = item.getPic();
            eval.setApplyUser(user.getName());
            // The dialog cannot be cancelled by the user, so each callback path below must close
            // it itself.
            final WaitProgressDialog dialog = new WaitProgressDialog(this,
                    "正在加载中", R.drawable.animation_wait_progress);
            dialog.setCancelable(false);
            dialog.show();
            action.evalSave(eval).enqueue(new retrofit2.Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (response.isSuccessful()) {
                        WaitProgressDialog.closeDialog(dialog);
                        Result r = response.body();
                        // A positive `code` in the body means success, and the screen then closes;
                        // any other value shows the server's `msg`.
                        if (r.code > 0) {
                            Toast.makeText(PingjiaActivity.this, "评价成功", Toast.LENGTH_LONG).show();
                            PingjiaActivity.this.finish();
                        } else {
                            Toast.makeText(PingjiaActivity.this, "提交错误：" + r.msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-2xx HTTP status is shown to the user by its number.
                        WaitProgressDialog.closeDialog(dialog);
                        Toast.makeText(PingjiaActivity.this, "提交错误：" + response.code(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    t.printStackTrace();
                    WaitProgressDialog.closeDialog(dialog);
                    Toast.makeText(PingjiaActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (imageReturnedIntent != null) {
            // -1 is Activity.RESULT_OK; a cancelled pick or a null intent changes nothing.
            if (resultCode == -1) {
                if (requestCode == 1) {
                    // A thumbnail from the "data" extra is stored first; it stays in place only if
                    // opening the URI below throws an IOException.
                    bitmap = (Bitmap) imageReturnedIntent.getParcelableExtra("data");
                    try {
                        ContentResolver resolver = getContentResolver();
                        //照片的原始资源地址
                        Uri originalUri = imageReturnedIntent.getData();
                        //使用ContentProvider通过URI获取原始图片
                        InputStream in = resolver.openInputStream(originalUri);
                        Bitmap photo = BitmapFactory.decodeStream(in);
                        if (in != null) {
                            in.close();
                        }
                        // `decodeStream` returns null for content it cannot decode, and `bitmap`
                        // is then cleared, so `save()` sends no picture.
                        bitmap = photo;
                        //显示图片附加布局
                        image_linearlayout1.setVisibility(View.VISIBLE);
                        image_linearlayout3.setVisibility(View.VISIBLE);
                        image.setImageBitmap(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds the chosen image between `onActivityResult` and `save()`; null means no picture.
     */
    Bitmap bitmap = null;
    @BindView(R.id.image_linearlayout1)
    LinearLayout image_linearlayout1;
    @BindView(R.id.image_linearlayout3)
    LinearLayout image_linearlayout3;
    @BindView(R.id.edit_linearlayout)
    LinearLayout edit_linearlayout;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only request code 1 is handled; the call proceeds only when the first result is granted.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If CALL_PHONE is still not granted, the permission is requested again with the
                // same code, which brings control back here.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                    return;
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            } else {
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
