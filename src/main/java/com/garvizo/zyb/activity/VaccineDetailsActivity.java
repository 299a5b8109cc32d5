/*
 * Shows one vaccine for the child whose id is held in VaccineActivity.babyId, and saves when that
 * vaccine or one of its listed doses was given or is due. onCreate reads a vaccine code, a vaccine
 * id and a flag from the intent, builds the views, then fetches a VaccineDetailVO whose fields
 * fill the header, a description list, a swipeable dose list and a related-vaccine list. The
 * header checkbox, the date text and the swipe options on dose rows all open a date picker built
 * by initTimePicker. Its select and dismiss listeners use the is_row, is_show and is_time flags to
 * decide whether receiveSave sends a record, and for which dose. receiveDelete clears a dose row's
 * record, and successful saves are announced on EventBus.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.VaccineDetail;
import com.garvizo.vo.VaccineDetailVO;
import com.garvizo.vo.VaccineReceive;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.MoreVaccineAdapter;
import com.garvizo.zyb.adapter.VaccineDetailsAdapter;
import com.garvizo.zyb.adapter.VaccineJiAdapter;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.eventbus.UnitEvent;
import com.garvizo.zyb.view.AntListView;
import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the swipe library's helper interface so the dose list's RecyclerTouchListener can be
 * used with this activity.
 */
public class VaccineDetailsActivity extends BaseActivity implements View.OnClickListener, RecyclerTouchListener.RecyclerTouchListenerHelper {
    private ImageView btn_pre;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private TextView tv_title;
    /**
     * Last loaded detail, null until getData succeeds; the swipe handlers, receiveSave and
     * receiveDelete all read its lists and ids.
     */
    private VaccineDetailVO vaccineDetailVO;
    private View video_data;
    private TextView tv_item;
    private TextView item_text_number;
    private TextView my_info_photo_img;
    private RelativeLayout linearLayout;
    private RadioButton rb_explain;
    private RadioButton rb_dose;
    private RadioButton rb_related_vaccine;
    private RadioGroup rg_bbs;
    private LinearLayout viewpager;
    private AntListView lv_explain;
    private RecyclerView lv_dose;
    private AntListView lv_related_vaccine;
    private CheckBox cb_1;
    private TextView tv_3;
    private TextView tv_4;
    /**
     * Read from the intent's boolean extra. When false, the checkbox and status text are hidden
     * and the date text gets no click listener.
     */
    private boolean is_c;
    String name;

    private VaccineDetailsAdapter myBabyCardViewAdapter1;
    private VaccineJiAdapter myBabyCardViewAdapter2;
    private MoreVaccineAdapter myBabyCardViewAdapter3;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Vaccine code from the intent, sent together with vaccineId to listVaccineDetail.
     */
    private String code;
    private ICertAction action;
    private ScrollView viewpager1;

    private RecyclerTouchListener onTouchListener;
    /**
     * Position of the dose row whose swipe option was last tapped. receiveSave (for row saves) and
     * receiveDelete read it after the picker or confirm dialog closes, so it must be set before
     * either opens.
     */
    private int vaccineDetailsP = 0;
    private TimePickerView pvTime;

