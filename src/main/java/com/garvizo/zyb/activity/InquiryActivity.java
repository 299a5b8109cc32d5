/*
 * Collects a gender, height, weight and birthday for a consultation request and submits them.
 * initView finds the widgets, wires them to onClick and fills the gender spinner. The birthday
 * comes from a date dialog whose listener writes the chosen date into mBirthDay. submit checks
 * every field, builds a VhsConsult and sends it through ServiceConnetor.consultSave. On a success
 * code the returned data is opened as a URL in a web view; otherwise a toast explains the failure.
 */
package com.garvizo.zyb.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.VhsConsult;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.DatePicker;
import com.garvizo.zyb.view.DatePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class InquiryActivity extends  SimpleBaseActivity implements View.OnClickListener{
    private ImageView btn_pre;
    private TextView tv_title;
    /**
     * Entry 0 is a placeholder prompt. submit compares the selected text against this exact
     * string, so the two must change together.
     */
    private String[] genderStr = new String[]{"请选择性别", "男", "女"};
    private Spinner mSpinner;
    private EditText mHightedt, mWeightEdt;
    private TextView mBirthDay;
    private Button mBtn;

    @Override
    protected int getLayout() {
        return R.layout.inquiry_activity_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("智能问诊");
        mSpinner = (Spinner) findViewById(R.id.gender);
        mBirthDay = (TextView) findViewById(R.id.tvDate);
        mBirthDay.setOnClickListener(this);
        mHightedt = (EditText) findViewById(R.id.et_shengao);
        mWeightEdt = (EditText) findViewById(R.id.et_tizhong);

        mBtn = (Button) findViewById(R.id.btn_submit);
        mBtn.setOnClickListener(this);
        // Needs mSpinner to be found first, so it has to stay after the findViewById calls.
        setSpinner();
    }



    private void setSpinner() {
        // The closed spinner uses simple_list_item_1 and the open list uses the dropdown layout
        // set on the next line.
        ArrayAdapter<String> mProvAdapter = new ArrayAdapter<String>(InquiryActivity.this,android.R.layout.simple_list_item_1, genderStr);
        mProvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mProvAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // submit reads the spinner itself, so this value does not affect the request.
                String sexStrValue = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    @Override
    public void showNoNetWorkView() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_submit:
                // The event is counted before validation, so attempts that a toast later rejects
                // are counted too.
                JAnalyticsUtils.onCountEvent(this, "find_inquiry_sure");
                submit();
                break;
            case R.id.tvDate:
                // A new dialog and listener are built on each tap, starting at today's date.
                createDialog().show();
                break;
            default:
                break;
        }
    }
    private class SolarDatePickerListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The picker is seeded with Calendar.MONTH, which is zero-based, so 1 is added. Months
            // and days are not zero-padded: month 2 and day 5 give "Y-3-5".
            String birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
            mBirthDay.setText(birthday);
        }
    }

    private Dialog createDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog d = new DatePickerDialog(InquiryActivity.this, 0, new SolarDatePickerListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false, false);
        d.setShowDayColumn(true);
        d.getDatePicker();
        return d;
    }

    private void submit() {
        // Checks run in the order gender, height, weight, birthday, then numeric parsing. The
        // first failure shows a toast and returns before any request is made.
        VhsConsult vhsConsult = new VhsConsult();
        String xingbie = mSpinner.getSelectedItem().toString();
        if (xingbie.equals("请选择性别")) {
            ToastUtil.show("请选择性别");
            return;
        }
        String shengao = mHightedt.getText().toString().trim();
        if (TextUtils.isEmpty(shengao)) {
            ToastUtil.show("请输入身高(单位厘米)");
            return;
        }

        String tizhong = mWeightEdt.getText().toString().trim();
        if (TextUtils.isEmpty(tizhong)) {
            ToastUtil.show("请输入体重(单位公斤)");
            return;
        }
        String day = mBirthDay.getText().toString().trim();
        // Only emptiness is checked here; the text is sent unchanged in the Y-M-D form written by
        // SolarDatePickerListener.
        if (TextUtils.isEmpty(day)) {
            ToastUtil.show("选择出生日期");
            return;
        }

        vhsConsult.setBirthday(day);
        // Double.valueOf throws NumberFormatException on text that does not parse as a number,
        // e.g. "170cm". Such text gets the same prompt as an empty field.
        try {
            vhsConsult.setHeight(Double.valueOf(shengao));
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入身高(单位厘米)");
            return;
        }
        try {
            vhsConsult.setWeight(Double.valueOf(tizhong));
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入体重(单位公斤)");
            return;
        }
        // The user id is read from the static field on MainActivity at submit time.
        vhsConsult.setUser(MainActivity.userID);

        xingbie = mSpinner.getSelectedItem().toString();
        if(!TextUtils.isEmpty(xingbie)){
            // Only "男" maps to "1". Every other non-placeholder choice, which here means "女", maps
            // to "2". The placeholder cannot reach this point because of the earlier check.
            if("男".equals(xingbie)){
                vhsConsult.setGender("1");
            }else{
                vhsConsult.setGender("2");
            }
        }


        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // toast and the activity start below run on the UI thread. The loading transformer wraps
        // the call with the "正在提交" text.
        ServiceConnetor.consultSave(vhsConsult)
                .compose(LoadingTransformer.applyLoading(InquiryActivity.this,"正在提交"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult responseResult) {
                        super.onNext(responseResult);
                        // Only code 1 counts as success. data is cast to String and used as the
                        // URL, with an empty third argument.
                        if ( responseResult!=null && responseResult.code==1 ) {
                            String url = (String) responseResult.data;
                            ActivityBuilder.startWebViewActivity(InquiryActivity.this, url,"");
                        } else {
                            // Uses the server's msg when it has one, and otherwise a generic error
                            // text.
                            if(!TextUtils.isEmpty(responseResult.msg)){
                                ToastUtil.show(responseResult.msg);
                            }else {
                                ToastUtil.show("接口返回出错");
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every stream error shows the same network message, whatever its cause.
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
