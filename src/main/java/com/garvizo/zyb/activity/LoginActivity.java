/*
 * Runs a login screen with two modes, switched by the btn_register label: phone plus password, and
 * phone plus an SMS code. onCreate gets the code-mode views through initView, binds the
 * password-mode views through ButterKnife, wires the text watchers, then refills the phone and
 * password saved in SPUtil. Asking for a code calls sendCode with an MD5 token. On success it
 * starts a 60-second countdown, driven by smRunnable and smHandler through the shared second
 * field. A successful login stores the credentials and the returned User, registers the phone as a
 * JPush alias through mHandler, and opens MainActivity.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.User;
import com.garvizo.util.CryptUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mobilePhone, checkCode, password;
    private Button btn_submit, btn_register1, getCheckCode;
    private TextView btn_register, btn_forget;
    private ImageView mobile_del_iv2, checkCode_del_iv;
    IAppAction action;
    private LinearLayout ly_dongtai, ly_password, ly_denglu;
    /**
     * Sent as the status value to sendCode and included in the string hashed for its token.
     */
    private String type = "3";
    /**
     * Seconds left in the code countdown; zero or below means no countdown is running, which the
     * mobilePhone watcher checks before enabling getCheckCode.
     */
    private int second;
    WaitProgressDialog dialog;
    /**
     * These bound fields belong to the password panel; passWord is bound to the same R.id.password
     * view that initView stores in password.
     */
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    EditText passWord;
    @BindView(R.id.mobile_del_iv)
    ImageView mobile_del_iv;
    @BindView(R.id.mobile_del_iv1)
    ImageView mobile_del_iv1;
    String nickName, avatarUrl;
    /**
     * One countdown tick: while second is positive it reposts itself after 1000 ms and asks
     * smHandler to show the count. Once second reaches zero it stops reposting and sends the reset
     * message instead. Starting at 60, ticks at 0 to 59 seconds show 60 down to 1, and the tick at
     * 60 seconds resets the button.
     */
    Runnable smRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            if (second <= 0) {
                msg.what = 2;
            } else {
                msg.what = 1;
                smHandler.postDelayed(this, 1000);
            }
            smHandler.sendMessage(msg);
        }
    };
    /**
     * Runs on the main thread and updates getCheckCode: what 1 shows the remaining seconds,
     * anything else restores the retry label and re-enables the button.
     */
    Handler smHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Post-decrement shows the current value and then lowers it, so the next run of
                // smRunnable sees the smaller number and the last tick finds zero.
                getCheckCode.setText(second-- + "秒");
            } else {
                getCheckCode.setText("重新获取验证码");
                getCheckCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // initView must run before binding, and binding before mobileEditChangedListener, which
        // uses the bound mobile and passWord fields.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        passWord.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mobileEditChangedListener();
        // Refilling after the watchers are attached lets them react: the delete icons appear, and
        // a saved 11-digit phone moves focus to the password box.
        if (!TextUtils.isEmpty(SPUtil.get("mobile", "").toString())) {
            mobile.setText(SPUtil.get("mobile", "").toString());
        }
        if (!TextUtils.isEmpty(SPUtil.get("passWord", "").toString())) {
            passWord.setText(SPUtil.get("passWord", "").toString());
        }
    }

    @OnClick({R.id.mobile_del_iv, R.id.getCheckCode, R.id.btn_submit, R.id.btn_register, R.id.mobile_del_iv1, R.id.btn_forget})
    @Override
    public void onClick(View v) {
        String mobilePhoneString;
        switch (v.getId()) {
            case R.id.mobile_del_iv:
                mobile.setText("");  //清空文本框的文本
                break;

            case R.id.getCheckCode:
                mobilePhoneString = mobilePhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobilePhoneString)) {
                    Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendMessage(mobilePhoneString);
                break;

            case R.id.btn_submit:
                // The label names the mode one click would switch to, so "phone code login" on the
                // label means the password panel is showing. That path passes a null code, which
                // makes login validate the password fields.
                if ("手机验证码登录".equals(btn_register.getText().toString())) {
                    login(mobile.getText().toString(), null, passWord.getText().toString());
                } else {
                    String CheckCode = checkCode.getText().toString().trim();
                    if (TextUtils.isEmpty(CheckCode)) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Code mode sends a null password and skips login's own validation; only the
                    // code's emptiness is checked here.
                    login(mobilePhone.getText().toString(), checkCode.getText().toString(), null);
                }
                break;
            case R.id.mobile_del_iv1:
                passWord.setText("");
                break;
            case R.id.mobile_del_iv2:
                mobilePhone.setText("");
                break;
            case R.id.checkCode_del_iv:
                checkCode.setText("");
                break;
            // Toggles the panels and flips the label to the other mode. The code panel hides
            // btn_register1 and btn_forget; the password panel shows them again.
            case R.id.btn_register:
                if ("手机验证码登录".equals(btn_register.getText().toString())) {
                    btn_register.setText("账号密码登录");
                    ly_dongtai.setVisibility(View.VISIBLE);
                    btn_register1.setVisibility(View.GONE);
                    btn_forget.setVisibility(View.GONE);
                    ly_password.setVisibility(View.GONE);
                } else {
                    btn_register.setText("手机验证码登录");
                    ly_password.setVisibility(View.VISIBLE);
                    ly_dongtai.setVisibility(View.GONE);
                    btn_register1.setVisibility(View.VISIBLE);
                    btn_forget.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_forget:
                // Both buttons open NoPasswordLoginActivity with value 1 and differ only in the
                // last argument, "2" here and "1" for btn_register1.
                HelperApplication.start(this, NoPasswordLoginActivity.class, 1, "2");
                break;
            case R.id.btn_register1:
                HelperApplication.start(this, NoPasswordLoginActivity.class, 1, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Requests an SMS code for the given phone behind a non-cancelable wait dialog. Every path
     * through the callbacks, including exceptions thrown while reading the body, closes the dialog
     * and shows a toast.
     */
    public void sendMessage(final String mobile) {
        final WaitProgressDialog dialog = new WaitProgressDialog(LoginActivity.this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.setCancelable(false);
        dialog.show();
        // Concatenates status, type, mobile and a fixed suffix with no separators, then MD5-hashes
        // it into the token sent with the request.
        String str = "status=" + type + "mobile=" + mobile + "YOUR_SIGN_SECRET";
        String token = CryptUtils.md5(str);
        Call<BeanResult<String>> call = action.sendCode(mobile, type, token);
        call.enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                try {
                    if (response.isSuccessful()) {
                        BeanResult<String> r = response.body();
                        // A positive code means the server accepted the request; only then does
                        // the countdown start, with the button disabled.
                        if (r.code > 0) {
                            getCheckCode.setEnabled(false);
                            second = 60;
                            smHandler.post(smRunnable);
                            Toast.makeText(getApplicationContext(), "已发送短信，请注意查看", Toast.LENGTH_LONG).show();
                            WaitProgressDialog.closeDialog(dialog);
                        } else {
                            Toast.makeText(getApplicationContext(), "发送短信失败：" + r.msg, Toast.LENGTH_LONG).show();
                            WaitProgressDialog.closeDialog(dialog);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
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
     * Time of the last back press, used to require a second press within 2000 ms before exiting.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press, or one more than 2 s after the previous, only warns and records the
            // time; a second press within 2 s finishes and exits the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null code marks password mode, and only that mode checks the mobile and passWord fields
     * here, focusing and toasting the first empty one. The tell and password arguments are sent as
     * given, alongside the device type from HelperApplication.
     */
    private void login(final String tell, String code, String password) {
        if (code == null) {
            if (TextUtils.isEmpty(mobile.getText())) {
                mobile.setFocusable(true);
                mobile.setFocusableInTouchMode(true);
                mobile.requestFocus();
                mobile.requestFocusFromTouch();
                Toast.makeText(LoginActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(passWord.getText())) {
                passWord.setFocusable(true);
                passWord.setFocusableInTouchMode(true);
                passWord.requestFocus();
                passWord.requestFocusFromTouch();
                Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Stored in the field so the anonymous callback can dismiss it on success or failure.
        dialog = new WaitProgressDialog(LoginActivity.this, "正在加载中", R.drawable.animation_wait_progress);
        dialog.show();
        action.login(tell, password, HelperApplication.get(LoginActivity.this).getDeviceType(), code).enqueue(new Callback<BeanResult<User>>() {
            @Override
            public void onResponse(Call<BeanResult<User>> call, final Response<BeanResult<User>> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    BeanResult<User> r = response.body();
                    // On a positive code it registers the push alias, saves the phone and password
                    // for the next launch, and persists the returned User under "my_user". It then
                    // publishes the user id through MainActivity.userID before opening
                    // MainActivity and finishing.
                    if (r.code > 0) {
                        setAlias(tell);//设置别名推送
                        SPUtil.put("mobile", tell);
                        SPUtil.put("passWord", passWord.getText().toString());
                        SPUtil.saveObject(LoginActivity.this, "my_user", r.data);
                        // Reads the User back from storage to fill nickName and avatarUrl, so
                        // these come from the saved copy rather than straight from r.data.
                        User user = (User) SPUtil.readObject(LoginActivity.this, "my_user");
                        nickName = user.getName();
                        avatarUrl = user.getPhotoUrl();
                        MainActivity.userID = r.data.id;
                        LogUtil.i(MainActivity.userID);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), r.msg
                                , Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<User>> call, Throwable t) {
                dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Wires the password panel: each delete icon follows whether its field is empty, and an
     * 11-character phone moves focus to passWord.
     */
    private void mobileEditChangedListener() {
        mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    mobile_del_iv.setVisibility(View.VISIBLE);
                } else {
                    mobile_del_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 11, so typing past 11 or deleting back to
                // 11 refocuses the password again.
                if (s.toString().length() == 11) {
                    passWord.setFocusable(true);
                    passWord.setFocusableInTouchMode(true);
                    passWord.requestFocus();
                    passWord.requestFocusFromTouch();
                }
            }
        });
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    mobile_del_iv1.setVisibility(View.VISIBLE);
                } else {
                    mobile_del_iv1.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Handles both the IME Done action set in onCreate and a hardware Enter key;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Toast.makeText(getApplicationContext(), "完成", Toast.LENGTH_LONG).show();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and messages so smRunnable stops touching getCheckCode
        // after the screen is gone.
        smHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    private void initView() {
        mobilePhone = (EditText) findViewById(R.id.mobilePhone);
        mobile_del_iv2 = (ImageView) findViewById(R.id.mobile_del_iv2);
        mobile_del_iv2.setOnClickListener(this);
        getCheckCode = (Button) findViewById(R.id.getCheckCode);
        getCheckCode.setOnClickListener(this);
        checkCode = (EditText) findViewById(R.id.checkCode);
        checkCode_del_iv = (ImageView) findViewById(R.id.checkCode_del_iv);
        checkCode_del_iv.setOnClickListener(this);
        ly_dongtai = (LinearLayout) findViewById(R.id.ly_dongtai);
        password = (EditText) findViewById(R.id.password);
        ly_password = (LinearLayout) findViewById(R.id.ly_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_register1 = (Button) findViewById(R.id.btn_register1);
        btn_register = (TextView) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_forget = (TextView) findViewById(R.id.btn_forget);
        btn_forget.setOnClickListener(this);
        btn_register1.setOnClickListener(this);
        mobilePhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    mobile_del_iv2.setVisibility(View.VISIBLE);
                } else {
                    mobile_del_iv2.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button is usable only for an exactly 11-character phone and when no
                // countdown is running, so editing the number mid-countdown cannot re-enable it
                // early.
                if (s.toString().length() == 11 && second <= 0) {
                    getCheckCode.setEnabled(true);
                } else {
                    getCheckCode.setEnabled(false);
                }
            }
        });
        checkCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    checkCode_del_iv.setVisibility(View.VISIBLE);
                } else {
                    checkCode_del_iv.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ly_denglu = (LinearLayout) findViewById(R.id.ly_denglu);
    }


    /**
     * Checks the code-panel phone, the code and the password in that order after trimming, and
     * stops with a toast at the first empty one.
     */
    private void submit() {
        // validate
        String mobilePhoneString = mobilePhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobilePhoneString)) {
            Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        String checkCodeString = checkCode.getText().toString().trim();
        if (TextUtils.isEmpty(checkCodeString)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        String passwordString = password.getText().toString().trim();
        if (TextUtils.isEmpty(passwordString)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * The message what that mHandler treats as a request to set the JPush alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Receives JPush's result for an alias request. 0 is logged as success; 6002 (timeout)
     * schedules the same alias again through mHandler after 60 s; any other code is logged as an
     * error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    /**
     * Runs alias requests on the main looper, so the first attempt from setAlias and the delayed
     * retries from mAliasCallback all go through one path.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Set<String> tags = new HashSet<String>();
                    tags.add("car_driver");

                    Log.d(TAG, "Set alias in handler.");

                    // Sends the alias carried in msg.obj with null tags; the result comes back to
                    // mAliasCallback, which may queue another MSG_SET_ALIAS.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Queues the alias request instead of calling JPush directly, so it shares the handler path
     * used for retries.
     */
    private void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
