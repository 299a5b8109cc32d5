/*
 * Sets a new password for the mobile number passed in the "data" extra. On success it saves the
 * returned user and restarts at MainActivity. The submit button runs resetPassword, which checks
 * that the field is not empty, shows a blocking wait dialog and enqueues updatePassword. Every
 * callback path, including errors and exceptions, closes that dialog.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.User;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.WaitProgressDialog;

import retrofit2.Call;
import retrofit2.Response;

public class GetBackPasswordActivity extends BaseActivity {

    @BindView(R.id.password)
    EditText password;

    private String smCode = null;
    private int second;

    /**
     * Read from the intent in onCreate and sent to updatePassword as it is. It is null if the
     * extra was not supplied.
     */
    private String mobile;
    IAppAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_password);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);
        mobile = getIntent().getStringExtra("data");
    }

    @OnClick({R.id.btn_submit, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                resetPassword();
                break;
            case R.id.btn_return:
                finish();
                break;
            default:
                break;
        }
    }

    public void resetPassword() {
        if(TextUtils.isEmpty(password.getText())){
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
            password.requestFocusFromTouch();
            Toast.makeText(this,"新密码不能为空", Toast.LENGTH_LONG).show();
        }else{
            // The wait dialog cannot be cancelled, so the user cannot submit again until a
            // callback closes it.
            final WaitProgressDialog dialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
            dialog.setCancelable(false);
            dialog.show();
            action.updatePassword(mobile, password.getText().toString()).enqueue(new retrofit2.Callback<BeanResult<User>>() {
                @Override
                public void onResponse(Call<BeanResult<User>> call, Response<BeanResult<User>> response) {
                    try{
                        // A non-2xx status is reported as a remote service error without reading
                        // the body.
                        if(!response.isSuccessful()){
                            WaitProgressDialog.closeDialog(dialog);
                            Toast.makeText(getApplicationContext(), "远程系统服务出错",
                                    Toast.LENGTH_LONG).show();
                        }else{
                            BeanResult<User> r = response.body();

                            if(r.code > 0) {
                                User user = r.data;
                                // The returned user is stored under the key my_user before
                                // MainActivity is started.
                                SPUtil.saveObject(GetBackPasswordActivity.this, "my_user", user);
                                // 成功
                                Toast.makeText(getApplicationContext(), "已成功找回，请保管好你的密码",
                                        Toast.LENGTH_LONG).show();
                                // 跳转
                                Intent intent = new Intent(GetBackPasswordActivity.this, MainActivity.class);
                                // Clearing the task removes this screen and everything under it,
                                // leaving MainActivity as the only screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                GetBackPasswordActivity.this.finish();
                            }else{
                                Toast.makeText(getApplicationContext(), "发生未知错误："+r.msg,
                                        Toast.LENGTH_LONG).show();
                            }
                            // Closes the dialog after either the success branch or the error
                            // branch.
                            WaitProgressDialog.closeDialog(dialog);
                        }
                    }catch(Exception ex){
                        // An exception while reading the body, for example a null body, still
                        // closes the dialog before the error toast.
                        WaitProgressDialog.closeDialog(dialog);
                        ex.printStackTrace();
                        Toast.makeText(getApplicationContext(), "远程系统服务出错",
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<BeanResult<User>> call, Throwable t) {
                    WaitProgressDialog.closeDialog(dialog);
                    t.printStackTrace();
                    Toast.makeText(getApplicationContext(), "网络连接失败",
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Returns false for null or empty input. Otherwise the whole string must match the pattern.
     */
    private boolean isMobile(String mobile){
        // The pattern is 1, then 3, 5 or 8, then nine more digits, so 11 digits in all. For
        // example, 13812345678 matches, while 12812345678 and 1381234567 do not.
        String reg="[1][358]\\d{9}";
        if(TextUtils.isEmpty(mobile))
            return false;
        else
            return  mobile.matches(reg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }
}
