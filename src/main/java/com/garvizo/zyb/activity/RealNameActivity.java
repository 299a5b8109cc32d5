/*
 * Shows the user's real-name verification status. onCreate builds the two API services, binds the
 * views, and then handles any data URI the screen was opened with. Its params and sign query
 * values go to notifyZhima. A result code of 1 triggers a fresh login with the mobile and password
 * stored in SPUtil, and the returned user is stored under "my_user". Any other code marks the
 * screen as failed. initView shows the stored name and a masked ID number. saveUser sends the
 * stored ID number to the update call.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.User;
import com.garvizo.orm.ZybUser;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import retrofit2.Call;
import retrofit2.Response;

public class RealNameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_pre;
    private TextView tv_title;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private ImageView btn_phone;
    private Button btn_return_home;
    private ImageView view_post_user_icon;
    private TextView view_post_user_name;
    private RelativeLayout RelativeLayout1;
    private TextView tv_real_name;
    private TextView tv_id_number;
    private TextView tv_result;
    private TextView tv_adopt;

    /**
     * Client for login and user updates; action handles the verification callback.
     */
    private IAppAction actionip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        action = HelperApplication.createApp(ICertAction.class);
        actionip = HelperApplication.createApp(IAppAction.class);
        initView();
        renLian();
    }

    /**
     * Assigned in onCreate before renLian runs, which is the only code here that uses it.
     */
    ICertAction action;


    /**
     * Does nothing when the activity starts without a data URI; the screen then shows only the
     * values stored in SPUtil.
     */
    private void renLian() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String params = uri.getQueryParameter("params");
            String sign = uri.getQueryParameter("sign");
            action.notifyZhima(params, sign).enqueue(new retrofit2.Callback<Result>() {


                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // A non-2xx response is ignored, with no message and no change to the views.
                    if (response.isSuccessful()) {
                        Result r = response.body();
                        // Only code 1 counts as success here, whereas login and saveUser accept
                        // any code greater than 0.
                        if (r.code == 1) {
                            login();
                            // 认证成功
                            view_post_user_name.setText("您已通过实名认证");
                            tv_adopt.setText("已通过");
                            Toast.makeText(RealNameActivity.this, "认证成功", Toast.LENGTH_LONG).show();
                        } else {
                            // Failure changes the label, the status text and its colour, and the
                            // icon, then shows the server's message.
                            view_post_user_name.setText("您暂未通过实名认证");
                            tv_adopt.setText("未通过");
                            tv_adopt.setTextColor(getResources().getColor(R.color.mark_red));
                            view_post_user_icon.setBackground(getResources().getDrawable(R.mipmap.weitong_guo));
                            Toast.makeText(RealNameActivity.this, r.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(RealNameActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Logs in again with the credentials saved in SPUtil, which default to empty strings if none
     * were saved. On success it overwrites the "my_user" object, so later reads get the refreshed
     * user.
     */
    private void login() {
        // 获取手机号码，密码，登陆

        actionip.login(SPUtil.get("mobile", "").toString(), SPUtil.get("passWord", "").toString(), HelperApplication.get(this).getDeviceType(), null).enqueue(new retrofit2.Callback<BeanResult<User>>() {

            @Override
            public void onResponse(Call<BeanResult<User>> call, Response<BeanResult<User>> response) {

                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), "远程系统服务出错", Toast.LENGTH_LONG).show();
                } else {
                    BeanResult<User> r = response.body();
                    // Any positive code counts as success; zero or below shows the server's
                    // message.
                    if (r.code > 0) {
                        User user = r.data;
                        SPUtil.saveObject(RealNameActivity.this, "my_user", user);
                        LogUtil.i(user);
                    } else {
                        Toast.makeText(getApplicationContext(), r.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<User>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends a ZybUser carrying only the user id and the ID number stored under "idNumber". On
     * success it replaces the saved "my_user" with the server's copy.
     */
    public void saveUser() {
        ZybUser zybUser = new ZybUser();
        zybUser.setId(user.getId());

        zybUser.setIdcard(SPUtil.getString("idNumber", ""));

        actionip.update(zybUser).enqueue(new retrofit2.Callback<BeanResult<User>>() {


            @Override
            public void onResponse(Call<BeanResult<User>> call, Response<BeanResult<User>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(RealNameActivity.this, "远程系统服务出错", Toast.LENGTH_LONG).show();
                } else {
                    BeanResult<User> r = response.body();
                    if (r.code > 0) {
                        User user = r.data;
                        SPUtil.saveObject(RealNameActivity.this, "my_user", user);
                        Toast.makeText(RealNameActivity.this, "认证成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RealNameActivity.this, "保存数据失败，请重新认证" + r.msg, Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<BeanResult<User>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(RealNameActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });

    }



    /**
     * Looks up every view and points the clickable ones at onClick. Setting a listener again only
     * replaces the earlier one, so the repeated calls leave one handler each.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_return_home = (Button) findViewById(R.id.btn_return_home);
        btn_return_home.setOnClickListener(this);
        view_post_user_icon = (ImageView) findViewById(R.id.view_post_user_icon);
        view_post_user_name = (TextView) findViewById(R.id.view_post_user_name);
        RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_id_number = (TextView) findViewById(R.id.tv_id_number);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_adopt = (TextView) findViewById(R.id.tv_adopt);
        view_post_user_name.setOnClickListener(this);
        tv_real_name.setOnClickListener(this);
        tv_id_number.setOnClickListener(this);
        tv_adopt.setOnClickListener(this);
        tv_result.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        tv_title.setText("实名认证");
        // The stored name is shown only when it is non-empty; otherwise the layout's default text
        // stays.
        if (!"".equals(SPUtil.getString("idName", ""))) {
            tv_real_name.setText(SPUtil.getString("idName", ""));
        }
        String num = SPUtil.getString("idNumber", "");
        if (!"".equals(num)) {
            // Keeps the first 5 and the last 5 characters with 11 asterisks between; an
            // 18-character number becomes 5 + 11 + 5 = 21 characters, whatever its length.
            tv_id_number.setText(num.substring(0, 5) + "***********" + num.substring(num.length() - 5, num.length()));
        }

    }

    @Override
    public void onClick(View v) {
        // The text views registered in initView reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.btn_home:
                Intent btn_home = new Intent(RealNameActivity.this, MainActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task before starting MainActivity, so Back
                // cannot return to this screen.
                btn_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(btn_home);
                finish();
                break;
            case R.id.btn_return_home:
                Intent btn_return_home = new Intent(RealNameActivity.this, MainActivity.class);
                btn_return_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(btn_return_home);
                finish();
                break;
            // btn_home and btn_return_home start the same cleared-task main screen; every other id
            // is ignored.
            default:
                break;
        }
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }
}
