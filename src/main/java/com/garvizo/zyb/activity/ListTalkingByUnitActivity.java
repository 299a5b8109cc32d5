/*
 * Lists the questions (UnitUserTalk) for one unit, whose id comes from the "data" intent extra,
 * and lets the user post a new question typed in the text box. Loading and saving go through
 * ListTalkingPresenterImpl, which reports back through the HospitalContract.ListTalkingByUnit
 * methods. showlistTalkingByUnitView switches between the list and the empty state,
 * notifyAdapterDatachange hands over the full list, and showNoNetWorkView shows the offline state.
 * Resume, pull-to-refresh, the empty-view button and any ZhongheEvent posted on EventBus all
 * reload page 1 with a page size of 20, while load-more asks for mFirst. initView registers with
 * EventBus and onDestroy unregisters.
 */
package com.garvizo.zyb.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CodeUnitVO;
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.TalkingListAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.ListTalkingPresenterImpl;
import com.garvizo.zyb.eventbus.ZhongheEvent;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ListTalkingByUnitActivity extends SimpleBaseActivity implements HospitalContract.ListTalkingByUnit, View.OnClickListener {


    private SpringView mSpringView;

    private TalkingListAdapter mAdapter;

    private ListView mListView;

    /**
     * Replaced by each notifyAdapterDatachange call. Row clicks index into it, so it must hold the
     * same items the adapter shows.
     */
    List<UnitUserTalk> mlist;

    private ListTalkingPresenterImpl listTalkingPresenter;

    /**
     * 1-based page index: refresh and reload set it to 1, and load-more raises it before
     * requesting.
     */
    private int mFirst = 1;

    private CodeUnitVO codeUnitVO = new CodeUnitVO();
    private boolean mIsEnter;

    private TextView mTip;
    private ImageView mEmptyImg;
    private View mEmptyView;
    private Button mRefreshBtn;
    private String id;

    private double mLat;
    private double mLng;
    private TextView tv_4;



    public void setEnter(boolean mIsEnter) {

        this.mIsEnter = mIsEnter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, including the return from a question's detail screen.
        // This does nothing until initData has created the presenter.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching a destroyed activity.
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

    private TextView mTitle;
    private ImageView btn_pre;

    @Override
    protected void initView() {
        // Registration lets greenrobot EventBus deliver posted objects to onEventMainThread on the
        // main thread.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("data");

        mTitle = (TextView) findViewById(R.id.tv_title);

        tv_4 = (TextView) findViewById(R.id.tv_4);
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_4.setOnClickListener(this);
        btn_pre.setOnClickListener(this);

        mSpringView = (SpringView) findViewById(R.id.swipe_container);

        mListView = (ListView) findViewById(R.id.list_view);
        // With FOCUS_AFTER_DESCENDANTS the list takes focus only when no focusable child view in a
        // row wants it.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the UnitUserTalk at the clicked position in mlist.
                ActivityBuilder.startListTalkingByUnitDealiActivity(mContext,mlist.get(position));
            }
        });
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Unlike a delayed refresh, this reloads immediately and releases the spring view
                // in the same call, before the presenter responds.
                mFirst = 1;
                refreshData();
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, after page 1 the first pull asks for page 2 and the next for page
                // 3.
                mFirst++;
                loadMoreData(mFirst);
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
        mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean dealt = false;

                // Only the keyboard's search action is consumed, by returning true; every other
                // action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mAutoCompleteTextView.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)) {

                    }
                    dealt = true;
                }
                return dealt;
            }
        });

        initData();

    }

    private AutoCompleteTextView mAutoCompleteTextView;

    private void initData() {
        // Saved coordinates are stored as floats and widened to double, reading as 0 when nothing
        // has been saved.
        mLat = SPUtil.getFloat("location_lat", 0.f);
        mLng = SPUtil.getFloat("location_lng", 0.f);

        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter = new TalkingListAdapter(ListTalkingByUnitActivity.this);
        mListView.setAdapter(mAdapter);
        // The presenter is created only here, at the end of initView. Until then refreshData and
        // loadMoreData skip their work because of their null checks.
        listTalkingPresenter = new ListTalkingPresenterImpl(this);
        listTalkingPresenter.attachView(this);
    }

    /**
     * Only ZhongheEvent objects trigger a reload of page 1, and any other posted object is
     * ignored.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof ZhongheEvent) {
            ZhongheEvent mzhongheEvent = (ZhongheEvent) object;
            mFirst = 1;
            listTalkingPresenter.loadData(1, 20, "1", true, id);
        }
    }

    private void refreshData() {
        if (listTalkingPresenter != null) {
            // Resets the page index along with the request, so a later load-more continues from
            // page 2.
            mFirst = 1;
            listTalkingPresenter.loadData(1, 20, "1", true, id);
            mIsEnter = false;
        }
    }

    private void loadMoreData(int pageIndex) {
        if (listTalkingPresenter != null) {
            listTalkingPresenter.loadData(pageIndex, 20, "1", true, id);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.tv_4:
                // tv_4 acts as the submit button. Non-empty text becomes the title of a new
                // UnitUserTalk tagged with this unit id and MainActivity.userID. The box is
                // cleared once the save is sent, and empty text does nothing.
                String keyWord = mAutoCompleteTextView.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    if (listTalkingPresenter != null) {
                        UnitUserTalk unitUserTalk = new UnitUserTalk();
                        unitUserTalk.setTitle(keyWord);
                        unitUserTalk.setUnit(id);
                        unitUserTalk.setUser(MainActivity.userID);
                        listTalkingPresenter.saveTalking(unitUserTalk, true, true);
                        mAutoCompleteTextView.setText("");
                    }
                }
                break;
            case R.id.refresh_btn_empty:
                refreshData();
                break;
        }
    }

    @Override
    public void showNoNetWorkView() {

        // Hides the list and shows the empty view with the no-network picture and a refresh button
        // that calls refreshData.
        mSpringView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showlistTalkingByUnitView(List<UnitUserTalk> pForumInfoMessageList) {
        // An empty list shows the "no one has asked yet" picture and text, and hides the refresh
        // button. Otherwise the list is shown again.
        if (pForumInfoMessageList.size() == 0) {
            mSpringView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("暂时没有人提问哦~~~");
            mRefreshBtn.setVisibility(View.GONE);
        } else {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdapterDatachange(List<UnitUserTalk> pForumInfoMessageList, UnitUserTalk pForumInfoMessageId) {
        // Stored before the null check, so a null list also clears mlist.
        mlist = pForumInfoMessageList;
        if (pForumInfoMessageList != null) {
            mEmptyView.setVisibility(View.GONE);
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mAdapter.notifyData(pForumInfoMessageList);
        } else {
            // A null list is the other signal: it toggles the soft keyboard with HIDE_NOT_ALWAYS
            // and then reloads page 1.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            listTalkingPresenter.loadData(1, 20, "1", true, id);
        }
    }


}
