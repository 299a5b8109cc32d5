/*
 * Collects a baby's surname, given name, sex and birthday, checks the two names locally, then asks
 * the server for a name-test result URL and opens it in WebViewActivity. submit reads the views
 * bound in onCreate and fills a YwNamedParam. It then enqueues the request. The callback closes
 * the wait dialog and either shows an error, opens the result page or shows the server's message.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.vo.YwNamedParam;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.ChooseDateTimeDialog;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 免费测名：填宝宝的姓、名、性别和生日，向服务端取测名结果页的地址，在网页里打开。
 */
public class BabyTestNamedActivity extends BaseActivity implements View.OnClickListener {

    private EditText xing;
    private EditText ming;
    private RadioButton boy;
    private TextView birthDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_test_named);
        ((TextView) findViewById(R.id.tv_title)).setText("免费测名");
        xing = (EditText) findViewById(R.id.xing);
        ming = (EditText) findViewById(R.id.ming);
        boy = (RadioButton) findViewById(R.id.rb_boy);
        // Plain TextView: its text is set by ChooseDateTimeDialog.pickBirthday when the date row
        // is tapped, and submit sends that text unchanged.
        birthDay = (TextView) findViewById(R.id.birth_day);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.date_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.date_layout:
                ChooseDateTimeDialog.pickBirthday(this, birthDay);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(xing.getText())) {
            Toast.makeText(this, "宝宝的姓不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(ming.getText())) {
            Toast.makeText(this, "宝宝的名字不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The joined names must consist only of characters in U+4E00–U+9FA5, so "张" + "三" passes
        // while a Latin letter, digit or space fails. The empty checks above guarantee the string
        // is not empty here.
        if (!(xing.getText().toString() + ming.getText()).matches("[\u4e00-\u9fa5]+")) {
            Toast.makeText(this, "请输入中文字符", Toast.LENGTH_LONG).show();
            return;
        }
        YwNamedParam param = new YwNamedParam();
        param.userid = MainActivity.userID;
        param.xing = xing.getText().toString();
        param.ming = ming.getText().toString();
        // The Chinese word for male is sent only when the boy button is checked; any other state
        // sends female.
        param.xb = boy.isChecked() ? "男" : "女";
        param.birthDay = birthDay.getText().toString();
        waitDialog.show();
        HelperApplication.createApp(IAppAction.class).getNamedTestUrl(param).enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                waitDialog.dismiss();
                // An HTTP error or empty body is caught here, before body() is dereferenced below.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BabyTestNamedActivity.this, "远程系统服务出错", Toast.LENGTH_LONG).show();
                } else if (response.body().code > 0 && response.body().data != null) {
                    HelperApplication.start(BabyTestNamedActivity.this, WebViewActivity.class, 0,
                            response.body().data, "测名结果");
                } else {
                    Toast.makeText(BabyTestNamedActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<String>> call, Throwable t) {
                waitDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(BabyTestNamedActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
