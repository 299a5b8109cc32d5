/*
 * Shows a paged, searchable list of hospital evaluation items, with sort options and filter groups
 * fetched from a service. A presenter does each list query and calls back into the view methods at
 * the end of the class. At startup initView binds the views, initData reads the stored location
 * and attaches the presenter, loadData fetches the sort and filter options, and refreshNewData
 * requests page 1. The fields type (sort value), str (comma-joined filter values), fis (page
 * counter) and the keyword box feed every presenter loadData call, each with a page size of 20. A
 * sort chosen outside this fragment arrives through EventBus as a ZhongheEvent.
 */
package com.garvizo.zyb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CodeUnitVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.vo.ValueText;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.HospitalListAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.HospitalListPresenterImpl;
import com.garvizo.zyb.eventbus.ZhongheEvent;
import com.garvizo.zyb.view.ActionSortDialog;
import com.garvizo.zyb.view.ShuaixuanView;
import com.garvizo.zyb.view.ZhonghepaixuView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HospitalFragment extends SimpleBaseFragment implements HospitalContract.HospitalView, View.OnClickListener {

    private ListView mListView;
    private HospitalListAdapter mAdapter;
    private SpringView mSpringView;
    private View mEmptyView;
    private ImageView mEmptyImg, btn_pre;
    private TextView mTip, mTitle;
    private Button mRefreshBtn;
    private HospitalListPresenterImpl mHospitalListPresenterImpl;
    private AutoCompleteTextView mAutoCompleteTextView;

    /**
     * Latitude and longitude come from stored float preferences, widened to double, and are 0 when
     * nothing is stored.
     */
    private double mLat;
    private double mLng;
    /**
     * Passed as the flag argument on refresh and load-more requests, then reset to false, so a
     * true value lasts for one request only; search, sort and filter requests pass true directly
     * instead.
     */
    private boolean mIsEnter;
    private LinearLayout ly_shaixuan, ly_zhonghe, ly_shaixuan_view;
    private TextView tv_zhonghe, tv_shaixuan, tv_chongzhi;
    private ImageView img_zhonghe, img_shaixuan;
    private Button btn_shaixuan;
    private DrawerLayout drawerlayout;
    ActionBarDrawerToggle mDrawerToggle;
    private ActionSortDialog actionSortDialog;
    /**
     * Page number for load-more. Refresh, search, sort, filter and the event handler reset it to
     * 1, and each load-more increments it before requesting.
     */
    private int fis = 1;
    /**
     * Value of the chosen sort option (a vo2 item); empty until a sort is picked.
     */
    private String type = "";

    /**
     * Selected filter values, each followed by a comma. Every request drops the last character, so
     * "3,7," is sent as "3,7"; an empty buffer is sent as "".
     */
    private StringBuffer str = new StringBuffer();

    /**
     * vo1 holds the filter groups and vo2 the sort options. It starts as an empty instance and is
     * replaced when listAllTypeNew answers.
     */
    private CodeUnitVO codeUnitVO = new CodeUnitVO();
    /**
     * Static, so it is shared by all instances and outlives this fragment; the filter confirm
     * button turns it into str, and reset replaces it with a new empty list.
     */
    public static List<String> shaixuaiList = new ArrayList<>();

    /**
     * Sets the flag that the next refresh or load-more request sends.
     */
    public void setEnter(boolean isEnter) {
        mIsEnter = isEnter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hospital_fragement_layout;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registers with EventBus here, matched by the unregister in onDestroy. initData must run
     * before refreshNewData because it creates the adapter and presenter that the request and its
     * callbacks use.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        tv_zhonghe = (TextView) view.findViewById(R.id.tv_zhonghe);
        img_zhonghe = (ImageView) view.findViewById(R.id.img_zhonghe);
        tv_shaixuan = (TextView) view.findViewById(R.id.tv_shaixuan);
        img_shaixuan = (ImageView) view.findViewById(R.id.img_shaixuan);
        ly_shaixuan = (LinearLayout) view.findViewById(R.id.ly_shaixuan);
        ly_zhonghe = (LinearLayout) view.findViewById(R.id.ly_zhonghe);
        ly_shaixuan.setOnClickListener(this);
        ly_zhonghe.setOnClickListener(this);
        ly_shaixuan_view = (LinearLayout) view.findViewById(R.id.ly_shaixuan_view);
        btn_shaixuan = (Button) view.findViewById(R.id.btn_shaixuan);
        btn_shaixuan.setOnClickListener(this);
        tv_chongzhi = (TextView) view.findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        btn_pre = (ImageView) view.findViewById(R.id.btn_pre);
        btn_pre.setVisibility(View.GONE);
        mSpringView = (SpringView) view.findViewById(R.id.swipe_container);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JAnalyticsUtils.onCountEvent(getContext(),"hospital_list_click");
                UnitEvalVO vo = (UnitEvalVO) parent.getItemAtPosition(position);
                ActivityBuilder.startHospitalEvalDetailActivity(getContext(), vo);
            }
        });
        // onFinishFreshAndLoad is called right after each request is issued, so the pull indicator
        // closes without waiting for the response.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                fis = 1;
                refreshNewData();
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Incremented before the request: after a refresh sets fis to 1, the first
                // load-more asks for page 2.
                fis++;
                loadMoreData(fis);
                mSpringView.onFinishFreshAndLoad();
            }
        });
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        mTitle.setText("助产机构名录");
        mEmptyView = view.findViewById(R.id.empty);
        mEmptyImg = (ImageView) view.findViewById(R.id.image);
        mTip = (TextView) view.findViewById(R.id.tip);
        mRefreshBtn = (Button) view.findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);
        mAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.keyWord);
        mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mAutoCompleteTextView.getText().toString();

                    // An empty keyword sends nothing. The search action is still reported as
                    // handled, so the keyboard action is consumed.
                    if (!TextUtils.isEmpty(keyWord) && mHospitalListPresenterImpl != null) {
                        fis = 1;
                        mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, keyWord, MainActivity.userID, true, str.length() == 0 ? "" : str.substring(0, str.length() - 1));
                    }
                    handled = true;
                }
                return handled;
            }
        });
        initData();
        loadData();
        drawerlayout = (DrawerLayout) view.findViewById(R.id.drawerlayout);
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            // Scales the drawer and content in opposite directions and slides the content by the
            // drawer width. At slideOffset 0: menu 0.7, content 1.0, shift 0. At 0.5: both 0.85,
            // shift half the menu width. At 1: menu 1.0, content 0.7, full shift.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = drawerlayout.getChildAt(0);
                View mMenu = drawerView;
                float scale = 1 - slideOffset;
                float leftScale = (float) (1 - 0.3 * scale);
                float rightScale = (float) (0.7f + 0.3 * scale);
                mMenu.setScaleX(leftScale);
                mMenu.setScaleY(leftScale);
                mContent.setScaleX(rightScale);
                mContent.setScaleY(rightScale);
                mContent.setTranslationX(mMenu.getMeasuredWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });
        refreshNewData();
    }

    // 初始化数据
    private void initData() {

        mLat = SPUtil.getFloat("location_lat", 0);
        mLng = SPUtil.getFloat("location_lng", 0);

        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);


        mAdapter = new HospitalListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mHospitalListPresenterImpl = new HospitalListPresenterImpl(getActivity());
        mHospitalListPresenterImpl.attachView(this);
    }

    /**
     * EventBus delivers every posted object here on the main thread. Only a ZhongheEvent is acted
     * on: it updates the sort label and type, then requests page 1 with the current keyword and
     * filters.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof ZhongheEvent) {
            ZhongheEvent zhongheEvent = (ZhongheEvent) object;
            tv_zhonghe.setText(zhongheEvent.valueText.getText());
            type = zhongheEvent.valueText.getValue();
            fis = 1;
            try {
                if (mHospitalListPresenterImpl != null) {
                    mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, true, str.length() == 0 ? "" : str.substring(0, str.length() - 1));
                    mIsEnter = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the option groups on an io thread with a loading indicator, and handles the result
     * on the main thread. On success it marks the first sort option selected, so the sort dialog
     * highlights it, and then builds the filter views. Without data it shows the server message,
     * or a fallback toast when there is none.
     */
    private void loadData() {
        ServiceConnetor.listAllTypeNew("1")
                .compose(LoadingTransformer.applyLoading(getActivity(), "正在加载"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<CodeUnitVO>>() {

                    @Override
                    public void onNext(ResponseResult<CodeUnitVO> codeUnitVOResponseResult) {
                        super.onNext(codeUnitVOResponseResult);
                        try {
                            if (codeUnitVOResponseResult != null && codeUnitVOResponseResult.data != null) {
                                codeUnitVO = codeUnitVOResponseResult.data;
                                if (codeUnitVO.vo2 != null && codeUnitVO.vo2.size() > 0) {
                                    codeUnitVO.vo2.get(0).setIs_s(true);
                                }
                                addView();
                            } else {
                                if (codeUnitVOResponseResult != null && !TextUtils.isEmpty(codeUnitVOResponseResult.msg)) {
                                    ToastUtil.show(codeUnitVOResponseResult.msg);
                                } else {
                                    ToastUtil.show("接口无数据");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("接口无数据");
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
     * Appends one ShuaixuanView per vo1 group to the drawer container without clearing it first,
     * so any rebuild must call removeAllViews beforehand, as reset does. The index runs from 1 and
     * reads i - 1, which covers 0 to size - 1.
     */
    private void addView() {
        for (int i = 1; i <= codeUnitVO.vo1.size(); i++) {
            ShuaixuanView filterItemView = new ShuaixuanView(getActivity(), codeUnitVO.vo1.get(i - 1));
            View view = filterItemView.getView();
            ly_shaixuan_view.addView(view);
        }
    }

    /**
     * Left empty; the list reloads through refreshNewData instead.
     */
    @Override
    protected void refreshData() {

    }

    /**
     * Re-reads the stored location on each call, so a location saved after startup is used. Always
     * requests page 1 and uses up the one-shot mIsEnter flag. Exceptions are printed and otherwise
     * ignored.
     */
    private void refreshNewData() {
        try {
            mLat = SPUtil.getFloat("location_lat", 0);
            mLng = SPUtil.getFloat("location_lng", 0);
            if (mHospitalListPresenterImpl != null) {

                mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, mIsEnter, str.length() == 0 ? "" : str.substring(0, str.length() - 1));
                mIsEnter = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * letter is the page number. The location cached by the last refresh is reused here, not read
     * again from storage.
     */
    private void loadMoreData(int letter) {
        try {
            if (mHospitalListPresenterImpl != null) {

                mHospitalListPresenterImpl.loadData(letter, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, mIsEnter, str.length() == 0 ? "" : str.substring(0, str.length() - 1));
                mIsEnter = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The retry button on the no-network view lands here and reloads page 1.
            case R.id.refresh_btn_empty:
                fis = 1;
                refreshNewData();
                break;
            // Clears the selection flag on every filter option, empties str and the shared list,
            // and rebuilds the filter views from the cleared flags. It does not request data, so
            // the list stays as it is until the filter is confirmed.
            case R.id.tv_chongzhi:
                JAnalyticsUtils.onCountEvent(getContext(),"hospital_help_reset");
                for (int i = 0; i < codeUnitVO.vo1.size(); i++) {
                    for (int j = 0; j < codeUnitVO.vo1.get(i).vts.size(); j++) {
                        codeUnitVO.vo1.get(i).vts.get(j).setIs_s(false);
                    }
                }
                str = new StringBuffer();
                shaixuaiList = new ArrayList<>();
                ly_shaixuan_view.removeAllViews();
                addView();

                break;
            // Rebuilds str from the shared list and requests page 1. For example ["3","7"] becomes
            // "3,7," and is sent as "3,7"; an empty list sends "". The drawer is then closed.
            case R.id.btn_shaixuan:
                JAnalyticsUtils.onCountEvent(getContext(),"hospital_help_sure");
                fis = 1;
                str = new StringBuffer();
                if (shaixuaiList.size() != 0) {
                    for (int i = 0; i < shaixuaiList.size(); i++) {
                        str.append(shaixuaiList.get(i) + ",");
                    }
                }
                if (str.length() != 0) {
                    if (!str.substring(0, str.length() - 1).equals("")) {
                        mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, true, str.substring(0, str.length() - 1));
                    }
                } else {
                    mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, true, "");
                }
                drawerlayout.closeDrawers();
                break;
            // Builds a bottom sheet as wide as the screen, with one row per sort option. The rows
            // come from vo2, so the sheet only opens after loadData has answered with at least one
            // option.
            case R.id.ly_zhonghe:
                JAnalyticsUtils.onCountEvent(getContext(),"hospital_comprehensive");
                fis = 1;
                Activity context;
                context = new Activity();
                context = this.getActivity();
                final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
                final View contentView = LayoutInflater.from(context).inflate(R.layout.view_actiont_sort, null);
                bottomDialog.setContentView(contentView);
                bottomDialog.setCancelable(true);
                bottomDialog.setCanceledOnTouchOutside(true);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                contentView.setLayoutParams(layoutParams);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);


                LinearLayout lLayout_content = (LinearLayout) contentView.findViewById(R.id.lLayout_content);
                lLayout_content.removeAllViews();
                if (codeUnitVO != null && codeUnitVO.vo2.size() > 0) {
                    int size = codeUnitVO.vo2.size();
                    for (int i = 1; i <= size; i++) {
                        final ValueText sheetItem = codeUnitVO.vo2.get(i - 1);
                        String strItem = sheetItem.getText();
                        final ZhonghepaixuView sortItemView = new ZhonghepaixuView(context, strItem, i - 1);
                        // A row whose flag is true is drawn selected, and then every flag is
                        // cleared as its row is built. Afterwards the flag is true only for an
                        // option that gets clicked.
                        if (sheetItem.isIs_s()) {
                            sortItemView.tv_zhonghe_view.setSelected(true);
                            sortItemView.img_zhonghe.setVisibility(View.VISIBLE);
                        }
                        codeUnitVO.vo2.get(i - 1).setIs_s(false);
                        View view = sortItemView.getView();
                        // Copies the loop index into a final variable so the click listener can
                        // refer to that row's option.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks the chosen option, closes the sheet, and sets the label
                                // and type. If any of this throws, the handler returns without
                                // sending a request; otherwise it requests page 1 with the new
                                // sort.
                                try {
                                    codeUnitVO.vo2.get(finalI - 1).setIs_s(true);
                                    sortItemView.tv_zhonghe_view.setSelected(true);
                                    sortItemView.img_zhonghe.setVisibility(View.VISIBLE);
                                    if (bottomDialog != null) {
                                        if (bottomDialog.isShowing()) {
                                            LogUtil.i(bottomDialog.getContext());
                                            bottomDialog.dismiss();
                                        }
                                    }
                                    tv_zhonghe.setText(sheetItem.getText());
                                    type = sheetItem.getValue();
                                } catch (Exception e) {
                                    return;
                                }
                                try {
                                    if (mHospitalListPresenterImpl != null) {
                                        mHospitalListPresenterImpl.loadData(1, 20, type, mLat, mLng, mAutoCompleteTextView.getText().toString(), MainActivity.userID, true, str.length() == 0 ? "" : str.substring(0, str.length() - 1));
                                        mIsEnter = false;
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {

                                    }
                                }
                            }
                        });
                        lLayout_content.addView(view);
                    }
                    // Shows the dialog only while the host activity is not finishing, because
                    // adding a window for a finishing activity can fail.
                    if(!getActivity().isFinishing()){
                        bottomDialog.show();
                    }

                    // Highlights the sort tab and clears the filter tab. This only happens when
                    // sort options exist.
                    img_zhonghe.setSelected(true);
                    img_shaixuan.setSelected(false);
                    tv_zhonghe.setSelected(true);
                    tv_shaixuan.setSelected(false);

                }
                break;
            // Opens the filter drawer from the right and moves the tab highlight from sort to
            // filter.
            case R.id.ly_shaixuan:
                JAnalyticsUtils.onCountEvent(getContext(),"hospital_help_filter");
                fis = 1;
                drawerlayout.openDrawer(Gravity.RIGHT);
                img_shaixuan.setSelected(true);
                img_zhonghe.setSelected(false);
                tv_shaixuan.setSelected(true);
                tv_zhonghe.setSelected(false);

                break;
        }
    }

    /**
     * Presenter callback with the rows to show. It restores list visibility, which an earlier
     * empty or no-network state may have hidden, before handing the rows to the adapter.
     */
    @Override
    public void notifyAdapterDatachange(List<UnitEvalVO> list) {
        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mAdapter.notifyData(list);
    }

    @Override
    public void hideHeadView() {
        mAutoCompleteTextView.setVisibility(View.GONE);
    }

    /**
     * Also clears the keyword, so later refresh and load-more requests are not narrowed by an old
     * search.
     */
    @Override
    public void showHeadView() {
        mAutoCompleteTextView.setVisibility(View.VISIBLE);
        mAutoCompleteTextView.setText("");
    }

    /**
     * An empty list hides the list area and shows the no-data image and tip, with the retry button
     * hidden. A non-empty list brings the list back.
     */
    @Override
    public void showEmptyView(List<UnitEvalVO> list) {
        if (list.size() == 0) {
            mSpringView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("暂时还没有医院助产机构的名录哦~~~");
            mRefreshBtn.setVisibility(View.GONE);
        } else {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the no-network image and a visible refresh button; the button's click goes to onClick,
     * which resets the page to 1 and reloads.
     */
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
}
