/*
 * Shows a feedback form with a subject, a body, an optional picture and four star ratings, and
 * posts it through the IAppAction service. onCreate binds the views, creates the service and
 * pre-fills the subject from the optional "data" extra. Both picker rows start a gallery pick with
 * request code 1. onActivityResult decodes the returned URI into the shared bitmap field and
 * switches which image rows are visible. save() later compresses and Base64-encodes that bitmap
 * into the feedback item. The ratings are not set on the item; they are joined into a separate
 * text string that is sent with it.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.garvizo.orm.ZybFeedback;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ImageUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.MyAlertDialog;

import java.io.FileNotFoundException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every view field below is injected by ButterKnife.bind in onCreate and stays null until that
 * call has run.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.feedback_ratingBar1)
    RatingBar feedback_ratingBar1;
    @BindView(R.id.feedback_ratingBar2)
    RatingBar feedback_ratingBar2;
    @BindView(R.id.feedback_ratingBar3)
    RatingBar feedback_ratingBar3;
    @BindView(R.id.feedback_ratingBar4)
    RatingBar feedback_ratingBar4;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.edit_linearlayout)
    LinearLayout editLinearlayout;
    @BindView(R.id.image_linearlayout1)
    LinearLayout imageLinearlayout1;
    @BindView(R.id.image_linearlayout2)
    LinearLayout imageLinearlayout2;
    @BindView(R.id.image_linearlayout3)
    LinearLayout imageLinearlayout3;

    /**
     * Created once in onCreate; save() uses its saveFeedback call to send the form.
     */
    private IAppAction action;
    /**
     * Holds the last picked image. While it is null, save() leaves the item's picture unset, so a
     * picture is optional.
     */
    private Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must happen before any view is touched, because the subject field and the rating
        // bars are used right after.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        // The extra is optional. When it is absent the subject stays empty and the user must type
        // one before save() will send.
        String mtitle = getIntent().getStringExtra("data");
        if (mtitle != null) {
            title.setText(mtitle);
        }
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
        feedback_ratingBar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                feedback_ratingBar4.setRating(rating);
            }
        });

        tv_title.setText("反馈意见");
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    /**
     * One handler serves every clickable view. The two image rows start the same picker with
     * request code 1, which is the code onActivityResult checks.
     */
    @OnClick({R.id.btn_pre, R.id.btn_submit, R.id.image_linearlayout2, R.id.btn_my_feedback, R.id.btn_phone, R.id.btn_home, R.id.edit_linearlayout, R.id.image_linearlayout3})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                Intent mIntent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
                // becomes the only screen. finish() then closes this screen as well.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
                break;
            case R.id.btn_submit:
                save();
                break;
            case R.id.edit_linearlayout:
                // Makes the body field focusable and focused, then places the caret after any text
                // already typed.
                content.setFocusable(true);
                content.setFocusableInTouchMode(true);
                content.requestFocus();
                content.requestFocusFromTouch();
                content.setSelection(content.getText().length());
                /*打开软键盘*/
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive(content)) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.SHOW_FORCED);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.image_linearlayout2:
                // ACTION_PICK with an image MIME type lets the user choose a picture. The result
                // comes back to onActivityResult under request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.image_linearlayout3:
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setType("image/*");
                startActivityForResult(intent2, 1);
                break;
            case R.id.btn_my_feedback:
                HelperApplication.start(this, MyFeedbackActivity.class, 0);
                break;
            case R.id.btn_phone:
                // Hands the call to AndroidUtils along with the service number and a label.
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            default:
                break;
        }
    }

    /**
     * Checks the subject first and the body second, so only the first empty field gets focus and a
     * warning. Nothing is sent until both fields hold text.
     */
    private void save() {
        if (TextUtils.isEmpty(title.getText())) {
            title.setFocusable(true);
            title.setFocusableInTouchMode(true);
            title.requestFocus();
            title.requestFocusFromTouch();
            Toast.makeText(FeedbackActivity.this, "主题不能为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(content.getText())) {
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);
            content.requestFocus();
            content.requestFocusFromTouch();
            Toast.makeText(FeedbackActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
        } else {

            ZybFeedback item = new ZybFeedback();
            // user comes from BaseActivity; its id marks who sent the feedback.
            item.setQuser(user.getId());
            item.setTitle(title.getText().toString());
            item.setContent(content.getText().toString());
            if(bitmap != null) {
                // The bitmap is compressed by ImageUtils and then encoded with Base64.DEFAULT,
                // which wraps the text with line breaks.
                item.setPic(Base64.encodeToString(ImageUtils.compressImage(bitmap), Base64.DEFAULT));
            }
            // For ratings 4, 5, 3.5 and 2 the string becomes 操作便捷=4.0；界面美观=5.0；使用流畅=3.5；功能实用=2.0,
            // with each float printed with its decimal and the pairs separated by full-width
            // semicolons.
            String log = "操作便捷=" + feedback_ratingBar1.getRating() + "；界面美观=" + feedback_ratingBar2.getRating() +
                    "；使用流畅=" + feedback_ratingBar3.getRating() + "；功能实用=" + feedback_ratingBar4.getRating();
            // enqueue sends the request asynchronously. Retrofit on Android delivers these
            // callbacks on the main thread, which is why they can show toasts and dialogs
            // directly.
            action.saveFeedback(item, log)
                    .enqueue(new retrofit2.Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            try {
                                // The body is read only when the HTTP status is successful. A
                                // positive code means the server accepted the feedback; otherwise
                                // the server's msg is shown.
                                if (response.isSuccessful()) {
                                    Result r = response.body();
                                    if(r.code > 0) {// 成功
                                        // The dialog cannot be cancelled, so the user must press
                                        // one of its two buttons. Both buttons dismiss it and
                                        // close this screen.
                                        final MyAlertDialog dialog = new MyAlertDialog(FeedbackActivity.this, true, "查看反馈", "关闭", "反馈成功", "感谢您用心写的反馈意见！");
                                        dialog.setOnPositiveListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                // The positive button also opens the list of the
                                                // user's own feedback before this screen finishes.
                                                HelperApplication.start(FeedbackActivity.this, MyFeedbackActivity.class, 0);
                                                FeedbackActivity.this.finish();
                                            }
                                        });
                                        dialog.setOnNegativeListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                FeedbackActivity.this.finish();
                                            }
                                        });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }else{
                                        Toast.makeText(FeedbackActivity.this, "提交错误：" + r.msg, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception ex) {
                                // Any exception thrown while handling the response ends up here
                                // and is reported with a generic submit-error toast.
                                ex.printStackTrace();
                                Toast.makeText(FeedbackActivity.this, "提交错误", Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            // Reached on transport errors such as having no network, where no HTTP
                            // response was received.
                            t.printStackTrace();
                            Toast.makeText(FeedbackActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }


    /**
     * Only a successful pick that returns data under request code 1 is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*相册*/
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 1) {
                bitmap = (Bitmap) data.getParcelableExtra("data");
                try {
                    // Decodes the picked image from its content URI. If the URI cannot be opened,
                    // the exception is logged and the rows keep their current visibility.
                    bitmap = ImageUtils.decodeUri(this, data.getData());
                    // After a pick, the preview row is shown and the first picker row is hidden.
                    // The other picker row stays visible so the user can replace the image.
                    imageLinearlayout1.setVisibility(View.VISIBLE);
                    imageLinearlayout2.setVisibility(View.GONE);
                    imageLinearlayout3.setVisibility(View.VISIBLE);
                    image.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to doNext, which handles request code 1.
        doNext(requestCode, grantResults);

    }

    /*授权以后继续后面的操作*/
    private void doNext(int requestCode, int[] grantResults) {

        // Only request code 1 is handled. If it was granted, CALL_PHONE is checked again: when it
        // is still missing it is requested again with code 1, so this method runs once more;
        // otherwise the call is placed. If it was denied, a toast tells the user to enable the
        // phone permission.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                String fuhaoPhone = "4000000000";
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    String phoneNum = fuhaoPhone;
                    // ACTION_CALL dials at once without the dialer's confirmation, which is why
                    // CALL_PHONE must be held before it is started.
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }

            } else {
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }

    }
}
