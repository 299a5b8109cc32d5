/*
 * Lets the user rate a name result with three rows of five star images and write a comment. The
 * rating is posted as a ZybEval through IAppAction.updateStatusForEval, with the product id from
 * "data1" and the name id from "data2". Only the third row (image11–image15) sets the score, from
 * 1 to 5; the first two rows only redraw their own stars. save() requires a non-empty comment,
 * fills the item and sends it asynchronously. The callback shows a success dialog that returns to
 * a fresh MainActivity, or a toast with the server message, HTTP code or network failure.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.Result;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybEval;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.MyAlertDialog;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyNamedEvaluationActivity extends BaseActivity {

    /**
     * Stars form three independent rows: image1–image5, image6–image10 and image11–image15.
     * Tapping in one row never changes another.
     */
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.image7)
    ImageView image7;
    @BindView(R.id.image8)
    ImageView image8;
    @BindView(R.id.image9)
    ImageView image9;
    @BindView(R.id.image10)
    ImageView image10;
    @BindView(R.id.image11)
    ImageView image11;
    @BindView(R.id.image12)
    ImageView image12;
    @BindView(R.id.image13)
    ImageView image13;
    @BindView(R.id.image14)
    ImageView image14;
    @BindView(R.id.image15)
    ImageView image15;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.edit_linearlayout)
    LinearLayout editLinearlayout;

    /**
     * Filled from the "data1" and "data2" extras and sent unchanged as the first two request
     * arguments.
     */
    String productId;
    String nameId;


    /**
     * The evaluation being built; the score is set by star taps, and the content, time and user
     * are set by save().
     */
    ZybEval item;

    IAppAction action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_named_evaluation);

        ButterKnife.bind(this);

        productId = getIntent().getStringExtra("data1");
        nameId = getIntent().getStringExtra("data2");

        action = HelperApplication.createApp(IAppAction.class);

        item = new ZybEval();
        // Score starts at 0 and stays 0 unless a third-row star is tapped. save() does not check
        // it, so a score of 0 can be submitted.
        item.setScore(0);
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }


    //设置评分
    @OnClick({R.id.btn_submit, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5,
    R.id.image6, R.id.image7, R.id.image8, R.id.image9, R.id.image10, R.id.image11, R.id.image12,
    R.id.image13, R.id.image14, R.id.image15, R.id.edit_linearlayout})
    public void OnClick(View view){
        // In each row, tapping star n lights stars 1 to n and dims the rest. For example, tapping
        // image3 lights image1–image3 and dims image4 and image5; a later tap on image2 dims
        // image3 again.
        switch (view.getId()){
            case R.id.btn_submit:
                save();
                break;
            // First-row taps change only images, not the item.
            case R.id.image1:
                image1.setImageResource(R.drawable.ic_star_active);
                image2.setImageResource(R.drawable.ic_star_normal);
                image3.setImageResource(R.drawable.ic_star_normal);
                image4.setImageResource(R.drawable.ic_star_normal);
                image5.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image2:
                image1.setImageResource(R.drawable.ic_star_active);
                image2.setImageResource(R.drawable.ic_star_active);
                image3.setImageResource(R.drawable.ic_star_normal);
                image4.setImageResource(R.drawable.ic_star_normal);
                image5.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image3:
                image1.setImageResource(R.drawable.ic_star_active);
                image2.setImageResource(R.drawable.ic_star_active);
                image3.setImageResource(R.drawable.ic_star_active);
                image4.setImageResource(R.drawable.ic_star_normal);
                image5.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image4:
                image1.setImageResource(R.drawable.ic_star_active);
                image2.setImageResource(R.drawable.ic_star_active);
                image3.setImageResource(R.drawable.ic_star_active);
                image4.setImageResource(R.drawable.ic_star_active);
                image5.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image5:
                image1.setImageResource(R.drawable.ic_star_active);
                image2.setImageResource(R.drawable.ic_star_active);
                image3.setImageResource(R.drawable.ic_star_active);
                image4.setImageResource(R.drawable.ic_star_active);
                image5.setImageResource(R.drawable.ic_star_active);
                break;
            // Second-row taps likewise change only images.
            case R.id.image6:
                image6.setImageResource(R.drawable.ic_star_active);
                image7.setImageResource(R.drawable.ic_star_normal);
                image8.setImageResource(R.drawable.ic_star_normal);
                image9.setImageResource(R.drawable.ic_star_normal);
                image10.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image7:
                image6.setImageResource(R.drawable.ic_star_active);
                image7.setImageResource(R.drawable.ic_star_active);
                image8.setImageResource(R.drawable.ic_star_normal);
                image9.setImageResource(R.drawable.ic_star_normal);
                image10.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image8:
                image6.setImageResource(R.drawable.ic_star_active);
                image7.setImageResource(R.drawable.ic_star_active);
                image8.setImageResource(R.drawable.ic_star_active);
                image9.setImageResource(R.drawable.ic_star_normal);
                image10.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image9:
                image6.setImageResource(R.drawable.ic_star_active);
                image7.setImageResource(R.drawable.ic_star_active);
                image8.setImageResource(R.drawable.ic_star_active);
                image9.setImageResource(R.drawable.ic_star_active);
                image10.setImageResource(R.drawable.ic_star_normal);
                break;
            case R.id.image10:
                image6.setImageResource(R.drawable.ic_star_active);
                image7.setImageResource(R.drawable.ic_star_active);
                image8.setImageResource(R.drawable.ic_star_active);
                image9.setImageResource(R.drawable.ic_star_active);
                image10.setImageResource(R.drawable.ic_star_active);
                break;
            // Third-row taps set the score to the star's position in the row: image11 gives 1 and
            // image15 gives 5. Tapping image13 therefore lights three stars and stores 3.
            case R.id.image11:
                image11.setImageResource(R.drawable.ic_star_active);
                image12.setImageResource(R.drawable.ic_star_normal);
                image13.setImageResource(R.drawable.ic_star_normal);
                image14.setImageResource(R.drawable.ic_star_normal);
                image15.setImageResource(R.drawable.ic_star_normal);
                item.setScore(1);
                break;
            case R.id.image12:
                image11.setImageResource(R.drawable.ic_star_active);
                image12.setImageResource(R.drawable.ic_star_active);
                image13.setImageResource(R.drawable.ic_star_normal);
                image14.setImageResource(R.drawable.ic_star_normal);
                image15.setImageResource(R.drawable.ic_star_normal);
                item.setScore(2);
                break;
            case R.id.image13:
                image11.setImageResource(R.drawable.ic_star_active);
                image12.setImageResource(R.drawable.ic_star_active);
                image13.setImageResource(R.drawable.ic_star_active);
                image14.setImageResource(R.drawable.ic_star_normal);
                image15.setImageResource(R.drawable.ic_star_normal);
                item.setScore(3);
                break;
            case R.id.image14:
                image11.setImageResource(R.drawable.ic_star_active);
                image12.setImageResource(R.drawable.ic_star_active);
                image13.setImageResource(R.drawable.ic_star_active);
                image14.setImageResource(R.drawable.ic_star_active);
                image15.setImageResource(R.drawable.ic_star_normal);
                item.setScore(4);
                break;
            case R.id.image15:
                image11.setImageResource(R.drawable.ic_star_active);
                image12.setImageResource(R.drawable.ic_star_active);
                image13.setImageResource(R.drawable.ic_star_active);
                image14.setImageResource(R.drawable.ic_star_active);
                image15.setImageResource(R.drawable.ic_star_active);
                item.setScore(5);
                break;
            // Tapping the surrounding layout moves focus into the comment field.
            case R.id.edit_linearlayout:
                content.setFocusable(true);
                content.setFocusableInTouchMode(true);
                content.requestFocus();
                content.requestFocusFromTouch();
                // Placing the selection at the text length puts the cursor after the last
                // character, e.g. at 4 for a four-character comment.
                content.setSelection(content.getText().length());
                //启动键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is touched only when the input method considers the field active;
                // it is hidden from the focused window and then toggled.
                if (inputMethodManager.isActive(content)){
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }

    }

    /**
     * Validates the comment, completes the item and submits it; nothing is sent when the comment
     * is empty.
     */
    private void save(){
        // isEmpty is true for null or zero-length text, so a comment of only spaces still passes.
        if (TextUtils.isEmpty(content.getText())){
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_LONG).show();
        } else {
            item.setContent(content.getText().toString());
            // The time is the device clock at the moment of submission, not when the screen
            // opened.
            item.setTime(new Date());
            // The user id comes from the user field available to this activity; the score is
            // whatever the star taps left, possibly 0.
            item.setUser(user.getId());

            // The request is queued asynchronously. Retrofit on Android delivers these callbacks
            // on the main thread, so they can show toasts and dialogs directly.
            action.updateStatusForEval(productId, nameId, item).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // Non-2xx responses are reported with their status code. A body code greater
                    // than 0 means the evaluation was accepted.
                    if (response.isSuccessful()){
                        if (response.body().code > 0){
                            MyAlertDialog dialog = new MyAlertDialog(BabyNamedEvaluationActivity.this, false, "确认", null, null, "评价成功！");
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog is dismissed before navigating. The cleared task
                                    // then removes this activity along with the earlier name
                                    // screens.
                                    dialog.dismiss();
                                    Intent intent = new Intent(BabyNamedEvaluationActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                            // Non-cancelable, so the confirm button, which leads home, is the only
                            // way out.
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            // A body code of 0 or less counts as failure; the server's msg is
                            // shown beside the prefix.
                            Toast.makeText(BabyNamedEvaluationActivity.this, "评价失败：" + response.body().msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Shows the HTTP status, e.g. "评价失败：500".
                        Toast.makeText(BabyNamedEvaluationActivity.this, "评价失败：" + response.code(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // Called when no HTTP response was obtained or it could not be processed; the
                    // user sees a generic network-failure toast.
                    t.printStackTrace();
                    Toast.makeText(BabyNamedEvaluationActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