    private String vaccineId;
    /**
     * Set when a date is picked and cleared by the picker's dismissal, so the dismiss listener can
     * tell a pick from a plain close.
     */
    private boolean is_show=false;
    /**
     * Copied from is_show on each non-row dismissal, so it is false after a close without a pick.
     * It starts true, so a first uncheck by the user sends a save.
     */
    private boolean is_time=true;
    /**
     * True while a picker opened from a dose row's swipe option is showing.
     */
    private boolean is_row=false;
    @Override
    public void setOnActivityTouchListener(OnActivityTouchListener onActivityTouchListener) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_details);
        action = HelperApplication.createApp(ICertAction.class);
        // The extras keyed "data", "data1" and "data2" hold the vaccine code, the vaccine id and
        // the flag that shows the received controls.
        code = getIntent().getStringExtra("data");
        vaccineId = getIntent().getStringExtra("data1");
        is_c = getIntent().getBooleanExtra("data2", false);
        // initView runs before getData so every view field exists when the response callback
        // writes into it.
        initView();
        getData(code);
    }

    /**
     * Retrofit runs the callback on the main thread, so it can write to views directly. A failed
     * HTTP status or null data leaves the screen unfilled with no message, while a network failure
     * shows the exception message.
     */
    private void getData(String code) {
        action.listVaccineDetail(VaccineActivity.babyId, code, vaccineId).enqueue(new Callback<BeanResult<VaccineDetailVO>>() {
            @Override
            public void onResponse(Call<BeanResult<VaccineDetailVO>> call, Response<BeanResult<VaccineDetailVO>> response) {
                if (response.isSuccessful() && response.body().data != null) {
                    vaccineDetailVO = response.body().data;
                    tv_item.setText(vaccineDetailVO.vaccineDetail.name);
                    item_text_number.setText(vaccineDetailVO.vaccineDetail.dose);
                    my_info_photo_img.setText(vaccineDetailVO.vaccineDetail.ch);
                    // The checkbox is set from the server's ifreceive value before its listener is
                    // attached below, so this initial state sends no save; "1" means received,
                    // anything else not received.
                    cb_1.setChecked("1".equals(vaccineDetailVO.vaccineDetail.getIfreceive()));
                    tv_3.setText(getTime(vaccineDetailVO.vaccineDetail.vaccineTime));
                    // The status text reads received or not received, and initTimePicker compares
                    // it to choose its mode.
                    if (cb_1.isChecked()) {
                        tv_4.setText("已接种");
                    } else {
                        tv_4.setText("未接种");
                    }
                    cb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking first sets the status to received, so the picker that opens
                            // is in record mode; nothing is saved unless a date is then picked.
                            if (isChecked) {
                                tv_4.setText("已接种");
                                initTimePicker();
                            } else {
                              // is_show is true only between a date pick and the picker's
                              // dismissal. Otherwise a save is sent unless is_time is false, as
                              // it is after a picker closed without a date.
                              if(is_show){
                                  tv_4.setText("未接种");
                                  receiveSave(null);
                              }else {
                                  if(is_time){
                                      tv_4.setText("未接种");
                                      receiveSave(null);
                                  }
                              }

                            }
                        }
                    });
                    // The remarks go to the description list and the dose entries to the swipeable
                    // RecyclerView. The related-vaccine list is filled only when the server sent
                    // one.
                    myBabyCardViewAdapter1 = new VaccineDetailsAdapter(vaccineDetailVO.remarks, VaccineDetailsActivity.this);
                    lv_explain.setAdapter(myBabyCardViewAdapter1);
                    myBabyCardViewAdapter2 = new VaccineJiAdapter(vaccineDetailVO.vaccineDetails, VaccineDetailsActivity.this, null);
                    lv_dose.setLayoutManager(mLayoutManager);
                    lv_dose.setAdapter(myBabyCardViewAdapter2);
                    if (vaccineDetailVO.VaccineInfos != null) {
                        myBabyCardViewAdapter3 = new MoreVaccineAdapter(vaccineDetailVO.VaccineInfos, VaccineDetailsActivity.this, action);
                        lv_related_vaccine.setAdapter(myBabyCardViewAdapter3);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<VaccineDetailVO>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(VaccineDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected void refreshData() {
        // Attaches the swipe listener built in initView to the dose list; until this runs, the row
        // button and swipe options get no handling from it.
        lv_dose.addOnItemTouchListener(onTouchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTimePicker() {
        // selectedDate is now, so the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 11, 28);
        String title="";
        Calendar calendar = Calendar.getInstance();
        // The picker mode follows the status text, and a dose row always records. Unreceived sets
        // a reminder from today onward. Received records a date up to today. set(y, m, d) keeps
        // the current time of day.
        if (!is_row && tv_4.getText().toString().equals("未接种")) {
            title="设置本次疫苗提醒时间";
            startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar is lenient by default, so month 12 here and in the record branch's start
            // rolls into January of the following year.
            endDate.set(2030, 12, 1);
        } else {
            title="记录本次疫苗接种时间";
            startDate.set(1900, 12, 30);
            endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Picking a date sets is_show before saving, so the dismissal that follows knows a date
        // was chosen. The status text is reset from the checkbox, so a row pick leaves the header
        // status matching it. Only the year, month and day wheels are shown, with empty unit
        // labels.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                is_show=true;
                if (cb_1.isChecked()) {
                    tv_4.setText("已接种");
                } else {
                    tv_4.setText("未接种");
                }
                receiveSave(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setTitleText(title)
                .setTitleSize(17)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        // Picking a date sets is_show, so this dismissal only clears it. Closing without a date
        // unchecks the box instead, with is_time cleared first so that uncheck sends no save.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // A row picker's dismissal clears both flags and returns without touching the
                // checkbox or is_time.
                if(is_row){
                    is_row=false;
                    is_show=false;
                    return;
                }
                is_time=is_show;
                if(is_show){
                    is_show=false;
                }else {
                    // If the box was checked, this uncheck fires the listener with is_time false,
                    // so nothing is saved. If the box was already unchecked, as in reminder mode,
                    // setChecked fires no change event.
                    cb_1.setChecked(false);
                }
            }
        });
        // A new picker is built on every call and kept in pvTime. The swipe options build their
        // own with is_row set.
        pvTime.show();
    }

    /**
     * Formats with the yyyy-MM-dd pattern in the default locale and time zone. A null date or any
     * other exception yields the empty string, which leaves the date text blank.
     */
    private String getTime(Date time) {
        String str = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            str = format.format(time);
        } catch (Exception e) {

        }
        return str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reopens the vaccine list for the same child and finishes this screen instead of
        // using the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityBuilder.startVaccineActivity(this, VaccineActivity.babyId);
            this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                ActivityBuilder.startVaccineActivity(this, VaccineActivity.babyId);
                this.finish();
                break;
            // A received vaccine cannot get a new reminder date. Otherwise the picker opens, and
            // its mode follows the status text.
            case R.id.tv_3:
                if(cb_1.isChecked()){
                    ToastUtil.show("已接种疫苗，不能重新设置接种提醒时间");
                    return ;
                }
                initTimePicker();
                break;
            case R.id.btn_home:
                Intent intent=new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity starts in a
                // fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this,"4000000000","客服电话");
                break;
        }
    }

    /**
     * Posts a receive record for the child and shows a loading dialog until the reply. The vaccine
     * is the swiped dose row when is_row is set, otherwise the header vaccine.
     */
    private void receiveSave(final Date time) {
        // is_row is copied now because the picker's dismissal clears it before the reply arrives,
        // and the reply handler still needs to know whether this was a row save.
        final boolean row = is_row;
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this, "正在修改..");
        loadDataAsyncTaskDialog.show();
        VaccineReceive vaccineReceive = new VaccineReceive();
        vaccineReceive.setChildren(VaccineActivity.babyId);
        if(time!=null){
            vaccineReceive.setTime(time);
        }
        // For a row save, vaccineDetailsP must already point at the swiped row, and the received
        // flag is always "1".
        vaccineReceive.setVaccine(row ? vaccineDetailVO.vaccineDetails.get(vaccineDetailsP).vaccineId : vaccineDetailVO.vaccineDetail.vaccineId);
        // For the main dose the received flag is taken from the checkbox at call time, not from
        // the date. A null time sends no date.
        vaccineReceive.setIfreceive(row || cb_1.isChecked() ? "1" : "0");
        action.receiveSave(vaccineReceive).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The loading dialog is dismissed on every reply, but an unsuccessful HTTP status
                // shows no message.
                loadDataAsyncTaskDialog.dismiss();
                if (response.isSuccessful()) {
                    Result r = response.body();
                    // Code 1 means success: only a header save with a date updates the date text,
                    // and UnitEvent("1") is posted to the default EventBus. Any other code shows
                    // the server's message.
                    if (r.code == 1) {
                        if(time!=null && !row){
                            tv_3.setText(getTime(time));
                        }
                        Toast.makeText(VaccineDetailsActivity.this,"设置成功", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new UnitEvent("1"));
                    } else {
                        Toast.makeText(VaccineDetailsActivity.this, r.msg, Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(VaccineDetailsActivity.this,"网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void receiveDelete() {
        // Deletes the swiped row's receive record by its receiveId, without a loading dialog.
        action.receiveDelete(vaccineDetailVO.vaccineDetails.get(vaccineDetailsP).receiveId).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result r = response.body();
                    if (r.code == 1) {
                        // On success, the row's local time is cleared and only that row is
                        // redrawn, so its add option again opens the record picker instead of the
                        // confirm dialog.
                        VaccineDetail list = vaccineDetailVO.vaccineDetails.get(vaccineDetailsP);
                        list.time = null;
                        vaccineDetailVO.vaccineDetails.set(vaccineDetailsP, list);
                        myBabyCardViewAdapter2.updateData(vaccineDetailVO.vaccineDetails);
                        myBabyCardViewAdapter2.notifyItemChanged(vaccineDetailsP);
                    } else {
                        Toast.makeText(VaccineDetailsActivity.this, r.msg, Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(VaccineDetailsActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone=(ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        video_data = findViewById(R.id.video_data);
        tv_item = (TextView) findViewById(R.id.item_text_name);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        item_text_number = (TextView) findViewById(R.id.item_text_number);
        my_info_photo_img = (TextView) findViewById(R.id.my_info_photo_img);
        linearLayout = (RelativeLayout) findViewById(R.id.linearLayout);
        rb_explain = (RadioButton) findViewById(R.id.rb_explain);
        rb_dose = (RadioButton) findViewById(R.id.rb_dose);
        rb_related_vaccine = (RadioButton) findViewById(R.id.rb_related_vaccine);
        rg_bbs = (RadioGroup) findViewById(R.id.rg_bbs);
        viewpager = (LinearLayout) findViewById(R.id.viewpager);
        lv_explain = (AntListView) findViewById(R.id.lv_explain);
        lv_dose = (RecyclerView) findViewById(R.id.lv_dose);
        lv_related_vaccine = (AntListView) findViewById(R.id.lv_related_vaccine);
        viewpager1=(ScrollView) findViewById(R.id.viewpager1);
        tv_title.setText("疫苗详情");
        btn_pre.setOnClickListener(this);
        // Shows one of the three lists for the checked tab; any id other than the first two shows
        // the related-vaccine list.
        rg_bbs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == rb_explain.getId()) {
                    lv_explain.setVisibility(View.VISIBLE);
                    lv_dose.setVisibility(View.GONE);
                    lv_related_vaccine.setVisibility(View.GONE);
                } else if (i == rb_dose.getId()) {
                    lv_explain.setVisibility(View.GONE);
                    lv_dose.setVisibility(View.VISIBLE);
                    lv_related_vaccine.setVisibility(View.GONE);
                } else {
                    lv_explain.setVisibility(View.GONE);
                    lv_dose.setVisibility(View.GONE);
                    lv_related_vaccine.setVisibility(View.VISIBLE);
                }
            }
        });
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        if (is_c) {
            tv_3.setOnClickListener(this);
        } else {
            cb_1.setVisibility(View.GONE);
            tv_4.setVisibility(View.GONE);
        }
        // The layout manager is created here but attached to the dose list only when the detail
        // arrives.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // btn_vaccine on each row is the independent view that opens that row's swipe options, and
        // it fades while they are open.
        onTouchListener = new RecyclerTouchListener(this, lv_dose);
        onTouchListener
                .setIndependentViews(R.id.btn_vaccine)
                .setViewsToFade(R.id.btn_vaccine)
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {

                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        // A row with a recorded time always opens its options. A row without one
                        // opens them only if receiveAble is true.
                        if (vaccineDetailVO.vaccineDetails.get(position).time == null) {
                           boolean isr= vaccineDetailVO.vaccineDetails.get(position).receiveAble;
                            if(isr){
                                onTouchListener.openSwipeOptions(position);
                            }
                        } else {
                            onTouchListener.openSwipeOptions(position);
                        }
                    }
                })
                .setLongClickable(true, new RecyclerTouchListener.OnRowLongClickListener() {
                    @Override
                    public void onRowLongClicked(int position) {

                    }
                })
                .setSwipeOptionViews(R.id.add, R.id.xiugai_time)
                .setSwipeable(R.id.rowFG, R.id.rowBG, new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                    @Override
                    public void onSwipeOptionClicked(int viewID, int position) {
                        String message = "";
                        // Stored before any picker or dialog opens, because receiveSave and
                        // receiveDelete read the row from this field later.
                        vaccineDetailsP = position;
                        if (viewID == R.id.add) {
                            message += "Add";
                            if (vaccineDetailVO.vaccineDetails.get(vaccineDetailsP).time == null) {
                                // is_row must be set before initTimePicker so the picker opens in
                                // record mode and its dismissal skips the checkbox logic.
                                is_row=true;
                                initTimePicker();
                            } else {
                                // A recorded dose asks for confirmation first (the message says
                                // the dose will be put back into the vaccination plan), and its
                                // record is deleted only when the user confirms.
                                final MyAlertDialog dialog=new MyAlertDialog(VaccineDetailsActivity.this,true,"确认",null,"消息提示","设为未接种后，该疫苗针次将被重新安排到接种计划中.");
                                dialog.setOnPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        receiveDelete();
                                    }
                                });
                                dialog.setOnNegativeListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                            LogUtil.i("已接种" + position);
                        } else {
                            // Changing the date needs an existing record; otherwise a toast says
                            // the time of a dose not yet received can't be changed.
                            if (vaccineDetailVO.vaccineDetails.get(vaccineDetailsP).time == null) {
                               Toast.makeText(VaccineDetailsActivity.this,"未接种不能修改时间", Toast.LENGTH_LONG).show();
                            } else {
                                is_row=true;
                                initTimePicker();
                            }
                            LogUtil.i("修改时间" + position);
                        }
                    }
                });

    }
}
