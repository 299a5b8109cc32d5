/*
 * Shows the details of a vaccination appointment: the child from the "data" extra and the service
 * unit from "data1". onCreate reads both extras before initView, which binds the views and fills
 * them straight from these objects, so both must be present. Tapping the unit's phone number dials
 * it, and the header phone button dials the customer service number.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.Unit;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservationRemindingActivity extends BaseActivity implements View.OnClickListener{


    private ImageView btn_pre;
    private ImageView btn_home;
    private ImageView btn_phone;
    private TextView tv_title;

    private TextView tv_baby_name;
    private TextView tv_Date;
    private TextView navTopBtnRight;
    private TextView tv_phone_number;
    private TextView tv_morning;
    private TextView tv_place;

    /**
     * Set once in onCreate from the intent extras. unit is read again in onClick to dial the unit.
     */
    ZybUserChildrenVO zybUserChildrenVO;
    Unit unit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_reminding);
        zybUserChildrenVO= (ZybUserChildrenVO) getIntent().getSerializableExtra("data");
        unit= (Unit) getIntent().getSerializableExtra("data1");
        initView();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @Override
    protected void refreshData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        // Every detail view gets this listener, but among them only tv_phone_number has a case in
        // onClick; clicks on the others do nothing.
        navTopBtnRight.setOnClickListener(this);
        tv_baby_name = (TextView) findViewById(R.id.tv_baby_name);
        tv_baby_name.setOnClickListener(this);
        tv_Date = (TextView) findViewById(R.id.tv_Date);
        tv_Date.setOnClickListener(this);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_phone_number.setOnClickListener(this);
        tv_morning = (TextView) findViewById(R.id.tv_morning);
        tv_morning.setOnClickListener(this);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_place.setOnClickListener(this);

        tv_title.setText("疫苗预约详情");
        tv_baby_name.setText(zybUserChildrenVO.getName());
        // The remind time is optional; when it is null, tv_Date keeps its layout text.
        if (zybUserChildrenVO.getRemindTime()!=null){
            tv_Date.setText(getTime(zybUserChildrenVO.getRemindTime()));
        }
        tv_morning.setText(unit.getServicePeriod());
        tv_phone_number.setText(unit.getMobile());
        tv_place.setText(unit.getName());
    }

    /**
     * A new formatter is built on each call and uses the device's default time zone with a 24-hour
     * clock, so 2:30 pm shows as 14:30:00 after the date.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_phone_number:
                // Dials the unit's mobile number, the same value shown in tv_phone_number.
                AndroidUtils.callPhone(this, unit.getMobile(), "联系方式");
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
        }
    }
}
