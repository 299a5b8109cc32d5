/*
 * Shows one child's vaccination screen: a header with the next due vaccines, their time, the
 * vaccination unit and a booking button, above a two-page pager holding a plan fragment and a
 * record fragment. Each resume requests the vaccine list, then, only after a non-empty answer, the
 * user's children to find the one whose id matches babyId, then, only after a match, that child's
 * records; each request starts from the previous one's success callback on the main thread. The
 * booking button either opens reservation details for the child's unit or shows a date-time
 * picker. A picked time is saved on the server and, on success, written as an event with a
 * ten-minute alert into a writable device calendar, and a local calendar is added first when there
 * is none. A unit event on the bus reloads the header without rebuilding the pages, and click and
 * page-selection callbacks keep the radio group and the pager in step.
 */
package com.garvizo.zyb.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.Unit;
import com.garvizo.vo.VaccineInfo;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.vo.VaccineRecord;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyVCardaccineAdapter;
import com.garvizo.zyb.eventbus.UnitEvent;
import com.garvizo.zyb.fragment.VaccinePlanFragment;
import com.garvizo.zyb.fragment.VaccineRecordFragment;
import com.garvizo.zyb.view.CustomViewPager;
import com.garvizo.zyb.view.DatePicker;
import com.garvizo.zyb.view.DatePickerDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The activity is the click listener for the back button, unit label, booking button and both
 * radio buttons, and the page listener for the pager, so onClick and onPageSelected handle all of
 * them by view id or position.
 */
