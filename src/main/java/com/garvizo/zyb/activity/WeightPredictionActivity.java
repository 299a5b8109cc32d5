/*
 * Screen that takes three fetal ultrasound measurements and a gestational week, sends them to a
 * remote check, and shows a weight and development verdict. initView wires the views and the week
 * spinner. The start button runs submit, which validates the three fields, then setData, which
 * blocks the screen with a dialog and enqueues the request. The response fills the result texts
 * and reveals sv_weight. str_position is written by the spinner listener and read when the request
 * is built. The back key hides a visible result before it closes the screen.
 */
package com.garvizo.zyb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.vo.ValueText;
import com.garvizo.widget.MySeekBar;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightPredictionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_pre;
    private Spinner et_prediction_nv;
    private Button btn_kaishi_yuce;
    private LinearLayout ly_presentation_shengao;
    private TextView tv_prediction_shenggao;
    private LinearLayout ly_presentation_jieguo;
    private TextView tv_prediction_jieguo;
    private TextView tv_prediction_jianyi_text;
    private MySeekBar seekBar;
    private TextView tv_title;
    private ImageView btn_phone;
    private ImageView btn_home;
    private EditText et_prediction_nv1; // 双顶径BPD
    private EditText et_prediction_nv2; // 腹围AC
    private EditText et_prediction_nv3; // 股骨长FL

    /**
     * weekNames and weekValues are parallel arrays of 15 entries for weeks 26 to 40. The spinner
     * shows the names, and its index picks the value sent, so position 3 sends "29". Both arrays
     * must keep the same length and order.
     */
    private String[] weekNames = {"第26周", "第27周", "第28周", "第29周", "第30周", "第31周", "第32周", "第33周", "第34周", "第35周", "第36周", "第37周", "第38周", "第39周", "第40周"};
    private String[] weekValues = {"26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"};
    /**
     * Defaults to 0, so week 26 is sent if the spinner never reports a selection.
     */
    int str_position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_prediction);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Result container. It is assigned at the end of initView and read in onResponse and
     * onKeyDown, and its visibility decides what the back key does.
     */
    private ScrollView sv_weight;

    // 发送数据
    private void setData(String nan, String nv, String g) {
        // The dialog cannot be cancelled, so the user waits until one of the two callbacks
        // dismisses it.
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(WeightPredictionActivity.this, "正在加载..");
        dialog.setCancelable(false);
        dialog.show();

        // submit() reads BPD, AC and FL in that order; each goes to the query parameter of its name,
        // followed by the week string for the current spinner index.
        action.getBabyGrowTest(nv, nan, g, weekValues[str_position]).enqueue(new Callback<BeanResult<ValueText>>() {

            @Override
            public void onResponse(Call<BeanResult<ValueText>> call, Response<BeanResult<ValueText>> response) {
                dialog.dismiss();
                try {
                    // If the HTTP call succeeds but carries no data, nothing changes on screen and
                    // the dialog is already gone.
                    boolean ok = response.isSuccessful() && response.body().data != null;
                    if (ok) {
                        ValueText val = response.body().data;
                        sv_weight.setVisibility(View.VISIBLE);
                        // The value is read as "measured,lower,upper", for example
                        // "3000,2500,3500", which gives 正常. A measured value equal to either
                        // bound is 正常.
                        String[] value = val.getValue().split(",");
                        LogUtil.i(value);
                        // Beyond the example above, "3600,2500,3500" exceeds the upper bound and
                        // gives 超重/偏高, and "2400,2500,3500" falls to the last branch and gives 偏低.
                        if (Integer.parseInt(value[0]) > Integer.parseInt(value[2])) {
                            tv_prediction_shenggao.setText("❁胎儿体重评估结果:超重");
                            tv_prediction_jieguo.setText("❁发育情况评估结果:偏高");
                        } else if (Integer.parseInt(value[0]) >= Integer.parseInt(value[1]) && Integer.parseInt(value[0]) <= Integer.parseInt(value[2])) {
                            tv_prediction_shenggao.setText("❁胎儿体重评估结果:正常");
                            tv_prediction_jieguo.setText("❁发育情况评估结果:正常");
                        } else {
                            tv_prediction_shenggao.setText("❁胎儿体重评估结果:偏低");
                            tv_prediction_jieguo.setText("❁发育情况评估结果:偏低");
                        }
                        // The advice paragraph comes straight from the text part of the same
                        // response.
                        tv_prediction_jianyi_text.setText(val.getText());
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard after the result is shown.
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ValueText>> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                // On a network or conversion failure, the exception message is shown as a long
                // toast.
                Toast.makeText(WeightPredictionActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this listener by view id. Unknown ids fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.btn_pre://返回
                WeightPredictionActivity.this.finish();
                break;
            case R.id.btn_kaishi_yuce:
                submit();
                break;
            case R.id.btn_home:
                Intent it_home = new Intent(WeightPredictionActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current task's activities, so MainActivity
                // starts as the only one. finish then closes this screen as well.
                it_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it_home);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(WeightPredictionActivity.this, "4000000000", "客服电话");
                break;
        }

    }

    // 初始化组件
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        // The phone and home buttons have listeners but start hidden, so their click cases only
        // run if something makes them visible.
        btn_phone.setVisibility(View.GONE);

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        btn_home.setVisibility(View.GONE);

        et_prediction_nv = (Spinner) findViewById(R.id.et_prediction_nv);

        et_prediction_nv1 = (EditText) findViewById(R.id.et_prediction_nv1);
        et_prediction_nv2 = (EditText) findViewById(R.id.et_prediction_nv2);
        et_prediction_nv3 = (EditText) findViewById(R.id.et_prediction_nv3);


        btn_kaishi_yuce = (Button) findViewById(R.id.btn_kaishi_yuce);

        ly_presentation_shengao = (LinearLayout) findViewById(R.id.ly_presentation_shengao);
        tv_prediction_shenggao = (TextView) findViewById(R.id.tv_prediction_shenggao);

        ly_presentation_jieguo = (LinearLayout) findViewById(R.id.ly_presentation_jieguo);

        tv_title.setText("发育测评");
        btn_kaishi_yuce.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        seekBar = (MySeekBar) findViewById(R.id.seekBar);
        seekBar.setPos(20, 90);
        seekBar.setTopPos(50);

        // The seek bar listener only logs the left indicator and feeds nothing into the
        // prediction.
        seekBar.setListener(new MySeekBar.OnSeekFinishListener() {

            @Override
            public void seekPos(MySeekBar.CircleIndicator left, MySeekBar.CircleIndicator right, MySeekBar.CircleIndicator top) {
                LogUtil.i(left);
            }
        });

        tv_prediction_jieguo = (TextView) findViewById(R.id.tv_prediction_jieguo);
        tv_prediction_jianyi_text = (TextView) findViewById(R.id.tv_prediction_jianyi_text);
        String[] arr = weekNames;

        // The adapter displays weekNames. The selected index is later mapped into weekValues, not
        // read back from the adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.region_spinner_item, arr);

        adapter.setDropDownViewResource(R.layout.region_spinner_dropdown_item);
        et_prediction_nv.setAdapter(adapter);
        et_prediction_nv.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps only the index. setData turns it into the week string when the request is
                // built.
                str_position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sv_weight = (ScrollView) findViewById(R.id.sv_weight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of BACK and returns true to consume it. The first press hides
        // a visible result, and the next press finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sv_weight.getVisibility() == View.VISIBLE) {
                sv_weight.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks BPD, then AC, then FL. The first empty field shows its toast and stops. Because of
     * trim, a field with only spaces counts as empty. The values are passed as strings, with no
     * numeric check here.
     */
    private void submit() {
        String nan = et_prediction_nv1.getText().toString().trim();
        if (TextUtils.isEmpty(nan)) {
            Toast.makeText(WeightPredictionActivity.this, "请输入双顶径BPD", Toast.LENGTH_SHORT).show();
            return;
        }


        String nv = et_prediction_nv2.getText().toString().trim();
        if (TextUtils.isEmpty(nv)) {
            Toast.makeText(WeightPredictionActivity.this, "请输入腹围AC", Toast.LENGTH_SHORT).show();
            return;
        }

        String g = et_prediction_nv3.getText().toString().trim();
        if (TextUtils.isEmpty(g)) {
            Toast.makeText(WeightPredictionActivity.this, "请输入股骨长FL", Toast.LENGTH_SHORT).show();
            return;
        }

        setData(nan, nv, g);
    }
}
