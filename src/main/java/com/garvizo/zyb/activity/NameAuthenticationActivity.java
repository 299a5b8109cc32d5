/*
 * Collects a user's real name and 18-character ID number, validates them, stores them through
 * SPUtil and passes them on to RealNameAuthenticationActivity. initView wires the header and
 * submit buttons to onClick and prefills both fields from values saved by an earlier submit.
 * submit and initView therefore share the idName and idNumber keys.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.util.AndroidUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

/**
 * 实名认证界面
 */
public class NameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private EditText user_name;
    private ImageView imageView4;
    private EditText user_id_number;
    private Button btn_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_authentication);
        initView();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        // A single listener serves all four buttons registered in initView and dispatches on view
        // id.
        switch (view.getId()) {
            case R.id.btn_name://下一步

                submit();

                break;
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(NameAuthenticationActivity.this, "4001234567", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK leaves MainActivity as the only activity in
                // the task before this screen finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        user_name = (EditText) findViewById(R.id.user_name);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        user_id_number = (EditText) findViewById(R.id.user_id_number);
        btn_name = (Button) findViewById(R.id.btn_name);
        // Only these four views get this activity as their click listener; the other views found
        // here only display or collect text.
        btn_name.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        tv_title.setText("实名认证");

        // A stored value is copied into the field only when it is not the empty default, so the
        // field keeps its layout state on the first visit.
        if (!"".equals(SPUtil.getString("idName",""))){
            user_name.setText(SPUtil.getString("idName",""));
        }
        if (!"".equals(SPUtil.getString("idNumber",""))){
            user_id_number.setText(SPUtil.getString("idNumber",""));
        }
    }


    /**
     * Checks run in order and each one returns after its own toast, so only the first problem
     * found is reported.
     */
    private void submit() {

        // Trimming makes a name made only of spaces count as empty.
        String name = user_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(NameAuthenticationActivity.this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        String number = user_id_number.getText().toString().trim();

        // This branch is taken only for an empty number; every other length that is not 18 is
        // caught by the next check.
        if (TextUtils.isEmpty(number) && number.length() != 18) {
            Toast.makeText(NameAuthenticationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is the only format rule applied, so a 17- or 19-character entry is rejected while
        // any 18-character string passes.
        if (number.length() != 18) {
            Toast.makeText(NameAuthenticationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Values are saved before the next screen opens, so returning to this screen prefills what
        // was last submitted.
        SPUtil.put("idName",name);
        SPUtil.put("idNumber",number);
        // The next screen receives 0 followed by the name and number, and this screen then
        // finishes so it is not on the back stack.
        HelperApplication.start(NameAuthenticationActivity.this, RealNameAuthenticationActivity.class, 0, name, number);
        finish();
    }

}
