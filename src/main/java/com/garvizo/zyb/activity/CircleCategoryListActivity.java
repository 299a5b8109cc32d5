/*
 * Shows circle categories as tabs over a ViewPager, one CircleListFragment per category.
 * initEventAndData asks the server for codes of type "ZYB_CIRCLE". A non-empty reply fills
 * mSyscodes, reveals the tab strip and the pager, and fillTabView builds the fragments, adapter
 * and tab indicator from that list. A failed request hides tabs and pager and shows an empty view,
 * whose image and text depend on whether the error was an HttpException. Back posts a finish event
 * on EventBus; home restarts MainActivity as the root of a fresh task.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.orm.Entity;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.SysCode;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.PagerAdapterEx;
import com.garvizo.zyb.eventbus.CricleListActivityFinishEvent;
import com.garvizo.zyb.fragment.CircleListFragment;
import com.garvizo.zyb.view.LabelLayout;
import com.garvizo.zyb.view.TabChannelIndicator;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表界面
 */
public class CircleCategoryListActivity extends SimpleBaseActivity implements View.OnClickListener {

    private LabelLayout mChannelLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Filled only from a List<SysCode> in loadTitleData, which is what lets getBaseFragmentList
     * and getTabView cast each Entity to SysCode.
     */
    private List<Entity> mSyscodes = new ArrayList<Entity>();

    private TabChannelIndicator mTabIndicator;
    private ImageView btn_pre;

    private TextView mTitle;
    private ImageView btn_phone;
    private ImageView btn_home;
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;

    /**
     * Holds the fragment created last, so after getBaseFragmentList runs it refers to the last
     * category's fragment.
     */
    private CircleListFragment mCircleListFragment;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.circle_category_list_layout;
    }

    @Override
    protected void initEventAndData() {
        loadTitleData("ZYB_CIRCLE");

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mChannelLayout = (LabelLayout) findViewById(R.id.label_layout);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("圈子列表");

        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);

        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        // The phone button is hidden on this screen and gets no listener.
        btn_phone.setVisibility(View.GONE);

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);

        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        // exceptionView hides this button whenever it shows the empty view.
        mRefreshBtn.setOnClickListener(this);

    }

    private void loadTitleData(String type) {
        ServiceConnetor.queryCircleType(type)
                .compose(LoadingTransformer.applyLoading(this, "正在加载..."))
                .subscribeOn(Schedulers.io())//被观察者对象运行在子线程
                .observeOn(AndroidSchedulers.mainThread())//观察者对象运行在主线程
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<SysCode>>>() {
                    @Override
                    public void onNext(ResponseResult<List<SysCode>> listResponseResult) {
                        super.onNext(listResponseResult);
                        // A null response or an empty list changes nothing, so the views keep
                        // whatever visibility they already had.
                        if (listResponseResult != null) {
                            List<SysCode> list = listResponseResult.data;
                            if (list != null && list.size() != 0) {
                                // mSyscodes must be filled before fillTabView runs, because both
                                // the fragment list and the adapter's page count are read from it.
                                mSyscodes.clear();
                                mSyscodes.addAll(list);
                                mChannelLayout.setVisibility(View.VISIBLE);
                                mViewPager.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                fillTabView(mSyscodes);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An HttpException, meaning the server answered with an error status,
                        // shows the 404 text. Any other failure, such as no connection, shows the
                        // no-data state plus a toast.
                        if (e instanceof HttpException) {
                            exceptionView(true);
                        } else {
                            exceptionView(false);
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                });
    }

    private void fillTabView(List<Entity> titles) {
        if (titles != null) {
            mChannelLayout.setTitles(titles);
            // The pager gets its adapter before the indicator is bound to it, so the indicator
            // attaches to a pager that already has its pages.
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getBaseFragmentList());
            mViewPager.setAdapter(mViewPagerAdapter);
            // Keeps up to three pages on each side of the current one alive, instead of recreating
            // their fragments on every swipe.
            mViewPager.setOffscreenPageLimit(3);
            mTabIndicator = mChannelLayout.getTabChannel();
            mTabIndicator.setItemWidth((int) getResources().getDimension(R.dimen.tab_item_width));
            mTabIndicator.setViewPager(mViewPager);

        }
    }

    /**
     * 获取fragment列表
     */
    private ArrayList<SimpleBaseFragment> getBaseFragmentList() {
        ArrayList<SimpleBaseFragment> fragmentsList = new ArrayList<SimpleBaseFragment>();
        if (mSyscodes == null || mSyscodes.size() == 0) {
            return fragmentsList;
        }
        // Builds one fragment per code in list order, so tab N and fragment N always refer to the
        // same SysCode. The cast assumes every entry is a SysCode.
        for (Entity entity : mSyscodes) {
            SysCode type = (SysCode) entity;
            SimpleBaseFragment baseFragment = getBaseFragment(type);
            fragmentsList.add(baseFragment);
        }
        return fragmentsList;
    }

    private SimpleBaseFragment getBaseFragment(SysCode type) {
        mCircleListFragment = CircleListFragment.getInstance(type);
        return mCircleListFragment;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                // The event is posted after finish is requested. EventBus delivers it to any
                // subscribers registered for CricleListActivityFinishEvent.
                EventBus.getDefault().post(new CricleListActivityFinishEvent());
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task and starts
                // MainActivity as its new root, so nothing is left behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNoNetWorkView() {

    }

    /**
     * true gives the no-network image with the server 404 text; false gives the no-data image and
     * text. In both cases the tabs and pager are hidden and the refresh button is gone.
     */
    private void exceptionView(boolean httpexception) {
        mChannelLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        if (httpexception) {
            mEmptyImg.setImageResource(R.drawable.no_network2x);
            mTip.setText("服务器接口404~~~");
        } else {
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("服务没有数据返回");
        }
        mRefreshBtn.setVisibility(View.GONE);

    }


    /**
     * Pager adapter whose page count comes from mSyscodes while its pages come from fragmentsList.
     * Both lists must keep the same length, or getItem throws IndexOutOfBoundsException.
     */
    public class ViewPagerAdapter extends PagerAdapterEx {

        /**
         * getItem needs fragmentsList, so only the two-argument constructor, which fillTabView
         * uses, gives a working adapter.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private ArrayList<SimpleBaseFragment> fragmentsList;

        public ViewPagerAdapter(FragmentManager fm, ArrayList<SimpleBaseFragment> fragmentsList) {
            super(fm);
            this.fragmentsList = fragmentsList;
        }

        @Override
        public int getCount() {
            return mSyscodes == null ? 0 : mSyscodes.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList.get(position);
        }

        @Override
        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.tab_indicator_item, null);
            TextView tab = (TextView) view.findViewById(R.id.menu_text);
            // Context.getColor exists from API 23 (M) on; older versions fall back to the
            // Resources form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tab.setTextColor(getColor(R.color.color_444444));
            } else {
                tab.setTextColor(getResources().getColor(R.color.color_444444));
            }
            // The tab text is the code's name. A null code or a null name leaves the layout's
            // default text.
            SysCode sysCode = (SysCode) mSyscodes.get(position);
            if (sysCode != null) {
                String title = sysCode.getName();
                if (title != null) {
                    tab.setText(title);
                }
            }
            return view;
        }
    }
}
