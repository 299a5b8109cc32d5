/*
 * Offers three ways to predict a baby's sex, picked with a radio group: a server lookup from two
 * dates, a local arithmetic rule using a conception month and the mother's birth date, and a
 * nine-question quiz. The radio group listener swaps between the date panel and the quiz panel and
 * resets the quiz when a date option is picked. onClick routes every button. Two date pickers
 * write dates into two text views, which onClick later reads for setData or for the local formula.
 * Quiz progress lives in the shared fields index and sun, which the listener, onClick and getSex
 * all read and write.
 */
package com.garvizo.zyb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.ToastUtil;
import com.garvizo.util.Utils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetalPredictionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_home;
    private TextView tv_title;
    private TextView navTopBtnRight;
    private ImageView btn_phone;
    private ImageView btn_pre;
    private RadioButton rb_knoewledge_1;
    private RadioButton rb_knoewledge_2;
    private RadioButton rb_knoewledge_3;
    private RadioGroup rg_knoewledge;
    private TextView tv_fetal_1;
    private TextView tv_fetal_time_huai;
    private TextView tv_fetal_2;
    private TextView tv_fetal_time_chu;
    private Button btn_hand_save_0;
    private TextView tv_fetal_jieguo;
    private TextView tv_fetal_jieguo_text;
    private LinearLayout ly_fetal_1;
    private TextView tv_see_no;
    private TextView tv_see_birth;
    private Button btn_hand_save;
    private Button btn_hand_save1;
    private LinearLayout linearLayout3;
    /**
     * Set to 0 when the first date field is tapped and to 1 when the second is tapped.
     */
    private int time = 0;
    private TimePickerView pvTime;
    private TimePickerView pvTime1;
    private LinearLayout ly_fetal_3;
    private TextView tv_radarchart_fen;
    private LinearLayout ly_fetal_jieguo;
    /**
     * Zero-based position in the quiz, which is also the number of questions already answered;
     * when it reaches questions.length (9), getSex runs.
     */
    private int index = 0;
    /**
     * questions, optionsA and optionsB are parallel arrays of equal length, all indexed by index,
     * so a new question must be added to all three.
     */
    private String[] questions = {"你的肚型是：", "你的肚子大小：", "你的妊娠反应：", "你爱吃酸还是辣：", "你的胎动感觉是：", "你的胎心：", "你的孕期体重主要集中在：", "你的走路状态：", "按压手指，左手还是右手回血快："};
    private String[] optionsA = {"尖", "小", "反应不重", "酸", "拳打脚踢", "140左右", "腹部", "动作轻盈、行动灵活", "左手"};
    private String[] optionsB = {"圆", "大", "反应重", "辣", "整个身体翻动", "150左右", "屁股和大腿", "身体笨重、行动迟缓", "右手"};
    /**
     * Counts A answers in the current quiz; getSex compares it with 5.
     */
    private int sun=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetal_prediction);
        // Views are bound before the pickers are built, because the picker callbacks write into
        // tv_fetal_time_huai and tv_fetal_time_chu.
        initView();
        initTimePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTimePicker() {
        // Left at the current date, so the first picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate1 = Calendar.getInstance();//默认选中时间
        // Calendar months are zero-based: 0 is January and 11 is December, so the range runs from
        // 1900-01-23 to 2027-12-28.
        startDate1.set(1990, 0, 23);
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();//结束时间
        endDate.set(2027, 11, 28);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_fetal_time_huai.setText(Utils.getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        // Second picker, for the mother's birth date; it opens on 1990-01-23 rather than today.
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_fetal_time_chu.setText(Utils.getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(startDate1)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void refreshData() {

    }

    /**
     * 清宫图预测，由服务端计算结果
     * @param date 末次月经的第一天
     * @param date1 母亲生日
     */
    private void setData(String date,String date1) {

        // The dialog cannot be cancelled, so both onResponse and onFailure dismiss it before doing
        // anything else.
        final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(this, "正在加载..");
        dialog.setCancelable(false);
        dialog.show();

        // The birthday (date1) is passed as the first argument and the period date second.
        action.getBabyGender(date1,date).enqueue(new Callback<BeanResult>() {
            @Override
            public void onResponse(Call<BeanResult> call, Response<BeanResult> response) {
                dialog.dismiss();

                if (response.isSuccessful()) {
                    try {
                        // A code above zero counts as success; any other code shows the server's
                        // msg. A null body throws here and is caught below, giving the generic
                        // failure toast.
                        if (response.body().code > 0) {

                        tv_fetal_jieguo.setText("根据清宫图，您怀的宝宝性别可能为：");
                        // Concatenation turns the data object into text, so a null data shows as
                        // "null".
                        tv_radarchart_fen.setText(response.body().data+"");
                        tv_fetal_jieguo_text.setText("特此说明：生男生女预测表为民间所传，并无科学依据，测试结果仅供参考");
                        tv_fetal_jieguo_text.setVisibility(View.VISIBLE);
                        ly_fetal_jieguo.setVisibility(View.VISIBLE);
                        tv_fetal_jieguo.setVisibility(View.VISIBLE);
                        tv_radarchart_fen.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(FetalPredictionActivity.this, response.body().msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FetalPredictionActivity.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // For a non-2xx response the body is usually null, so the HTTP status message
                    // is shown instead.
                    String msg = response.body() != null ? response.body().msg : response.message();
                    Toast.makeText(FetalPredictionActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BeanResult> call, Throwable t) {
                t.printStackTrace();
                // Network or conversion failures land here; the exception message is shown as is.
                dialog.dismiss();
                Toast.makeText(FetalPredictionActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        rb_knoewledge_1 = (RadioButton) findViewById(R.id.rb_knoewledge_1);
        rb_knoewledge_2 = (RadioButton) findViewById(R.id.rb_knoewledge_2);
        rb_knoewledge_3 = (RadioButton) findViewById(R.id.rb_knoewledge_3);
        rg_knoewledge = (RadioGroup) findViewById(R.id.rg_knoewledge);
        tv_fetal_1 = (TextView) findViewById(R.id.tv_fetal_1);
        tv_fetal_time_huai = (TextView) findViewById(R.id.tv_fetal_time_huai);
        tv_fetal_2 = (TextView) findViewById(R.id.tv_fetal_2);
        tv_fetal_time_chu = (TextView) findViewById(R.id.tv_fetal_time_chu);
        btn_hand_save_0 = (Button) findViewById(R.id.btn_hand_save_0);
        tv_fetal_jieguo = (TextView) findViewById(R.id.tv_fetal_jieguo);
        tv_fetal_jieguo_text = (TextView) findViewById(R.id.tv_fetal_jieguo_text);
        ly_fetal_1 = (LinearLayout) findViewById(R.id.ly_fetal_1);
        tv_see_no = (TextView) findViewById(R.id.tv_see_no);
        tv_see_birth = (TextView) findViewById(R.id.tv_see_birth);
        btn_hand_save = (Button) findViewById(R.id.btn_hand_save);
        btn_hand_save1 = (Button) findViewById(R.id.btn_hand_save1);
        linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        ly_fetal_3 = (LinearLayout) findViewById(R.id.ly_fetal_3);

        btn_hand_save_0.setOnClickListener(this);
        btn_hand_save.setOnClickListener(this);
        btn_hand_save1.setOnClickListener(this);
        tv_fetal_time_huai.setOnClickListener(this);
        tv_fetal_time_chu.setOnClickListener(this);
        btn_pre.setOnClickListener(this);
        tv_title.setText("生男生女");
        tv_radarchart_fen = (TextView) findViewById(R.id.tv_radarchart_fen);
        ly_fetal_jieguo = (LinearLayout) findViewById(R.id.ly_fetal_jieguo);
        // The first two options reset index and sun, so switching to the quiz afterwards starts
        // again at question 1. The quiz branch does not reset them.
        rg_knoewledge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == rb_knoewledge_1.getId()) {
                    index = 0;
                    sun=0;
                    tv_fetal_1.setText("末次月经的第一天（阳历）");
                    tv_fetal_2.setText("您的生日（阳历）");
                    ly_fetal_1.setVisibility(View.VISIBLE);
                    ly_fetal_3.setVisibility(View.GONE);
                    tv_fetal_jieguo.setVisibility(View.GONE);
                    tv_fetal_jieguo_text.setVisibility(View.GONE);
                    tv_radarchart_fen.setVisibility(View.GONE);
                } else if (checkedId == rb_knoewledge_2.getId()) {
                    index = 0;
                    sun=0;
                    tv_fetal_1.setText("怀孩子时的月份（农历）");
                    tv_fetal_2.setText("您的出生日期（阳历）");
                    ly_fetal_1.setVisibility(View.VISIBLE);
                    ly_fetal_3.setVisibility(View.GONE);
                    tv_fetal_jieguo.setVisibility(View.GONE);
                    // Unlike the first option, the disclaimer text stays visible for the folk-rule
                    // option.
                    tv_fetal_jieguo_text.setVisibility(View.VISIBLE);
                    tv_radarchart_fen.setVisibility(View.GONE);
                } else {
                    // index + 1 is evaluated before the string is joined, so index 0 shows "1/9".
                    tv_see_no.setText(index + 1 + "/" + questions.length);
                    btn_hand_save.setText(optionsA[index]);
                    btn_hand_save1.setText(optionsB[index]);
                    // Re-enables the answer buttons that getSex disabled at the end of the
                    // previous quiz.
                    btn_hand_save.setClickable(true);
                    btn_hand_save1.setClickable(true);
                    tv_see_birth.setText(questions[index]);
                    ly_fetal_1.setVisibility(View.GONE);
                    ly_fetal_3.setVisibility(View.VISIBLE);
                    tv_fetal_jieguo.setVisibility(View.GONE);
                    tv_fetal_jieguo_text.setVisibility(View.GONE);
                    tv_radarchart_fen.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // One listener serves the back button, both answer buttons, both date fields and the
        // submit button, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            // An A answer moves to the next question and adds to sun. After the ninth answer index
            // equals 9, and getSex runs instead of updating the texts, which would read past the
            // ends of the arrays.
            case R.id.btn_hand_save://选A，计入sun
                index++;
                sun++;
                if (index == questions.length) {
                    getSex();
                } else {
                    tv_see_no.setText(index + 1 + "/" + questions.length);
                    tv_see_birth.setText(questions[index]);
                    btn_hand_save.setText(optionsA[index]);
                    btn_hand_save1.setText(optionsB[index]);
                }
                break;
            // A B answer only advances index; sun is unchanged.
            case R.id.btn_hand_save1://选B
                index++;
                if (index == questions.length) {
                    getSex();
                } else {
                    tv_see_no.setText(index + 1 + "/" + questions.length);
                    tv_see_birth.setText(questions[index]);
                    btn_hand_save.setText(optionsA[index]);
                    btn_hand_save1.setText(optionsB[index]);
                }
                break;
            case R.id.tv_fetal_time_huai:
                time = 0;
                pvTime.show();
                break;
            case R.id.tv_fetal_time_chu:
                time = 1;
                pvTime1.show();
                break;
            case R.id.btn_hand_save_0:
                if (rb_knoewledge_1.isChecked()) {
                   // Sends both field texts exactly as displayed; if a date was never picked,
                   // whatever text the layout holds is sent.
                   setData(tv_fetal_time_huai.getText().toString(),tv_fetal_time_chu.getText().toString());
                } else if(rb_knoewledge_2.isChecked()){
                    tv_fetal_jieguo.setText("根据民间四九法，您怀的宝宝性别可能为：");
                    int age=0;
                    try {
                        // The birth date text must match yyyy-MM-dd, and one is added to the
                        // result of Utils.calcAge. If parsing fails, age stays 0, so the range
                        // check below rejects it with the age-range toast.
                        age=Utils.calcAge(new SimpleDateFormat("yyyy-MM-dd").parse(tv_fetal_time_chu.getText().toString()))+1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (age>=18&&age<=45){
                        // Splits both dates on '-' and takes the year from index 0 and the month
                        // from index 1, matching the yyyy-MM-dd format parsed above.
                        String[] s1=tv_fetal_time_huai.getText().toString().split("-");
                        String[] s2=tv_fetal_time_chu.getText().toString().split("-");
                        // With no dash in the text (no date chosen), s1 has one element, so the
                        // user is asked to pick a month and break leaves the switch with no result
                        // shown.
                        if (s1.length<2){
                            ToastUtil.show("请选择怀孩子时的月份");
                            break;
                        }

                        // t = 49 + conception month - (conception year - birth year + 19). For
                        // example, month 3 of 2020 for a mother born in 1992 gives 2020-1992=28,
                        // plus 19 is 47, and 49+3-47=5. That is odd, so the result is boy. The
                        // year difference is used here, while age only gates the allowed range.
                        int t=49+Integer.parseInt(s1[1])-(Integer.parseInt(s1[0])-Integer.parseInt(s2[0])+19);
                        // An even t gives girl (女) and an odd t gives boy (男).
                        if (t%2==0){
                            tv_radarchart_fen.setText("女");
                        }else{
                            tv_radarchart_fen.setText("男");
                        }
                        // Adds the folk rhyme that the formula above follows under the disclaimer.
                        tv_fetal_jieguo_text.setText("特此说明：生男生女预测表为民间所传，并无科学依据，测试结果仅供参考\n民间有传“七七四十九，问孕何时有，除去母年庚，再加一十九，逢单即是男，逢双就是女”");

                        ly_fetal_jieguo.setVisibility(View.VISIBLE);
                        tv_fetal_jieguo.setVisibility(View.VISIBLE);
                        tv_radarchart_fen.setVisibility(View.VISIBLE);
                    }else{
                        ToastUtil.show("请输入18-45岁的年龄范围");
                    }
                }
                break;
            default:
                break;
        }
    }

    // 选A的次数达到5次及以上预测为男，否则为女
    private void getSex(){
        // Both answer buttons are disabled so that taps after the ninth answer cannot push index
        // past the arrays. The radio listener's quiz branch enables them again. With nine
        // questions, five or more A answers is a strict majority, so a tie cannot happen: five A
        // and four B gives boy, four A and five B gives girl.
        btn_hand_save.setClickable(false);
        btn_hand_save1.setClickable(false);
        if (sun>=5){
            tv_fetal_jieguo.setText("根据特征预测，您怀的宝宝性别可能为：");
            tv_radarchart_fen.setText("男");
            tv_fetal_jieguo_text.setText("特此说明：生男生女预测表为民间所传，并无科学依据，测试结果仅供参考");
        }else{
            tv_fetal_jieguo.setText("根据特征预测，您怀的宝宝性别可能为：");
            tv_radarchart_fen.setText("女");
            tv_fetal_jieguo_text.setText("特此说明：生男生女预测表为民间所传，并无科学依据，测试结果仅供参考");
        }
        // Shows the same result views that the server path shows.
        tv_fetal_jieguo_text.setVisibility(View.VISIBLE);
        ly_fetal_jieguo.setVisibility(View.VISIBLE);
        tv_fetal_jieguo.setVisibility(View.VISIBLE);
        tv_radarchart_fen.setVisibility(View.VISIBLE);
    }
}
