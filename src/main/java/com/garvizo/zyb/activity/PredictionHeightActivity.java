/*
 * Height-prediction form in which the user enters both parents' heights and picks the child's
 * gender. submit() checks that both fields are filled before setData() posts them through the
 * inherited Retrofit action. A progress dialog covers the request, and a returned ValueText is
 * shown in the result panel with its value coloured. The back key first hides that result panel,
 * so a second press is needed to leave, while the back arrow leaves at once.
 */
package com.garvizo.zyb.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.ValueText;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredictionHeightActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private EditText et_prediction_nan;
    private EditText et_prediction_nv;
    private RadioButton btn_hand_save;
    private RadioButton btn_hand_save1;
    private LinearLayout linearLayout3;
    private Button btn_kaishi_yuce;
    private RadioGroup rg_prediction;
    private LinearLayout ly_presentation_shengao;
    /**
     * This is the result panel; onKeyDown also checks its visibility to decide what back does.
     */
    private LinearLayout ly_presentation_jieguo;
        // 性别,1,男；2，女
    private String gender = "1";
    private TextView tv_prediction_shenggao;
    private ImageView btn_pre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction_height);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void refreshData() {
    }

    /**
     * The progress dialog cannot be cancelled by the user, and both callbacks dismiss it. A
     * non-success HTTP status or a null data field closes the dialog and leaves the screen
     * unchanged.
     */
    private void setData(String father, String mother, String sex) {
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(PredictionHeightActivity.this,"正在加载..");
        dialog.setCancelable(false);
        dialog.show();
        action.serHeightTest(father,mother,sex).enqueue(new Callback<BeanResult<ValueText>>() {
            @TargetApi(23)
            @Override
            public void onResponse(Call<BeanResult<ValueText>> call, Response<BeanResult<ValueText>> response) {
                dialog.dismiss();
                if (response.isSuccessful()){
                    final BeanResult<ValueText> result = response.body();
                    if (result.data != null){
                        ly_presentation_jieguo.setVisibility(View.VISIBLE);
                        ValueText data =  result.data;
                        // s is only the prefix, and its length marks where the value starts. For
                        // the 9-character prefix and value "175", the span covers characters 9 to
                        // 12, colouring the number but not "cm" or the text line.
                        String s = "我家宝宝未来身高：";
                        String s2 = "我家宝宝未来身高："+data.getValue()+"cm"+"\n"+data.getText();
                        SpannableStringBuilder style = new SpannableStringBuilder(s2);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_green_pressed)), s.length(), s.length()+data.getValue().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_prediction_shenggao.setText(style);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ValueText>> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Toast.makeText(PredictionHeightActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Back presses are consumed (true) in both branches: with the result panel visible they hide
     * it, and otherwise they finish the activity. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ly_presentation_jieguo.getVisibility() == View.VISIBLE) {
                ly_presentation_jieguo.setVisibility(View.GONE);
            } else {
                this.finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("身高预测");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        // The phone and home buttons are wired to onClick(View) but hidden, so their cases run
        // only if the views are made visible.
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);
        et_prediction_nan = (EditText) findViewById(R.id.et_prediction_nan);
        et_prediction_nv = (EditText) findViewById(R.id.et_prediction_nv);
        btn_hand_save = (RadioButton) findViewById(R.id.btn_hand_save);
        btn_hand_save1 = (RadioButton) findViewById(R.id.btn_hand_save1);
        linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        btn_kaishi_yuce = (Button) findViewById(R.id.btn_kaishi_yuce);

        // The back arrow closes the screen directly, without the result-panel step that the back
        // key uses.
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_kaishi_yuce.setOnClickListener(this);
        rg_prediction = (RadioGroup) findViewById(R.id.rg_prediction);
        rg_prediction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the two radio ids to gender codes 1 and 2 as the field comment defines
                // them; any other id leaves gender unchanged.
                switch (checkedId) {
                    case R.id.btn_hand_save:
                        gender = "1";
                        break;
                    case R.id.btn_hand_save1:
                        gender = "2";
                        break;
                }
            }
        });
        ly_presentation_shengao = (LinearLayout) findViewById(R.id.ly_presentation_shengao);

        // Giving these views listeners makes them clickable, so taps on them are absorbed;
        // onClick(View) has no case for their ids and does nothing.
        ly_presentation_shengao.setOnClickListener(this);
        ly_presentation_jieguo = (LinearLayout) findViewById(R.id.ly_presentation_jieguo);
        ly_presentation_jieguo.setOnClickListener(this);
        tv_prediction_shenggao = (TextView) findViewById(R.id.tv_prediction_shenggao);
        tv_prediction_shenggao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes the existing activities in the task,
                // leaving a fresh MainActivity at the root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000123456", "客服电话");
                break;
            case R.id.btn_kaishi_yuce:
                submit();
                break;
        }
    }

    // 提交
    private void submit() {
        // The father's field is checked first, so an empty father field is the one reported when
        // both are empty. Only emptiness is checked before sending.
        String et_father = et_prediction_nan.getText().toString().trim();
        if (TextUtils.isEmpty(et_father)) {
            Toast.makeText(this, "请输入爸爸身高", Toast.LENGTH_SHORT).show();
            return;
        }
        String et_mother = et_prediction_nv.getText().toString().trim();
        if (TextUtils.isEmpty(et_mother)) {
            Toast.makeText(this, "请输入妈妈身高", Toast.LENGTH_SHORT).show();
            return;
        }
        setData(et_father, et_mother, gender);
    }
}
