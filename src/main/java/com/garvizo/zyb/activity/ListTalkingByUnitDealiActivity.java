/*
 * Shows one question, passed in the intent under "data", with its answers in a pull-to-refresh
 * list, and lets the user post an answer to it. initView registers with EventBus, reads the
 * question, wires the views and calls initData, which builds the adapter and presenter and asks
 * for page one. The presenter reports back through three callbacks: notifyAdapterDatachange fills
 * the header and hands rows to the adapter, showlistTalkingByUnitView shows the empty state, and
 * showNoNetWorkView shows the offline state. mFirst is the page last asked for. A refresh or a
 * ZhongheEvent resets it to 1, and each load-more raises it by one.
 */
package com.garvizo.zyb.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CodeUnitVO;
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.TalkingListDetailAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.ListTalkingPresenterImpl;
import com.garvizo.zyb.eventbus.ZhongheEvent;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListTalkingByUnitDealiActivity extends SimpleBaseActivity implements HospitalContract.ListTalkingByUnit, View.OnClickListener {
    private ListView mListView;
    private SpringView mSpringView;
    private TalkingListDetailAdapter mAdapter;
    /**
     * Page number last requested, starting at 1. For example, after a refresh it is 1, and two
     * load-mores then ask for pages 2 and 3.
     */
    private int mFirst = 1;
    /**
     * mLat and mLng are read from saved preferences in initData and are 0 when nothing was stored.
     */
    private double mLat;
    private double mLng;
    /**
     * Set from outside through setEnter and cleared by refreshData once a page-one request has
     * gone out.
     */
    private boolean mIsEnter;
    public void setEnter(boolean enter) {
        mIsEnter = enter;
    }
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;
    private ListTalkingPresenterImpl listTalkingPresenter;
    private AutoCompleteTextView mAutoCompleteTextView;
    private CodeUnitVO codeUnitVO = new CodeUnitVO();
    private TextView mTitle;
    private View mHeadLayout;
    private TextView tv_4,tv_1,tv_2,tv_3;
    private ImageView hos_image;
    private ImageView btn_pre;
    /**
     * pid is the question's own id and becomes the parent of a posted answer. id is the question's
     * unit; it must be non-null before an answer can be posted.
     */
    private String pid,id;
    private UnitUserTalk unitUserTalk;
    private LinearLayout ly_4;
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it EventBus would keep a reference to
        // the finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.talking_list_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        // Registering first means a ZhongheEvent posted while the screen is open reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // The "data" extra is required: the next uses of unitUserTalk dereference it, so a missing
        // extra fails during initView.
        unitUserTalk= (UnitUserTalk) getIntent().getSerializableExtra("data");

        mTitle = (TextView) findViewById(R.id.tv_title);
        pid=unitUserTalk.getId();
        id=unitUserTalk.getUnit();

        tv_4=(TextView)findViewById(R.id.tv_4);
        tv_4.setText("回答");
        tv_4.setOnClickListener(this);
        btn_pre=(ImageView)findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.list_view);
        // The header is inflated without a parent and added before initData sets the adapter,
        // which older ListView versions require for header views.
        mHeadLayout = LayoutInflater.from(mContext).inflate(R.layout.talking_head_layout, null);
        ly_4=(LinearLayout)mHeadLayout.findViewById(R.id.ly_4);
        tv_1=(TextView)mHeadLayout.findViewById(R.id.tv_1);
        tv_2=(TextView)mHeadLayout.findViewById(R.id.tv_2);
        tv_3=(TextView)mHeadLayout.findViewById(R.id.tv_3);
        hos_image=(ImageView)mHeadLayout.findViewById(R.id.hos_image);
        mListView.addHeaderView(mHeadLayout);
        // Views inside rows and the header get focus first; the list itself takes focus only when
        // none of them wants it.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Both handlers call onFinishFreshAndLoad right after starting the request, so the spinner
        // closes without waiting for the response.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ListTalkingByUnitDealiActivity.this.mFirst = 1;
                refreshData();
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, with mFirst at 1 this asks for page 2, with 20 rows per page.
                ListTalkingByUnitDealiActivity.this.mFirst = mFirst + 1;
                loadMoreData(ListTalkingByUnitDealiActivity.this.mFirst);
                mSpringView.onFinishFreshAndLoad();
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));

        mTitle.setText("问大家");
        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.keyWord);
        mAutoCompleteTextView.setHint("我要回答，4-40个字");

        // The search action is reported as handled by returning true. Any other action returns
        // false, so the default handling still runs.
        mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {
                boolean flag = false;
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mAutoCompleteTextView.getText().toString();
                    if (!TextUtils.isEmpty(keyword) && listTalkingPresenter != null) {


                    }
                    flag = true;

                }
                return flag;
            }
        });
        initData();
    }
    /**
     * Formats in 24-hour time with the default locale and time zone. A new formatter is made on
     * each call, so no SimpleDateFormat instance is shared between callers.
     */
    private String getTime(Date date) {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
    /**
     * The order matters here. The adapter is set before any data can arrive, and the presenter is
     * created and attached before refreshData, which does nothing while the presenter is null.
     */
    private void initData() {
        mLat = SPUtil.getFloat("location_lat", 0);
        mLng = SPUtil.getFloat("location_lng", 0);
        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter = new TalkingListDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        listTalkingPresenter = new ListTalkingPresenterImpl(this);
        listTalkingPresenter.attachView(ListTalkingByUnitDealiActivity.this);
        refreshData();
    }
    /**
     * EventBus delivers this on the main thread. Only a ZhongheEvent acts; it reloads page one and
     * resets mFirst, but unlike refreshData it leaves mIsEnter as it is. Other event objects are
     * ignored.
     */
    public void onEventMainThread(Object event) {
        if(event instanceof ZhongheEvent){
            ZhongheEvent zhongheEvent = (ZhongheEvent)event;
            mFirst = 1;
            listTalkingPresenter.loadDataDeali(1,20, unitUserTalk.getId(),true);
        }
    }

    /**
     * Requests page 1 with 20 rows for the question's id. It does nothing before initData has
     * created the presenter.
     */
    private void refreshData() {
        if (listTalkingPresenter != null) {
            mFirst = 1;
            listTalkingPresenter.loadDataDeali(1,20, unitUserTalk.getId(),true);
            mIsEnter = false;
        }
    }

    /**
     * The parameter hides the field; the caller passes the already-raised page number.
     */
    private void loadMoreData(int mFirst) {
        if (listTalkingPresenter != null) {
            listTalkingPresenter.loadDataDeali(mFirst,20, unitUserTalk.getId(),true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn_empty:
                refreshData();
                break;
            // An empty answer, or one without a known unit, is rejected here. The unit comes from
            // id, which is taken from the question passed in and set again when the header is
            // filled.
            case R.id.tv_4:
                String keyword = mAutoCompleteTextView.getText().toString();
                if (!TextUtils.isEmpty(keyword) && listTalkingPresenter != null && id != null) {
                    // A new local object hides the field. The answer belongs to the question
                    // through pid and is posted as MainActivity.userID. The input box is cleared
                    // as soon as the request goes out, not after it succeeds.
                    UnitUserTalk unitUserTalk=new UnitUserTalk();
                    unitUserTalk.setContent(keyword);
                    unitUserTalk.setUnit(id);
                    unitUserTalk.setPid(pid);
                    unitUserTalk.setUser(MainActivity.userID);
                    listTalkingPresenter.saveTalking(unitUserTalk,true,false);
                    mAutoCompleteTextView.setText("");
                }
                break;
            case R.id.btn_pre:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void showNoNetWorkView() {
        mSpringView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void showlistTalkingByUnitView(List<UnitUserTalk> list) {
        if (list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("暂时没有评论哦~~~");
            mRefreshBtn.setVisibility(View.GONE);
        } else {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void notifyAdapterDatachange(List<UnitUserTalk> mharactersList, UnitUserTalk munitUserTalk) {
        try{
            if(mharactersList!=null){
                if(munitUserTalk!=null){
                    id=munitUserTalk.getUnit();
                    tv_1.setText(munitUserTalk.getUserName());
                    tv_2.setText(getTime(munitUserTalk.getTime()));
                    tv_3.setText(munitUserTalk.getTitle());
                    // Loads the poster's photo into the header and shows friend_default in its
                    // place.
                    ImageLoader.getInstance(mContext).DisplayImage(munitUserTalk.getUserPhoto(), hos_image, R.drawable.friend_default, true);
                }
                mEmptyView.setVisibility(View.GONE);
                mSpringView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mAdapter.notifyData(mharactersList);
            }else {
                InputMethodManager  imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow closes the keyboard when it is showing and leaves it
                // hidden otherwise.
                imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
                refreshData();
            }
        }catch (Exception e){

        }

    }
}
