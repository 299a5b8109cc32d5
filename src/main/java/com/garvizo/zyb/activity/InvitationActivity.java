/*
 * Shows a paged list of same-birthday entries loaded through InvitationPresenterImpl, which can be
 * filtered by region and birthday. The presenter reports back through the view methods:
 * showEmptyView, showNoNetWorkView, notifyAdapterDatachange, getBaseRegionList and invitionView.
 * The filter state lives in mBirthDay, mCode and mPcode. The region dialog and the date picker set
 * these fields and then reload from the first page, and load-more sends them again.
 * createPresenter has to assign mInvitationPresenterImpl before any load, which is why most calls
 * check it for null first. An invite tap on a row sends the chosen mobile number and the row to
 * msgSave.
 */
package com.garvizo.zyb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.orm.User;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.BaseRegion;
import com.garvizo.vo.SameBirthdayList;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.SameBabyBirthDayListAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.InvitationPresenterImpl;
import com.garvizo.zyb.view.DatePicker;
import com.garvizo.zyb.view.DatePickerDialog;
import com.garvizo.zyb.view.ListViewDialog;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the presenter's view, as the click listener for its own buttons, and as the adapter's
 * invite listener through the second onClick overload.
 */
public class InvitationActivity extends SimpleBaseActivity<InvitationPresenterImpl> implements  HospitalContract.InvitationView ,
        View.OnClickListener, SameBabyBirthDayListAdapter.OnInvitaClickListener {

    private SameBabyBirthDayListAdapter mAdapter;
    /**
     * Set in createPresenter. Most callers check it for null, but onLoadmore does not.
     */
    private InvitationPresenterImpl mInvitationPresenterImpl;
    private TextView mTitle;
    private ImageView btn_pre, btn_phone, btn_home;
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;
    private SpringView mSpringView;
    private ListView mListView;

    //筛选
    private ListViewDialog mListViewDialog;
    /**
     * These are the two filter tabs. The selected state of each tab decides which arrow drawable
     * setDrawable gives it.
     */
    private TextView  mHospitalTitleTv, mBirthTitleTv;
    /*请求参数*/
    private String mBirthDay;
    private String mCode;//所选择的区域code
    private String mPcode;//所选城市的上级区域code
    private String mMobile;
    private Drawable mDrawableNormal;
    private Drawable mDrawableSelect;
    /**
     * Backs the region dialog. getBaseRegionList refills it, and showListDialog pushes it into the
     * dialog before each show.
     */
    private List<BaseRegion> mBaseRegionList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.invitetion_activity_layout;
    }

    @Override
    protected void initEventAndData() {
        if(mInvitationPresenterImpl!=null){
            // The first load is unfiltered: null birthday, code and pcode, true as the third
            // argument and 0 as the fourth.
            mInvitationPresenterImpl.loadData(null, null, true, 0, null,MainActivity.userID);
        }
    }

    @Override
    protected void createPresenter() {
         mInvitationPresenterImpl = new InvitationPresenterImpl(this);
         // Builds the presenter with this activity and attaches this activity as its view.
         mInvitationPresenterImpl.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("同生缘");
        btn_pre = (ImageView) this.findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        btn_phone = (ImageView) this.findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        btn_home = (ImageView) this.findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);

        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = findViewById(R.id.image);
        mTip = findViewById(R.id.tip);
        mRefreshBtn = findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);
        mSpringView = findViewById(R.id.swipe_container);
        mListView = findViewById(R.id.list_view);
        mAdapter=new SameBabyBirthDayListAdapter(this);
        mAdapter.setOnInvitaClickListener(this);
        mListView.setAdapter(mAdapter);

        // Refresh drops the date and region filters and passes 0. Load-more keeps the current
        // filters and passes 1.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (mInvitationPresenterImpl != null) {
                    // The stored filters and tab labels are left unchanged, so a following
                    // load-more sends them again.
                    mInvitationPresenterImpl.loadData(null, null, true, 0, null,MainActivity.userID);
                }
            }
            @Override
            public void onLoadmore() {
                // The third argument is true only when neither a birthday nor a region is set,
                // which matches the unfiltered calls elsewhere.
                mInvitationPresenterImpl.loadData(mBirthDay, mCode, mBirthDay == null && mCode == null, 1, mPcode,MainActivity.userID);
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));

        mHospitalTitleTv = findViewById(R.id.hospital_item_layout);
        mBirthTitleTv = findViewById(R.id.birth_item_layout);

        mDrawableNormal = getResources().getDrawable(R.drawable.nomal_down);
        mDrawableSelect = getResources().getDrawable(R.drawable.select_down);
        // The hospital tab starts selected, but its arrow drawable is only set on the first tab
        // tap.
        mHospitalTitleTv.setSelected(true);
        mHospitalTitleTv.setOnClickListener(this);
        mBirthTitleTv.setOnClickListener(this);


        // Passes mBaseRegionList itself, so the dialog is built over this activity's own list
        // object. Regions that arrive later reach it through notifyData in showListDialog.
        initHospitalDialog(mBaseRegionList);
    }


    @Override
    public void showEmptyView(List<SameBirthdayList> list) {
        // A null or empty result hides the list and shows the no-data state without a retry
        // button.
        if(list==null||list.size()==0){
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("该医院当天还没有统计出新生儿~~~");
            mRefreshBtn.setVisibility(View.GONE);
        }else{
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetWorkView() {
            // Unlike the no-data state, this one shows a refresh button, which triggers an
            // unfiltered reload from page 0.
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_network2x);
            mTip.setText("世界上最遥远的是无网络连接~~~");
            mRefreshBtn.setText("刷新");
            mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDrawable(TextView mTextView) {
        // A selected tab gets the select_down arrow on its right edge, and an unselected tab gets
        // nomal_down. The padding of 80 is in pixels.
        if(mTextView.isSelected()) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableSelect, null);
        }else{
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableNormal, null);
        }
        mTextView.setCompoundDrawablePadding(80);
    }

    @Override
    public void initHospitalDialog(final List<BaseRegion> listVos) {
         // The dialog is created only on the first call; later calls only replace the item
         // listener.
         if(mListViewDialog==null) {
             mListViewDialog = new ListViewDialog(this, listVos);
             mBaseRegionList.clear();
             mBaseRegionList.addAll(listVos);
         }
        mListViewDialog.setOnDialogItemClickListener(new ListViewDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a region stores its code and pcode and then reloads from page 0 with
                // the current birthday, passing false as the third argument.
                BaseRegion baseRegionVo = (BaseRegion) adapterView.getItemAtPosition(position);
                if (null != baseRegionVo) {
                    mHospitalTitleTv.setText(baseRegionVo.getName());
                    //当前区域的code
                    String code = baseRegionVo.getCode();
                    //当前区域的pcode值
                    String pcode = baseRegionVo.getPcode();
                    mCode = code;
                    mPcode = pcode;
                    selectDataForCity(mBirthDay, code, pcode);
                }
            }
        });
    }
    @Override
    public void showListDialog() {
        if(mListViewDialog!=null){
            // Refreshes the dialog with the latest region list before showing it, because the list
            // can change after the dialog was built.
            mListViewDialog.notifyData(mBaseRegionList);
            mListViewDialog.show();
        }
    }

    @Override
    public Dialog createDialog() {
        Calendar calendar = Calendar.getInstance();
        // Same setup as the birthday dialog: it starts at today's date and a new instance is built
        // on each tap.
        DatePickerDialog d = new DatePickerDialog(InvitationActivity.this, 0, new SolarDatePickerListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false, false);
        d.setShowDayColumn(true);
        d.getDatePicker();
        return d;
    }

    @Override
    public void notifyAdapterDatachange(List<SameBirthdayList> list) {
        // Makes the list visible again, in case an empty or no-network state was showing, and ends
        // both the refresh and the load-more animations.
        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter.notifyData(list);
        mSpringView.onFinishFreshAndLoad();
    }


    @Override
    public void invitionView(SameBirthdayList list) {
       // The presenter calls this with the row after an invitation, and the row is handed to the
       // adapter.
       mAdapter.setInvitaView(list);
    }

    @Override
    public void getBaseRegionList(List<BaseRegion> list) {
        // Null or empty region lists are ignored, so the previous regions stay in place.
        if(list!=null&&list.size()!=0) {
            mBaseRegionList.clear();
            mBaseRegionList.addAll(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre: {
               finish();
                break;
            }
            case R.id.btn_home: {
                Intent intent = new Intent(this, MainActivity.class);
                // Clears the current task and starts MainActivity as its new root; this activity
                // finishes as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
                break;
            }
            case R.id.btn_phone: {
                AndroidUtils.callPhone(this, "4001234567", "客服电话");
                break;
            }
            case R.id.refresh_btn_empty: {
                // Retries without filters from page 0. The filter fields keep their values.
                if (mInvitationPresenterImpl != null) {
                    mInvitationPresenterImpl.loadData(null, null, true, 0, null,MainActivity.userID);
                }
                break;
            }

            case R.id.hospital_item_layout: {
                // Selecting one tab deselects the other, and both arrows are redrawn before the
                // dialog opens.
                mBirthTitleTv.setSelected(false);
                if (!mHospitalTitleTv.isSelected()) {
                    mHospitalTitleTv.setSelected(true);
                }
                setDrawable(mHospitalTitleTv);
                setDrawable(mBirthTitleTv);
                showListDialog();
                break;
            }
            case R.id.birth_item_layout: {
                mHospitalTitleTv.setSelected(false);
                if (!mBirthTitleTv.isSelected()) {
                    mBirthTitleTv.setSelected(true);
                }
                setDrawable(mBirthTitleTv);
                setDrawable(mHospitalTitleTv);
                // Only the date the user confirms in SolarDatePickerListener changes the filter;
                // opening the dialog changes nothing.
                createDialog().show();
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void onClick(SameBirthdayList sameBirthdayList) {
        if(sameBirthdayList!=null){
            if(!TextUtils.isEmpty(sameBirthdayList.motherMobile)){
                mMobile = sameBirthdayList.motherMobile;
            }else{
                mMobile = sameBirthdayList.mobile;
            }
            if(mInvitationPresenterImpl!=null){
                mInvitationPresenterImpl.msgSave(mMobile,sameBirthdayList);
            }
        }
    }


    private class SolarDatePickerListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Month is zero-based, so month 0 and day 9 give "Y-1-9". The date is stored as the
            // filter, shown on the tab, and then the list is reloaded from page 0 with the current
            // region.
            String birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
            mBirthDay = birthday;
            mBirthTitleTv.setText(birthday);
            if(mInvitationPresenterImpl!=null){
                mInvitationPresenterImpl.loadData(mBirthDay, mCode, false, 0, mPcode,MainActivity.userID);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, so only the values passed in are sent,
     * with false as the third argument and page 0.
     */
    private void selectDataForCity(String mBirthDay,String mCode,String mPcode) {
        if(mInvitationPresenterImpl!=null){
            mInvitationPresenterImpl.loadData(mBirthDay,mCode,false, 0,mPcode,MainActivity.userID);
        }
    }
}
