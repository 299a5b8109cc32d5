/*
 * Collects a child's height and weight plus a measurement date, and saves them as one growth
 * record through the recordSave call of the ICertAction service. Each number field is paired with
 * a scale view. Scrolling the scale writes its value into the field, and the field's editor action
 * moves the scale back. Focusing a field shows its own scale and hides the other. The record's
 * children value comes from the "data" string extra, and the date starts at the current time and
 * can be changed in a date dialog. The confirm button parses both fields, sends the record, and
 * closes the screen when the server answers with code 1.
 */
package com.garvizo.zyb.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.vo.ChildrenRecord;
import com.garvizo.widget.scaleview.BaseScaleView;
import com.garvizo.widget.scaleview.HorizontalScaleScrollView;
import com.garvizo.widget.scaleview.VerticalScaleScrollView;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.DatePicker;
import com.garvizo.zyb.view.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加成长数据
 */
public class GrowActivity extends BaseActivity implements View.OnClickListener {
    private TextView navTopBtnRight ;
    private EditText check_plan;
    private TextView tv_title;
    private ImageView btn_pre,btn_phone,btn_home;
    private EditText history_check;
    private RadioGroup rg_bbs;
    private TextView mDateTextView;
    private TextView verticalScaleValue;
    private VerticalScaleScrollView verticalScale;
    /**
     * Weight scale. It is assigned in onCreate after initView runs, so the listeners created in
     * initView can only use it when they fire later.
     */
    HorizontalScaleScrollView horizontalScale;
    /**
     * One record object is reused for every save attempt. onCreate fills its children value, and
     * saveGrowthRecord fills height, weight and time.
     */
    ChildrenRecord childrenRecord=new ChildrenRecord();
    ICertAction action ;
    /**
     * Measurement date sent with the record. initView sets it to the current time; a day picked in
     * the dialog replaces it with that day at midnight, local time.
     */
    private Date mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growing_data);
        // Service that saveGrowthRecord uses to send the record.
        action= HelperApplication.createApp(ICertAction.class);
        // Must run before the scale wiring below, because it looks up the two EditTexts that the
        // scale listeners write into.
        initView();
        childrenRecord.setUserChildren(getIntent().getStringExtra("data"));
        horizontalScale = (HorizontalScaleScrollView) findViewById(R.id.horizontalScale);
        // Seeds the weight field with 2000, then moves the horizontal scale to the same parsed
        // value so the field and scale start in step.
        history_check.setText("2000");
        horizontalScale.setCurScale(Integer.parseInt(history_check.getText().toString()));
        horizontalScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {

            @Override
            public void onScaleScroll(int scale) {

                // Writes each scrolled value back as text. Moving the selection to the end keeps
                // the cursor after the new digits; for example, scale 2150 gives "2150" with the
                // cursor after the 0.
                history_check.setText(scale+"");
                history_check.setSelection(history_check.getText().length());
            }
        });
        // Height scale; unlike the weight scale, it gets no starting value here.
        verticalScale = (VerticalScaleScrollView) findViewById(R.id.verticalScale);
        verticalScale.setOnScrollListener(new BaseScaleView.OnScrollListener() {

            @Override
            public void onScaleScroll(int scale) {

                check_plan.setText(scale+"");
                check_plan.setSelection(check_plan.getText().length());
            }
        });
        history_check.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
                 // The editor action moves the scale to the typed value. The text must be an
                 // integer; empty or non-numeric text leaves the scale where it is. Returning
                 // false leaves the default editor handling in place.
                 try {
                     horizontalScale.setCurScale(Integer.parseInt(v.getText().toString()));
                 } catch (NumberFormatException e) {
                 }
                return false;
            }
        });

        // Same round trip for height. Only whole numbers move the scale, so typing "98.5" leaves
        // the scale in place even though saving accepts that value.
        check_plan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
                try {
                    verticalScale.setCurScale(Integer.parseInt(v.getText().toString()));
                } catch (NumberFormatException e) {
                }
                return false;
            }
        });




    }
    @Override
    public void onResume() {
        super.onResume();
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
     * Binds the header and input views, sets the title and the confirm button, and fills the date
     * row. It also installs the listeners that decide which of the two scales is visible.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight=(TextView)findViewById(R.id.navTopBtnRight);
        btn_home= (ImageView) findViewById(R.id.btn_home);
        check_plan=(EditText)findViewById(R.id.check_plan);
        history_check=(EditText)findViewById(R.id.history_check);
        rg_bbs=(RadioGroup)findViewById(R.id.rg_bbs);

        tv_title.setText("添加成长数据");
        // Only the back and confirm buttons stay in the header, and both are handled by onClick.
        btn_phone.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);
        navTopBtnRight.setVisibility(View.VISIBLE);
        navTopBtnRight.setText("确认");
        navTopBtnRight.setOnClickListener(this);


        // 获取系统时间作为默认值
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        mDate = date;
        mDateTextView = (TextView) findViewById(R.id.test_date_tv);
        // The default date is shown as yyyy-MM-dd after the label.
        mDateTextView.setText("测量时间" + dfs.format(date));

        mDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog().show();
            }
        });

        verticalScaleValue = (TextView) findViewById(R.id.verticalScaleValue);
        // If the checked id equals the height field's id, the height scale is shown; any other id
        // shows the weight scale. After each change exactly one scale is visible.
        rg_bbs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId==check_plan.getId()){
                    verticalScale.setVisibility(View.VISIBLE);
                    horizontalScale.setVisibility(View.GONE);
                }else{
                    verticalScale.setVisibility(View.GONE);
                    horizontalScale.setVisibility(View.VISIBLE);
                }
            }
        });


        // Focusing height highlights it, resets the weight field to white and switches to the
        // vertical scale. Losing focus only resets its own background.
        check_plan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    check_plan.setBackgroundResource(R.drawable.bbs_listview_huifu);
                    history_check.setBackgroundResource(R.color.white);
                    verticalScale.setVisibility(View.VISIBLE);
                    horizontalScale.setVisibility(View.GONE);

                }else {
                    check_plan.setBackgroundResource(R.color.white);
                }

            }
        });


        // Mirror of the height handler: focusing weight highlights it and switches to the
        // horizontal scale.
        history_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    history_check.setBackgroundResource(R.drawable.bbs_listview_huifu);
                    check_plan.setBackgroundResource(R.color.white);
                    verticalScale.setVisibility(View.GONE);
                    horizontalScale.setVisibility(View.VISIBLE);
                }else {
                    history_check.setBackgroundResource(R.color.white);
                }

            }
        });

        btn_pre.setOnClickListener(this);
    }

    /**
     * The picker always opens on today's date, not on an earlier pick stored in mDate. The chosen
     * day is delivered to SolarDatePickerListener.
     */
    private Dialog createDialog() {
        Calendar date = Calendar.getInstance();
        DatePickerDialog d = new DatePickerDialog(this,
                0, new SolarDatePickerListener(),
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH), false, false);
        d.setShowDayColumn(true);

        d.getDatePicker();
        return d;
    }

    @Override
    public void onClick(View v) {
        // Back closes without saving, confirm starts the save, and any other id is ignored.
        switch (v.getId()){
            case R.id.btn_pre:
               finish();
                break;
            case R.id.navTopBtnRight:
                saveGrowthRecord();
                break;
        }
    }

    /**
     * 保存成长数据
     */
    private void saveGrowthRecord(){
        // Both fields must hold numbers when saving. Height accepts decimals, but weight must be
        // an integer; an empty or unreadable field is refused before any request is sent.
        try {
            // For example, "98.5" parses for height, but "12.5" in the weight field throws and
            // stops the save.
            childrenRecord.setHigh(Double.valueOf(check_plan.getText().toString()));
            childrenRecord.setWeight(Integer.parseInt(history_check.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(GrowActivity.this, "请输入身高和体重", Toast.LENGTH_LONG).show();
            return;
        }
        // The time is attached only after both numbers parse, so a refused save leaves the
        // record's time as it was.
        childrenRecord.setRecordTime(mDate);

        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, which allows the Toast and finish calls.
        action.recordSave(childrenRecord).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Non-successful HTTP responses show nothing. A body with code 1 counts as saved
                // and closes the screen. Any other code shows the server's msg and keeps the
                // screen open so the user can retry.
                if(response.isSuccessful()){
                    Result r = response.body();
                    if(r.code==1){
                        Toast.makeText(GrowActivity.this,"添加数据成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(GrowActivity.this,r.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                // A network or conversion failure shows the exception message and leaves the
                // screen open.
                Toast.makeText(GrowActivity.this,t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Turns a picked day into both the date label text and mDate.
     */
    private class SolarDatePickerListener implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
            // DatePicker months start at 0, hence the +1; for example, month 0 and day 5 produce a
            // string ending in "-1-5".
            String date = year + "-" + (month + 1) + "-" + dayOfMonth;

            mDateTextView.setText("测量日期 ："  + date);
            // The unpadded pattern matches the string built above. If parsing fails, mDate keeps
            // its previous value while the label already shows the new text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
            try {
                mDate = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
