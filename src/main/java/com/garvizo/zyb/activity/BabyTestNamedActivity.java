package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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

import java.util.Calendar;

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
                chooseDate();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void chooseDate() {
        Calendar now = Calendar.getInstance();
        final ChooseDateTimeDialog dialog = new ChooseDateTimeDialog(this,
                new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)});
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.setText("请选择宝宝出生日期");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int[] date = dialog.getDateArray();
                birthDay.setText(date[0] + "-" + date[1] + "-" + date[2]);
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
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
        if (!(xing.getText().toString() + ming.getText()).matches("[\u4e00-\u9fa5]+")) {
            Toast.makeText(this, "请输入中文字符", Toast.LENGTH_LONG).show();
            return;
        }
        YwNamedParam param = new YwNamedParam();
        param.userid = MainActivity.userID;
        param.xing = xing.getText().toString();
        param.ming = ming.getText().toString();
        param.xb = boy.isChecked() ? "男" : "女";
        param.birthDay = birthDay.getText().toString();
        waitDialog.show();
        HelperApplication.createApp(IAppAction.class).getNamedTestUrl(param).enqueue(new Callback<BeanResult<String>>() {
            @Override
            public void onResponse(Call<BeanResult<String>> call, Response<BeanResult<String>> response) {
                waitDialog.dismiss();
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
