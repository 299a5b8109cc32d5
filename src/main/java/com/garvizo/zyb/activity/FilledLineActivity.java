/*
 * Shows one child's growth records as a height or weight chart, with a way to switch to another
 * child or add a record. onCreate reads the starting child, the full child list and the initial
 * tab from the Intent, then builds the child-picker dialog and wires the views. listBabyRecord
 * fetches records for mChildrenId and redraws the chart for whichever radio button is checked.
 * Choosing a child in the dialog swaps mChildrenId and mSelectedChildrenVO and fetches again,
 * while the radio listener redraws from the cached mChildrenGrowthRecordVO without a new request.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ChildrenGrowthRecordVO;
import com.garvizo.vo.GrowthBabyInfoVo;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.BabyListDialog;
import com.garvizo.zyb.eventbus.NumberEvent;
import com.garvizo.zyb.view.BabyChengZhangView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 展示宝宝的成长数据的
 */
public class FilledLineActivity extends BaseActivity {

    private TextView mTextView;
    /**
     * Child passed in the Intent under "data"; initView reads its name and growth suggestion, and
     * it is also the first value of mSelectedChildrenVO.
     */
    private ZybUserChildrenVO mZybUserChildrenVO;
    private TextView tv_linechart, tv_danwei, tv_linechart_text, tv_linechart_time;
    private FrameLayout mFrameLayout;
    private LinearLayout mLinearLayout;
    private TextView tv_linechart_age;
    private ImageView btn_pre, btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private RadioButton mHeightRadioBnt;
    private RadioButton mWeightRadioBnt;
    private RadioGroup mRadioGroup;
    /**
     * Last loaded record set; the radio listener redraws from it, so it must belong to
     * mChildrenId.
     */
    private ChildrenGrowthRecordVO mChildrenGrowthRecordVO;
    private String br;
    /**
     * Picker labels: each child's name in list order, followed by one trailing add-baby entry
     * whose index equals the child count.
     */
    private String[] genderStr;
    private BabyListDialog babyListDialog;
    private BabyVaccineGrowthVO babyVaccineGrowthVO;
    /**
     * Id used both for the record request and for the add-record screen, so both always follow the
     * current selection.
     */
    private String mChildrenId;
    /**
     * Child currently shown; onNext reads its birthdayLater for the age label.
     */
    private ZybUserChildrenVO mSelectedChildrenVO;
    /**
     * Handle of the latest record request, disposed in onDestroy.
     */
    private Disposable mRecordDisposable;
    private TextView mChoseBabyTv;
    /**
     * Tab to open on, from the "isHeight" extra, with height as the default when the extra is
     * absent.
     */
    private boolean isHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linechart_noseekbar);
        //注册
        EventBus.getDefault().register(this);
        action = HelperApplication.createApp(ICertAction.class);
        mZybUserChildrenVO = (ZybUserChildrenVO) getIntent().getSerializableExtra("data");
        // Selection starts at the child passed in; the picker can replace it later.
        mSelectedChildrenVO = mZybUserChildrenVO;
        if (mZybUserChildrenVO != null) {
            mChildrenId = mZybUserChildrenVO.getId();
        }
        babyVaccineGrowthVO = (BabyVaccineGrowthVO) getIntent().getSerializableExtra("data1");

        isHeight = getIntent().getBooleanExtra("isHeight", true);

        if (babyVaccineGrowthVO != null && babyVaccineGrowthVO.zybUserChildrenVOs != null) {
            //给定名字
            genderStr = new String[babyVaccineGrowthVO.zybUserChildrenVOs.size() + 1];
            for (int i = 0; i < babyVaccineGrowthVO.zybUserChildrenVOs.size(); i++) {
                genderStr[i] = babyVaccineGrowthVO.zybUserChildrenVOs.get(i).getName();
            }
            genderStr[babyVaccineGrowthVO.zybUserChildrenVOs.size()] = "添加宝宝";

        }

        // The dialog is built before initView, because initView attaches its item callback.
        babyListDialog = new BabyListDialog(this, genderStr);
        babyListDialog.builder();
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops a request still in flight from delivering onNext to views of a destroyed
        // activity.
        if (mRecordDisposable != null) {
            mRecordDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // Reloads records for whatever child mChildrenId currently names.
        listBabyRecord();
    }

    private void listBabyRecord() {
        // The request runs on the io scheduler and results come back on the main thread, so onNext
        // can touch views directly; the loading transformer covers the screen while it runs. The
        // branch taken depends on which radio button is checked when the response arrives, not
        // when the request was made.
        mRecordDisposable = ServiceConnetor.listBabyRecord(mChildrenId).compose(LoadingTransformer.applyLoading(this, "正在加载..")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult<ChildrenGrowthRecordVO>>() {
            @Override
            public void onNext(ResponseResult<ChildrenGrowthRecordVO> childrenGrowthRecordVOResponseResult) {
                super.onNext(childrenGrowthRecordVOResponseResult);
                if (childrenGrowthRecordVOResponseResult != null) {
                    mChildrenGrowthRecordVO = childrenGrowthRecordVOResponseResult.data;
                    if (mChildrenGrowthRecordVO != null) {
                        if (mHeightRadioBnt.isChecked()) {
                            tv_danwei.setText("cm");
                            tv_linechart.setText("身高");
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.baby_h);
                            tv_linechart.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                            if (mChildrenGrowthRecordVO.myHigh.size() != 0) {
                                mLinearLayout.setVisibility(View.VISIBLE);
                                // The last entry of myHigh is shown as the latest record, so the
                                // list order from the server decides which date and value appear.
                                tv_linechart_time.setText(getTime(mChildrenGrowthRecordVO.myHigh.get(mChildrenGrowthRecordVO.myHigh.size() - 1).recordTime));
                                tv_linechart_text.setText(mChildrenGrowthRecordVO.myHigh.get(mChildrenGrowthRecordVO.myHigh.size() - 1).high + "cm");
                                tv_linechart_age.setText(mSelectedChildrenVO.birthdayLater + "");
                            } else {
                                mLinearLayout.setVisibility(View.GONE);
                            }
                            // Old chart is removed before the new one is added, so the frame holds
                            // only one chart at a time.
                            mFrameLayout.removeAllViews();
                            // The final flag selects height mode; the weight branch passes false
                            // along with the weight series.
                            BabyChengZhangView babyqianminView = new BabyChengZhangView(FilledLineActivity.this, mChildrenGrowthRecordVO.maxHigh, mChildrenGrowthRecordVO.minHigh, mChildrenGrowthRecordVO.avgHigh, mChildrenGrowthRecordVO.myHigh, true);
                            View view = babyqianminView.getView();
                            mFrameLayout.addView(view);
                        } else if (mWeightRadioBnt.isChecked()) {
                            mFrameLayout.removeAllViews();
                            BabyChengZhangView babyqianminView = new BabyChengZhangView(FilledLineActivity.this, mChildrenGrowthRecordVO.maxWeight, mChildrenGrowthRecordVO.minWeight, mChildrenGrowthRecordVO.avgWeight, mChildrenGrowthRecordVO.myWeight, false);
                            View view = babyqianminView.getView();
                            mFrameLayout.addView(view);
                            tv_danwei.setText("kg");
                            tv_linechart.setText("体重");
                            Drawable drawableLeft = getResources().getDrawable(R.mipmap.baby_w);
                            tv_linechart.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                            if (mChildrenGrowthRecordVO.myWeight.size() != 0) {
                                mLinearLayout.setVisibility(View.VISIBLE);
                                tv_linechart_time.setText(getTime(mChildrenGrowthRecordVO.myWeight.get(mChildrenGrowthRecordVO.myWeight.size() - 1).recordTime));
                                // The stored weight is divided by 1000.0 before the kg label is
                                // added, so a stored 8500 shows as 8.5kg.
                                tv_linechart_text.setText(mChildrenGrowthRecordVO.myWeight.get(mChildrenGrowthRecordVO.myWeight.size() - 1).weight / 1000.0 + "kg");
                            } else {
                                mLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(childrenGrowthRecordVOResponseResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure of the request, including a network error, ends with this one
                // generic message.
                ToastUtil.show("网络异常，请检查您的网络");
            }

        });


    }

    //显示时间
    private String getTime(Date date) {
        // A new formatter on each call gives a four-digit year, month and day joined by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight.setVisibility(View.VISIBLE);
        btn_home.setVisibility(View.GONE);
        navTopBtnRight.setText("添加");
        mChoseBabyTv = (TextView) findViewById(R.id.chose_baby_tv);
        mChoseBabyTv.setVisibility(View.VISIBLE);
        // The picker label starts with the child from the Intent and changes only when another
        // child is chosen in the dialog.
        mChoseBabyTv.setText(mZybUserChildrenVO.getName());
        mChoseBabyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                babyListDialog.show();
            }
        });

        babyListDialog.setDialogCallBack(new BabyListDialog.BabyListDialogInterface() {
            @Override
            public void onDialogItemClick(int position) {
                // A position equal to the child count is the trailing add entry. It opens
                // AddBabyActivity and closes this screen; so does any tap when no child list was
                // passed.
                if (babyVaccineGrowthVO == null || babyVaccineGrowthVO.zybUserChildrenVOs == null || babyVaccineGrowthVO.zybUserChildrenVOs.size() == position) {
                    Intent intent = new Intent(FilledLineActivity.this, AddBabyActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The id and the selected child must change before listBabyRecord runs,
                    // because the request and the age label both read them.
                    mChildrenId = babyVaccineGrowthVO.zybUserChildrenVOs.get(position).getId();
                    mSelectedChildrenVO = babyVaccineGrowthVO.zybUserChildrenVOs.get(position);
                    mChoseBabyTv.setText(babyVaccineGrowthVO.zybUserChildrenVOs.get(position).getName());
                    // The suggestion text is taken from the selected child.
                    GrowthBabyInfoVo growthBabyInfoVo = mSelectedChildrenVO.growth;
                    if (growthBabyInfoVo != null) {
                        mTextView.setText("建议身高：" + growthBabyInfoVo.high + ";           建议体重：" + growthBabyInfoVo.weight);
                    }
                    listBabyRecord();
                }
            }
        });

        //添加记录
        navTopBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-record screen for the child now selected, since mChildrenId
                // follows each picker change.
                HelperApplication.start(FilledLineActivity.this, GrowActivity.class, 0, mChildrenId);
            }
        });


        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHeightRadioBnt = (RadioButton) findViewById(R.id.rb_plan1);
        mWeightRadioBnt = (RadioButton) findViewById(R.id.rb_plan2);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_plan);

        // Checking weight before the listener is attached means no change callback fires here; the
        // first fetch then draws the weight tab.
        if (!isHeight) {
            mWeightRadioBnt.setChecked(true);
        }
        mRadioGroup.setOnCheckedChangeListener(new RadiusGroup());

        mTextView = (TextView) findViewById(R.id.tv_jianyi);

        // The suggestion line comes from the child passed in until another child is picked.
        GrowthBabyInfoVo growthBabyInfoVo = mZybUserChildrenVO.growth;
        if (growthBabyInfoVo != null) {
            mTextView.setText("建议身高：" + growthBabyInfoVo.high + ";           建议体重：" + growthBabyInfoVo.weight);
        }

        // These are looked up here, and onNext and the radio listener write to them once records
        // arrive.
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_linechart = (TextView) findViewById(R.id.tv_linechart);
        tv_linechart_text = (TextView) findViewById(R.id.tv_linechart_text);
        tv_linechart_age = (TextView) findViewById(R.id.tv_linechart_age);
        tv_linechart_time = (TextView) findViewById(R.id.tv_linechart_time);
        mLinearLayout = (LinearLayout) findViewById(R.id.ly_1);
        mFrameLayout = (FrameLayout) findViewById(R.id.ly_2);


    }

    /**
     * Redraws the header, the latest-value strip and the chart when the tab changes, using the
     * cached records and repeating the same steps as onNext.
     */
    class RadiusGroup implements RadioGroup.OnCheckedChangeListener {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // records not loaded yet; onNext redraws for the checked tab
            if (mChildrenGrowthRecordVO == null) {
                return;
            }

            if (checkedId == mHeightRadioBnt.getId()) {
                tv_danwei.setText("cm");
                tv_linechart.setText("身高");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.baby_h);
                tv_linechart.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                // When the list is empty the latest-value strip is hidden, but the chart is still
                // rebuilt from the max, min and average series.
                if (mChildrenGrowthRecordVO.myHigh.size() != 0) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    tv_linechart_time.setText(getTime(mChildrenGrowthRecordVO.myHigh.get(mChildrenGrowthRecordVO.myHigh.size() - 1).recordTime));
                    tv_linechart_text.setText(mChildrenGrowthRecordVO.myHigh.get(mChildrenGrowthRecordVO.myHigh.size() - 1).high + "cm");
                } else {
                    mLinearLayout.setVisibility(View.GONE);
                }

                mFrameLayout.removeAllViews();
                BabyChengZhangView babyqianminView = new BabyChengZhangView(FilledLineActivity.this, mChildrenGrowthRecordVO.maxHigh, mChildrenGrowthRecordVO.minHigh, mChildrenGrowthRecordVO.avgHigh, mChildrenGrowthRecordVO.myHigh, true);
                View view = babyqianminView.getView();
                mFrameLayout.addView(view);
            } else if (checkedId == mWeightRadioBnt.getId()) {
                tv_danwei.setText("kg");
                tv_linechart.setText("体重");
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.baby_w);
                tv_linechart.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                if (mChildrenGrowthRecordVO.myWeight.size() != 0) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    tv_linechart_time.setText(getTime(mChildrenGrowthRecordVO.myWeight.get(mChildrenGrowthRecordVO.myWeight.size() - 1).recordTime));
                    // The same division by 1000.0 as in onNext keeps the two weight displays in
                    // step.
                    tv_linechart_text.setText(mChildrenGrowthRecordVO.myWeight.get(mChildrenGrowthRecordVO.myWeight.size() - 1).weight / 1000.0 + "kg");
                } else {
                    mLinearLayout.setVisibility(View.GONE);
                }
                mFrameLayout.removeAllViews();
                BabyChengZhangView babyqianminView = new BabyChengZhangView(FilledLineActivity.this, mChildrenGrowthRecordVO.maxWeight, mChildrenGrowthRecordVO.minWeight, mChildrenGrowthRecordVO.avgWeight, mChildrenGrowthRecordVO.myWeight, false);
                View view = babyqianminView.getView();
                mFrameLayout.addView(view);
            }

        }
    }


    /**
     * EventBus calls this on the main thread for every posted event; only NumberEvent instances
     * are matched.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof NumberEvent) {
            NumberEvent event = ((NumberEvent) object);
        }
    }

}