public class VaccineActivity extends AppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private ImageView btn_pre;
    private TextView tv_title;

    /**
     * Starts as a fresh object rather than null, so onClick and the time picker callback can call
     * its getters before listMyBaby replaces it with the matching child from the server.
     */
    private ZybUserChildrenVO mZybUserChildrenVO = new ZybUserChildrenVO();
    private RadioGroup mRadioGroup;
    private RadioButton mPlanRadioButton;
    private RadioButton mRecordRadioButton;
    private TextView mUnitTv;
    private TextView mTimeTv;
    private TextView mWeekTv;
    private VaccineRecordFragment mVaccineRecordFragment;
    private VaccinePlanFragment mVaccinePlanFragment;
    private CustomViewPager mViewPager;
    private List<Fragment> mFragments;
    private ListView mVaccineListView;
    private TextView mDayTv;
    private TimePickerView mPvTime;
    private TextView mSeeRemindTv;
    private List<VaccineInfoVO> mVaccineInfoVOList;
    /**
     * This one list instance is kept for the activity's life. listReceive refills it in place, and
     * onPageSelected hands this same object to the record fragment.
     */
    private List<VaccineRecord> mVaccineRecordList = new ArrayList<>();
    /**
     * Static, so it holds the id from whichever instance ran onCreate last and is shared by every
     * instance of this activity.
     */
    public static String babyId = "";

    /**
     * Stays true until listMyBaby first finds the child. onResume passes it to listVaccine, so
     * setData runs only on the first match; if no child matches, the flag stays true and the next
     * resume tries again.
     */
    boolean pagesPending = true;

    /**
     * These three strings are the content URIs of the calendar provider's calendars, events and
     * reminders tables, parsed on each use in the calendar helpers below.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";

    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";

    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Values for the local calendar that addCalendarAccount inserts. The account name also serves
     * as the owner account and as a query parameter on the insert URI.
     */
    private static String CALENDARS_NAME = "test";

    private static String CALENDARS_ACCOUNT_NAME = "user@calendar.example";

    /**
     * A local account type marks the inserted calendar as device-only, with no sync adapter behind
     * it.
     */
    private static String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;

    private static String CALENDARS_DISPLAY_NAME = "测试账户";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccine_activity_layout);
        // Registered before any request starts, so a unit event posted while the screen is up
        // reaches onEventMainThread. onDestroy undoes this.
        EventBus.getDefault().register(this);
        // initView has to run first: it creates the fragments and finds the views that the later
        // callbacks write into.
        initView();
        // Read once here. onResume and listMyBaby both depend on it, and listMyBaby compares it
        // against each child's id.
        babyId = getIntent().getStringExtra("data");
        // The picker is built now but only shown later from onClick, once the child has a unit.
        initTimePicker();
    }

    //onResume之中去更新界面
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return from another screen, such as the unit
        // finder. The header is refreshed each time, while the pages are built only while
        // pagesPending is still true.
        listVaccine(babyId, pagesPending);

    }

    /**
     * Hands the plan list to the plan fragment and uses the first vaccine's age as its title. It
     * then appends both fragments and installs the adapter. The list is appended to rather than
     * rebuilt, so this must run only once, which pagesPending ensures.
     */
    private void setData() {
        if (mVaccineInfoVOList != null && mVaccineInfoVOList.size() != 0){
            mVaccinePlanFragment.setVaccineInfoVO(mVaccineInfoVOList);
            if (mZybUserChildrenVO != null) {
                List<VaccineInfo> vaccineInfoList = mZybUserChildrenVO.vaccines;
                if (vaccineInfoList != null && vaccineInfoList.size() != 0) {
                    VaccineInfo vaccineInfo = vaccineInfoList.get(0);
                    String age = vaccineInfo.getAgeStr();
                    if (!TextUtils.isEmpty(age)) {
                        mVaccinePlanFragment.setVacceTitle(age);
                    }
                }
            }
        }
        // mFragments starts empty from initView, so after one call it holds exactly plan at index
        // 0 and record at index 1, the positions that onClick and onPageSelected rely on.
        mFragments.add(mVaccinePlanFragment);
        mFragments.add(mVaccineRecordFragment);

        // The adapter reads mFragments on every call instead of keeping a copy, so its count and
        // items always follow the current contents of that list.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });

    }

    //列出具体疫苗接种信息
    private void listVaccine(String chirdId, boolean buildPages) {
        // buildPages is passed on to listMyBaby unchanged: onResume sends pagesPending, and the
        // unit event sends false, so that path only refreshes the header.
        ServiceConnetor.listVaccine(chirdId)
                .compose(LoadingTransformer.<ResponseResult<List<VaccineInfoVO>>>applyLoading(this, "正在查询"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<VaccineInfoVO>>>(){
                    @Override
                    public void onNext(ResponseResult<List<VaccineInfoVO>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null){
                            mVaccineInfoVOList = listResponseResult.data;
                            if (mVaccineInfoVOList != null && mVaccineInfoVOList.size() != 0){
                                // Starts the asynchronous child lookup first. The header below is
                                // then filled synchronously from the first VaccineInfoVO before
                                // the lookup answers.
                                listMyBaby(buildPages);
                                VaccineInfoVO vaccineInfoVO = mVaccineInfoVOList.get(0);

                                if (vaccineInfoVO != null) {
                                    List<VaccineInfo> list = vaccineInfoVO.nextVaccines;
                                    List<VaccineInfo> newList = new ArrayList<>();
                                    if (list != null && list.size() != 0){
                                        // Caps the list at three entries: five next vaccines show
                                        // the first three, and two show both. An empty or null
                                        // list skips the whole header update, leaving the button
                                        // hidden.
                                        if (list.size() > 3){
                                            newList.add(list.get(0));
                                            newList.add(list.get(1));
                                            newList.add(list.get(2));
                                        }else {
                                            newList.clear();
                                            newList.addAll(list);
                                        }
                                        BabyVCardaccineAdapter adapter = new BabyVCardaccineAdapter(VaccineActivity.this,newList);
                                        mVaccineListView.setAdapter(adapter);
                                        mTimeTv.setText("时间 ："+vaccineInfoVO.nextVaccineTime);
                                        mWeekTv.setText(vaccineInfoVO.nextVaccineWeek);
                                        // An empty day count shows a placeholder. A value of 12 is
                                        // shown as 12 followed by the day suffix.
                                        if (TextUtils.isEmpty(vaccineInfoVO.nextVaccineLater)) {
                                            mDayTv.setText("暂无");
                                        }else {
                                            mDayTv.setText(vaccineInfoVO.nextVaccineLater+"天");
                                        }
                                        // The button is shown and its listener attached only once
                                        // there is data to act on. initView leaves the view GONE.
                                        mSeeRemindTv.setVisibility(View.VISIBLE);
                                        mSeeRemindTv.setOnClickListener(VaccineActivity.this);
                                        if (!TextUtils.isEmpty(vaccineInfoVO.getUnitName())){
                                            mUnitTv.setText(vaccineInfoVO.getUnitName());
                                        }else {
                                            mUnitTv.setText("设置接种单位");
                                        }

                                        // This label text is more than display: onClick compares
                                        // the booking button's text to choose between opening
                                        // details and showing the time picker.
                                        if (vaccineInfoVO.getRemindTime() != null) {
                                            mSeeRemindTv.setText("预约详情");
                                        } else {
                                            mSeeRemindTv.setText("预约");
                                        }
                                    }
                                }
                            }else {
                                ToastUtil.show("接口返回出错");
                            }
                        }else {
                            if (!TextUtils.isEmpty(listResponseResult.msg)){
                                ToastUtil.show(listResponseResult.msg);
                            }else {
                                ToastUtil.show("请求出错");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }
    /**
     * Sets up the views and listeners only. No data is loaded here, and the pager gets no adapter
     * until setData runs.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("疫苗接种");
        mUnitTv = (TextView) findViewById(R.id.unit_tv);
        mUnitTv.setOnClickListener(this);
        mTimeTv = (TextView) findViewById(R.id.time);
        mWeekTv = (TextView) findViewById(R.id.week);
        mVaccineListView = (ListView) findViewById(R.id.vaccine_list_view);
        mDayTv = (TextView) findViewById(R.id.tv_day);
        mSeeRemindTv = (TextView) findViewById(R.id.see);
        // Hidden until listVaccine has a next-vaccine list to act on.
        mSeeRemindTv.setVisibility(View.GONE);


        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mPlanRadioButton = (RadioButton) findViewById(R.id.rb_plan);
        mRecordRadioButton = (RadioButton) findViewById(R.id.rb_record);
        mPlanRadioButton.setOnClickListener(this);
        mRecordRadioButton.setOnClickListener(this);
        // Selects the plan tab at start to match the pager's first page, position 0.
        mRadioGroup.check(R.id.rb_plan);

        mViewPager = (CustomViewPager) findViewById(R.id.tab_pager);
        mViewPager.setScanScroll(false);
        mViewPager.setOnPageChangeListener(this);

        // Fragments are created here but left out of mFragments, so setData's two adds produce
        // exactly two pages.
        mFragments = new ArrayList<>();
        mVaccinePlanFragment = new VaccinePlanFragment();
        mVaccineRecordFragment = new VaccineRecordFragment();
    }

    /**
     * Replaces mFragments and both fragment fields with new instances and installs a new adapter
     * over them. The plan fragment gets no plan list or title here.
     */
    private void setView() {
        mFragments = new ArrayList<>();
        mVaccinePlanFragment = new VaccinePlanFragment();
        mVaccineRecordFragment = new VaccineRecordFragment();


        mFragments.add(mVaccinePlanFragment);
        mFragments.add(mVaccineRecordFragment);

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });

    }
    /**
     * Fills the header from a child object instead of a VaccineInfoVO, using the same three-entry
     * cap, the empty-day placeholder and the unit and label rules as listVaccine. The booking
     * button's visibility is left as it is.
     */
    private void fillData(ZybUserChildrenVO zybUserChildrenVO) {
        if (zybUserChildrenVO != null){
            List<VaccineInfo> list = zybUserChildrenVO.vaccines;
            List<VaccineInfo> newList = new ArrayList<>();
            if (list != null && list.size() != 0){
                if (list.size() > 3){
                    newList.add(list.get(0));
                    newList.add(list.get(1));
                    newList.add(list.get(2));
                }else {
                    newList.clear();
                    newList.addAll(list);
                }
                BabyVCardaccineAdapter adapter = new BabyVCardaccineAdapter(this,newList);
                mVaccineListView.setAdapter(adapter);
                mTimeTv.setText("时间 ："+zybUserChildrenVO.nextVaccineTime);
                mWeekTv.setText(zybUserChildrenVO.nextVaccineWeek);
                if (TextUtils.isEmpty(zybUserChildrenVO.nextVaccineLater)) {
                    mDayTv.setText("暂无");
                }else {
                    mDayTv.setText(zybUserChildrenVO.nextVaccineLater+"天");
                }
                // Attaches the click listener only when the child has at least one vaccine, since
                // the enclosing check requires that.
                mSeeRemindTv.setOnClickListener(this);
                if (!TextUtils.isEmpty(zybUserChildrenVO.getUnitName())){
                    mUnitTv.setText(zybUserChildrenVO.getUnitName());
                }else {
                    mUnitTv.setText("设置接种单位");
                }

                if (zybUserChildrenVO.getRemindTime() != null) {
                    mSeeRemindTv.setText("预约详情");
                } else {
                    mSeeRemindTv.setText("预约");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void listMyBaby(boolean buildPages) {
        // Asks for the user's children, with the user id taken from MainActivity's static field,
        // and searches them for babyId.
        ServiceConnetor.listBaby("1", MainActivity.userID)
                .compose(LoadingTransformer.<ResponseResult<BabyVaccineGrowthVO>>applyLoading(this,"正在加载..."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
                    @Override
                    public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
                        super.onNext(babyVaccineGrowthVOResponseResult);
                        if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {
                            BabyVaccineGrowthVO babyVaccineGrowthVO = babyVaccineGrowthVOResponseResult.data;
                            if (babyVaccineGrowthVO != null) {
                                List<ZybUserChildrenVO> vOList = babyVaccineGrowthVO.zybUserChildrenVOs;
                                if (vOList != null && vOList.size() != 0) {
                                    for (ZybUserChildrenVO vo : vOList) {
                                        // babyId must be non-null here, since equals is called on
                                        // it. The break stops at the first match, so a duplicate
                                        // id later in the list is ignored.
                                        if (babyId.equals(vo.getId())) {
                                            mZybUserChildrenVO = vo;
                                            if (buildPages) {
                                                setData();
                                            }
                                            // Cleared even when buildPages was false, so no later resume
                                            // can rebuild the pages.
                                            pagesPending = false;
                                            // Records are requested only after a match, so with no
                                            // matching child the record cache stays as it was and
                                            // the current child is not replaced.
                                            listReceive(babyId);
                                            break;
                                        }
                                    }
                                }
                            }else {
                                ToastUtil.show("没有找到该宝宝对应的信息");
                            }
                        }else {
                            if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)){
                                ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                            }else {
                                ToastUtil.show("接口返回出错");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    /**
     * Replaces the cached records with the answer's list, an empty one included. The record
     * fragment receives them only when its page is selected.
     */
    private void listReceive(String chirdId){
        ServiceConnetor.listReceive(chirdId)
                .compose(LoadingTransformer.<ResponseResult<List<VaccineRecord>>>applyLoading(this,"正在加载.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<VaccineRecord>>>(){
                    @Override
                    public void onNext(ResponseResult<List<VaccineRecord>> listResponseResult) {
                        super.onNext(listResponseResult);
                        List<VaccineRecord> list = listResponseResult.data;
                        // A null list leaves the cache as it was. Errors go only to the base
                        // observer, with no toast.
                        if (list != null){
                            mVaccineRecordList.clear();
                            mVaccineRecordList.addAll(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_pre:
                finish();
                break;
            case R.id.remind_tv:
                createDialog().show();
                break;
            case R.id.see:
                // The label was set by listVaccine when a remind time exists, or by remindSave
                // after a successful save, so a saved reminder leads to details instead of a new
                // pick.
                if ("预约详情".equals(mSeeRemindTv.getText())){
                    if (mZybUserChildrenVO.getUnit() == null){
                        ToastUtil.show("请设置接种单位");
                        return;
                    }
                    JAnalyticsUtils.onCountEvent(this, "baby_vaccine_appointment");
                    // The unit id from the child is resolved to a full unit object by findUnit
                    // before the details screen opens.
                    findUnit(mZybUserChildrenVO.getUnit());//先到接口拿单位对象，把单位对象传过去
                }else {
                    // In this branch the analytics event is counted before the unit check, so it
                    // is recorded even when the check fails and stops the action.
                    JAnalyticsUtils.onCountEvent(this, "baby_vaccine_appointment_remind");
                    if (mZybUserChildrenVO.getUnit() == null){
                        ToastUtil.show("请设置接种单位");
                        return;
                    }
                    // Shows the picker built in initTimePicker. The choice comes back in its
                    // onTimeSelect callback, which starts remindSave.
                    mPvTime.show();
                }
                break;
            case R.id.unit_tv:
                JAnalyticsUtils.onCountEvent(this, "receive_unit_nearly");
                Intent intent = new Intent(this, FindUnitByDistanceActivity.class);
                // Passes the current child's id. On return, onResume reloads the header, and a
                // unit event from elsewhere also triggers a reload.
                intent.putExtra("data", mZybUserChildrenVO.getId());
                startActivity(intent);
                break;
            case R.id.rb_plan:
                JAnalyticsUtils.onCountEvent(this, "receive_plan");
                // A programmatic page change still calls onPageSelected, so moving to page 1 also
                // hands the record list to its fragment.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.rb_record:
                JAnalyticsUtils.onCountEvent(this, "receive_record");
                mViewPager.setCurrentItem(1, true);
                break;

        }
    }

    /**
     * Builds a dialog opened on the current year, month and day, with SolarDatePickerListener as
     * its callback.
     */
    private Dialog createDialog() {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog d;

            d = new DatePickerDialog(this,
                    0,
                    new SolarDatePickerListener(),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                    , false, false);

        d.setShowDayColumn(true);
        d.getDatePicker();
        return d;
    }

    /**
     * Joins year, monthOfYear + 1 and dayOfMonth with hyphens and no zero padding, so month index
     * 2 and day 5 end in -3-5.
     */
    private class SolarDatePickerListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String s = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        }
    }

    //时间选择
    private void initTimePicker() {
        // The picker opens on the current moment and limits choices to the span between startDate
        // and endDate; Calendar.set takes zero-based months.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050,11,28);
        // Only the last of the six column flags below is false, so a date is picked down to the
        // minute.
        mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mZybUserChildrenVO.setRemindTime(date);
                // The picked Date is formatted as a string for the server and also passed as epoch
                // milliseconds, which addCalendarEvent uses as the event start.
                if (mZybUserChildrenVO != null){
                    remindSave(mZybUserChildrenVO.getId(),getTime(date),date.getTime());
                }

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

    }
    /*
     * 格式化时间，输出 yyyy-MM-dd HH:mm:ss
     */
    private String getTime(Date date) {
        // Formats in the device's default locale and time zone, so the server receives local
        // wall-clock time. A new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void remindSave(String childrenId, String timeStr, final long time) {
        // The save request sends the formatted string; the time argument reaches this method's
        // callback only through the final capture.
        ServiceConnetor.memindSave(childrenId,timeStr)
                .compose(LoadingTransformer.<ResponseResult>applyLoading(this,"设置中.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>(){
                    @Override
                    public void onNext(ResponseResult responseResult) {
                        super.onNext(responseResult);
                        // Only code 1 counts as success. Any other code, or a null result, goes to
                        // the else branch, which shows the server's message.
                        if (responseResult != null && responseResult.code == 1){
                            if (mZybUserChildrenVO != null){
                                // The toast and label change come first, so a calendar write
                                // that throws, for example a SecurityException without calendar
                                // permission, still leaves them showing the saved reminder.
                                ToastUtil.show("设置提醒成功");
                                mSeeRemindTv.setText("预约详情");
                                try {
                                    addCalendarEvent(VaccineActivity.this,mZybUserChildrenVO.getName() + "宝宝疫苗接种提醒",time);
                                }catch (Exception e){

                                }
                            }
                        }else {
                            ToastUtil.show(responseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    //RadioGroup的selected变化
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                mRadioGroup.check(R.id.rb_plan);
                break;
            case 1:
                mRadioGroup.check(R.id.rb_record);
                mVaccineRecordFragment.setVaccineRecord(mVaccineRecordList);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onEventMainThread(Object object){
        // EventBus calls a method with this name on the main thread for posted events, and with an
        // Object parameter every event type arrives here, so the instanceof check filters out
        // anything other than UnitEvent.
        if (object instanceof UnitEvent){
            if ("1".equals(((UnitEvent) object).getStr())){
                // Reloads with buildPages false, so only the header and records refresh, using the
                // loaded child's id rather than babyId.
                listVaccine(mZybUserChildrenVO.getId(),false);
            }

        }

    }

    //查询接种单位，再打开预约详情
    private void findUnit(String unitId){
        // Unlike the other requests, this one shows no loading dialog. A found unit is sent with
        // the whole child object to the reservation screen, and a null unit shows the server's
        // message.
        ServiceConnetor.findUnit(unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<Unit>>(){
                    @Override
                    public void onNext(ResponseResult<Unit> unitResponseResult) {
                        super.onNext(unitResponseResult);
                        if (unitResponseResult != null) {
                            Unit unit = unitResponseResult.data;
                            if (unit != null) {
                                Intent intent = new Intent(VaccineActivity.this, ReservationRemindingActivity.class);
                                intent.putExtra("data", mZybUserChildrenVO);
                                intent.putExtra("data1", unit);//单位对象
                                startActivity(intent);
                            }else {
                                ToastUtil.show(unitResponseResult.msg);
                            }
                        }else {
                            ToastUtil.show(unitResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

//添加本地日历账户
private static long addCalendarAccount(Context context) {
    // Inserts a visible local calendar that its owner can fully edit, in the device's current time
    // zone, and returns its new row id, or -1 when the provider returns null.
    TimeZone timeZone = TimeZone.getDefault();
    ContentValues value = new ContentValues();
    value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

    value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
    value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
    value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);

    value.put(CalendarContract.Calendars.VISIBLE, 1);
    value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
    value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER);
    value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
    value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
    value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
    value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

    Uri calendarUri = Uri.parse(CALANDER_URL);
    // The provider accepts inserts into the calendars table only from a sync adapter, so the URI
    // carries the sync-adapter flag together with the matching account name and type.
    calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(
                    CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)

            .build();
    Uri result = context.getContentResolver().insert(calendarUri, value);
    // parseId reads the trailing id segment of the returned row URI.
    return result == null ? -1 : ContentUris.parseId(result);
}

    /**
     * Returns the _ID of the first writable calendar row of any account, not necessarily the one added
     * above, or -1 when there are none or the query returns null. The id is read as int. The
     * cursor is closed on every path.
     */
    private static int checkCalendarAccount(Context context) {
        // The selection keeps calendars whose access level is contributor or higher, which covers
        // the owner level that addCalendarAccount sets.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">="
                        + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR, null, null);
        try {
            if (userCursor == null)//查询返回空值
                return -1;
            int count = userCursor.getCount();
            if (count > 0) {//存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(
                        userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (null != userCursor)
                userCursor.close();
        }
    }
    /**
     * Returns an existing writable calendar's id, or adds a local calendar and queries again. The
     * result is -1 only when both the lookup and the insert fail, or when the second lookup still
     * finds nothing.
     */
    private static int checkAndAddCalendarAccount(Context context) {
        //没有日历账户时先添加一个，否则无法添加事件
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0){
            return oldId;
        }else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // The id from the insert is not used directly; the second query returns the first
                // writable calendar, which may belong to another account.
                return checkCalendarAccount(context);
            }else {
                return -1;
            }
        }
    }
    public void addCalendarEvent(Context context,String title, long time) {
        // A negative id means no calendar could be found or added, and the method returns without
        // writing an event.
        int calId = checkAndAddCalendarAccount(context);
        if (calId < 0) {
            return;
        }
        long start = time;
        // The event ends 100 milliseconds after it starts: a time of 1,000,000 ms gives an end of
        // 1,000,100 ms.
        long end = start + 100;
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        if (mZybUserChildrenVO != null){
            // The description names the unit, the child and the first vaccine. vaccines must be
            // non-empty, or get(0) throws and remindSave's catch ends the write before any insert.
            event.put(Events.DESCRIPTION, "前往" + mZybUserChildrenVO.getUnitName() + "为" + mZybUserChildrenVO.getName() + "宝宝接种" + mZybUserChildrenVO.vaccines.get(0).getName());
            event.put(Events.EVENT_LOCATION,mZybUserChildrenVO.getUnitName());
        }

        event.put(Events.CALENDAR_ID, calId);
        // Setting and then reading the millis through Calendar gives back the same values, so
        // DTSTART is the picked time and DTEND is that time plus 100.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(start);
        start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(end);
        end = mCalendar.getTime().getTime();
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.HAS_ALARM, 1);
        // The event time zone is a fixed zone, independent of the device zone that
        // addCalendarAccount stores for the calendar.
        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);
        // The reminder row is added only when the event insert returned a URI, since it needs the
        // new event's id.
        if (newEvent != null) {
            long id = ContentUris.parseId(newEvent);
            ContentValues values = new ContentValues(); values.put(CalendarContract.Reminders.EVENT_ID, id);
            // Alerts 10 minutes before the event start, through the provider's alert method.
            values.put(CalendarContract.Reminders.MINUTES, 10);
            values.put(CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
        }
    }
}
