/*
 * Lets a user set a password for the mobile number passed in the "data" extra and register it. The
 * submit button runs register, which posts the mobile and password in a ZybUser. On a positive
 * code with user data, it stores the credentials and the user, sets MainActivity.userID and starts
 * MainActivity as the only task. Every other outcome closes the wait dialog and shows a toast,
 * leaving this page open so the user can submit again.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybUser;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册：手机号已由 NoPasswordLoginActivity 用短信验证码校验过（extra "data"），
 * 在这里设置密码并注册，成功后即为登录状态，进入主页。
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.register_mobile)
    TextView registerMobile;
    @BindView(R.id.password)
    EditText password;

    /**
     * Set once in onCreate from the "data" extra and used both for the label and as the registered
     * mobile; it is null when the extra is absent.
     */
    private String mobile;
    private IAppAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        // Read after the views are bound, so the label below can show it straight away.
        mobile = getIntent().getStringExtra("data");
        tv_title.setText("注册");
        registerMobile.setText(mobile);
    }

    @OnClick({R.id.btn_pre, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Going back only finishes this page; nothing is sent or stored.
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_submit:
                register();
                break;
            default:
                break;
        }
    }

    private void register() {
        // isEmpty is true for null or zero-length text; a password made only of spaces passes and
        // is sent as typed.
        if (TextUtils.isEmpty(password.getText())) {
            password.requestFocus();
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        final String psw = password.getText().toString();
        ZybUser zybUser = new ZybUser();
        zybUser.setMobile(mobile);
        zybUser.setPassword(psw);
        final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
        // Not cancelable, so back cannot dismiss it and the page stays blocked until one of the
        // callbacks closes it.
        dialog.setCancelable(false);
        dialog.show();
        action.register(zybUser).enqueue(new retrofit2.Callback<BeanResult<User>>() {
            @Override
            public void onResponse(Call<BeanResult<User>> call, Response<BeanResult<User>> response) {
                // Closed first in both callbacks, before any branch returns.
                WaitProgressDialog.closeDialog(dialog);
                // A non-2xx HTTP status ends here with a generic error; the body is not read.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                    return;
                }
                BeanResult<User> r = response.body();
                // Success needs both a positive code and a user; a code of 0 or less, or a null
                // data, falls to the failure toast with the server's msg.
                if (r.code > 0 && r.data != null) {
                    // Credentials go under "mobile" and "passWord", and the returned user is saved
                    // as "my_user"; MainActivity.userID is set from that same user.
                    SPUtil.put("mobile", mobile);
                    SPUtil.put("passWord", psw);
                    SPUtil.saveObject(RegisterActivity.this, "my_user", r.data);
                    MainActivity.userID = r.data.getId();
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so back from the main page
                    // does not return to this page or earlier ones.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "注册失败：" + r.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<User>> call, Throwable t) {
                // Called for a request that could not complete, such as no connection; the dialog
                // is closed and the stack trace printed.
                WaitProgressDialog.closeDialog(dialog);
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }
}
