/*
 * Verifies a phone number by SMS code before sending the user on to registration or password
 * recovery. The intent extra data sets type, which is sent along with the code request and later
 * chooses the next screen. sendMessage asks the server for a code and, on success, starts a
 * 60-second countdown driven by smRunnable and smHandler that keeps getCheckCode disabled. submit
 * sends the typed code to validCode and, on success, opens the next screen with the phone number
 * and finishes. The two TextWatchers gate the buttons, and onDestroy stops the countdown.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.CryptUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoPasswordLoginActivity extends BaseActivity {
    private IAppAction action;
    @BindView(R.id.getCheckCode)
    Button getCheckCode;
    @BindView(R.id.nextStep)
    Button nextStep;

    private EditText mobilePhone;
    private EditText checkCode;
    private ImageView checkCode_del_iv;
    private ImageView mobile_del_iv;
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone;
    private ImageView btn_home;
    /**
     * Read from the data extra: it goes into the code request and token as status, and after
     * validation "1" leads to RegisterActivity while any other value leads to
     * GetBackPasswordActivity.
     */
    private String type;

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_password_login);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        type=getIntent().getStringExtra("data");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback and message stops the countdown, so smHandler cannot
        // post to the button after the activity is destroyed.
        smHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("校验手机");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        // The phone and home header buttons are hidden on this screen, so only the back button is
        // active.
        btn_phone.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);

        mobilePhone = (EditText) findViewById(R.id.mobilePhone);
        mobile_del_iv = (ImageView) findViewById(R.id.mobile_del_iv);
        checkCode = (EditText) findViewById(R.id.checkCode);
        checkCode_del_iv = (ImageView) findViewById(R.id.checkCode_del_iv);


        mobilePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon appears whenever the phone field has text; clearing through
                // mobile_del_iv runs this again and hides it.
                if (s.length() > 0) {
                    mobile_del_iv.setVisibility(View.VISIBLE);
                } else {
                    mobile_del_iv.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The request button is enabled only for exactly 11 characters and only when no
                // countdown is running (second at 0 or below), so editing the number during the
                // countdown does not re-enable it.
                if (s.toString().length() == 11 && second <= 0) {
                    getCheckCode.setEnabled(true);
                } else {
                    getCheckCode.setEnabled(false);
                }

            }
        });

        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled as soon as the code field holds any text; submit still checks
                // the trimmed value.
                if (s.length() > 0) {

                    nextStep.setEnabled(true);
                } else {
                    nextStep.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


    }

    @OnClick({R.id.btn_pre, R.id.mobile_del_iv, R.id.getCheckCode, R.id.nextStep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.mobile_del_iv:
                // Setting empty text fires the phone watcher, which hides this icon and disables
                // the request button.
                mobilePhone.setText("");
                break;
            case R.id.getCheckCode:

                String mobilePhoneString = mobilePhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhoneString)) {
                    Toast.makeText(NoPasswordLoginActivity.this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                sendMessage(mobilePhoneString);//发送验证码的方法
                break;
            case R.id.nextStep:

                submit();

                break;
        }

    }

    /**
     * 发送短信
     */

    public void sendMessage(String mobile) {
        // The dialog cannot be cancelled; every branch of both callbacks below closes it.
        final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();

        // The token is the MD5 of the status and mobile pairs concatenated with a fixed suffix, in
        // this exact order, and is sent with the request.
        String token = CryptUtils.md5("status=" + type + "mobile=" + mobile + "YOUR_SIGN_SECRET");

        action.sendCode(mobile, type, token).enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                try {
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                        WaitProgressDialog.closeDialog(dialog);
                        return;
                    }
                    // A null body throws inside the try and lands in the catch, which closes the
                    // dialog and shows the service-error toast.
                    BeanResult<String> r = response.body();
                    // A positive code means the server sent the SMS; zero or a negative code shows
                    // the server's msg.
                    if (r.code > 0) {
                        getCheckCode.setEnabled(false);
                        // The countdown is reset to 60, and any queued run is removed before
                        // posting, so a repeated success never leaves two countdown loops running.
                        second = 60;
                        smHandler.removeCallbacks(smRunnable);
                        smHandler.post(smRunnable);
                        smCode = r.data;
                        Toast.makeText(getApplicationContext(), "已发送短信，请注意查看", Toast.LENGTH_LONG)
                                .show();

                        WaitProgressDialog.closeDialog(dialog);
                    } else {
                        Toast.makeText(getApplicationContext(), "发送短信失败：" + r.msg, Toast.LENGTH_LONG).show();
                        WaitProgressDialog.closeDialog(dialog);
                    }
                } catch (Exception e) {
                    WaitProgressDialog.closeDialog(dialog);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<BeanResult<String>> call, Throwable t) {
                WaitProgressDialog.closeDialog(dialog);
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Remaining countdown seconds; it starts at 0, which lets the phone watcher enable the request
     * button before any code has been sent.
     */
    private int second;
    private String smCode = null;
    /**
     * Each run reads second: while it is positive, the runnable schedules itself again in one
     * second and sends a tick message; at 0 it sends the finish message and stops rescheduling.
     */
    Runnable smRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            if (second <= 0) {
                message.what = 2;
            } else {
                message.what = 1;
                smHandler.postDelayed(this, 1000);
            }
            // The message is queued for now and the next run one second later, so the handler
            // decrements second before the runnable reads it again.
            smHandler.sendMessage(message);

        }
    };
    /**
     * Created on the main thread during activity construction, so its messages are handled on the
     * UI thread where the button may be changed.
     */
    Handler smHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The post-decrement shows the value before lowering it: the first tick displays
                // 60 and leaves 59, and after 60 ticks second reaches 0 and the next run sends the
                // finish message.
                getCheckCode.setText((second--) + "秒");
            } else {
                // When the countdown ends, the button becomes a re-send prompt and is enabled
                // whatever the phone field currently holds.
                getCheckCode.setText("重新获取验证码");
                getCheckCode.setEnabled(true);
            }
        }
    };

    /**
     * Both fields are trimmed and must be non-empty before the blocking dialog is shown and the
     * code is sent for validation.
     */
    private void submit() {

        String mobilePhoneString = mobilePhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobilePhoneString)) {
            Toast.makeText(NoPasswordLoginActivity.this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String checkCodeString = checkCode.getText().toString().trim();

        if (TextUtils.isEmpty(checkCodeString)) {
            Toast.makeText(NoPasswordLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();

        action.validCode(mobilePhoneString, checkCodeString).enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                try {
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                        WaitProgressDialog.closeDialog(dialog);
                        return;
                    }
                    BeanResult<String> r = response.body();
                    // On a positive code the phone number is passed on to the screen chosen by
                    // type, and this activity finishes; otherwise the dialog is closed and the
                    // server's msg is shown.
                    if (r.code > 0) {

                        if(type.equals("1")){
                            HelperApplication.start(NoPasswordLoginActivity.this, RegisterActivity.class, mobilePhoneString);
                        }else{
                            HelperApplication.start(NoPasswordLoginActivity.this, GetBackPasswordActivity.class, mobilePhoneString);

                        }
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "短信校验失败：" + r.msg, Toast.LENGTH_LONG).show();
                        WaitProgressDialog.closeDialog(dialog);
                    }
                } catch (Exception e) {
                    WaitProgressDialog.closeDialog(dialog);
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<BeanResult<String>> call, Throwable t) {
                WaitProgressDialog.closeDialog(dialog);
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });

    }


}
