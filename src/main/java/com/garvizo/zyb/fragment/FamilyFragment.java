/*
 * Hosts the community screen. A radio group picks one of three child views (feed, circles,
 * same-city), and the chosen view's root is placed alone in the viewpager1 container and told to
 * load page 1. The fragment registers with EventBus in initView and unregisters in onDestroy; in
 * between, city-name events update the same-city view. Location is started in onAttach, and each
 * fix is written through SPUtil. refreshData reloads whichever tab is checked, and isEnter is
 * passed only to the feed's next reload.
 */
package com.garvizo.zyb.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.LocationUtil;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CreatePostActivity;
import com.garvizo.zyb.eventbus.CityNameEvent;
import com.garvizo.zyb.eventbus.DongtaiNoRefreshEvent;
import com.garvizo.zyb.view.ChildDongtaiView;
import com.garvizo.zyb.view.ChildQuanziView;
import com.garvizo.zyb.view.ChildTongchengView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FamilyFragment extends SimpleBaseFragment implements LocationUtil.LocationSuccessCallBack {
    @BindView(R.id.home)
    ImageView home;
    ICertAction action;
    private LinearLayout viewPager1;
    private WebView webview;
    private RadioGroup rg_bbs;
    ChildDongtaiView dongtaiView;
    ChildQuanziView quanziView;
    ChildTongchengView tongchenView;
    private ViewPagerAdapter viewPagerAdapter1;
    private List<View> fragments1;
    private String[] titles1 = {"动态", "圈子", "同城"};
    private TextView navTitle;
    private ImageView navBtnBack;
    /**
     * Set by setEnter and consumed by the next refreshData, which passes it to
     * dongtaiView.loadData when the feed tab is checked and then clears it. Example:
     * setEnter(true) followed by two refreshes passes true, then false.
     */
    private boolean isEnter;
    private boolean isDongtaiNoRefreshData;

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    @BindView(R.id.rb_bbs_dongtai)
    RadioButton rb_bbs_dongtai;
    @BindView(R.id.rb_bbs_quanzi)
    RadioButton rb_bbs_quanzi;
    @BindView(R.id.rb_bbs_tongcheng)
    RadioButton rb_bbs_tongcheng;
    MainActivity act;
    private LocationUtil mLocationUtil;
    private double mLat;
    private double mLng;
    private String mCityName;

    /**
     * Any exception while getting or starting LocationUtil is caught and dropped, so the fragment
     * still attaches, just without location callbacks.
     */
    private void initLocation() {
        try {
            mLocationUtil = LocationUtil.getInstance(getActivity());
            mLocationUtil.setLocationSuccessCallBack(this);
            mLocationUtil.startLocation();
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //再onAttach中初始化定位
        initLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected void initView(View view) {
        Log.d("wu", "初始化");
        // Binding must come before home is used, and this registration pairs with the unregister
        // in onDestroy.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        home.setVisibility(View.VISIBLE);
        action = HelperApplication.createApp(ICertAction.class);
        webview = (WebView) view.findViewById(R.id.webView);
        rg_bbs = (RadioGroup) view.findViewById(R.id.rg_bbs);
        navBtnBack = (ImageView) view.findViewById(R.id.btn_pre);
        navBtnBack.setVisibility(View.GONE);
        navTitle = (TextView) view.findViewById(R.id.tv_title);
        navTitle.setText("圈子");
        viewPager1 = (LinearLayout) view.findViewById(R.id.viewpager1);
        // The feed and circle views are built once and reused; the same-city view is built only
        // when its tab is picked.
        dongtaiView = new ChildDongtaiView(getActivity());
        quanziView = new ChildQuanziView(getActivity());
        // The feed is the tab shown first, without an explicit loadData call here.
        View viewp = dongtaiView.getView();
        viewPager1.addView(viewp);
        rg_bbs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkView = group.findViewById(checkedId);
                // Acts only while the tapped button reports pressed, so checked changes made from
                // code, which do not press the button, leave the container as it is.
                if (checkView.isPressed()) {
                    // The container holds one child view at a time, so the old one is removed
                    // before the new one is added.
                    viewPager1.removeAllViews();
                    View viewp = null;
                    switch (checkedId) {
                        case R.id.rb_bbs_dongtai:
                            viewp = dongtaiView.getView();
                            viewPager1.addView(viewp);
                            JAnalyticsUtils.onCountEvent(getContext(), "cercle_circle");
                            dongtaiView.loadData(null, 1, true);
                            break;
                        case R.id.rb_bbs_quanzi:
                            viewp = quanziView.getView();
                            viewPager1.addView(viewp);
                            JAnalyticsUtils.onCountEvent(getContext(), "cercle_dynamic");
                            quanziView.loadData(null, null, "1", 1);
                            break;
                        case R.id.rb_bbs_tongcheng:
                            // Each selection of this tab makes a new ChildTongchengView, replacing
                            // the previous one and its state; tongchenView stays null until the
                            // tab is first chosen.
                            tongchenView = new ChildTongchengView(getActivity(), action);
                            viewp = tongchenView.getView();
                            viewPager1.addView(viewp);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Receives every event posted while registered, delivered on the main thread by this method
     * name, and filters by type.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof CityNameEvent) {
            CityNameEvent changedEvent = (CityNameEvent) object;
            // City changes before the same-city tab was opened are dropped; otherwise the city
            // label is set (CreatePostActivity's "发布成功" keeps the city) and page 1 reloaded.
            if (tongchenView != null) {
                TextView cityTv = tongchenView.getTongchengCity();
                if (cityTv != null && !"发布成功".equals(changedEvent.getNumbser())) {
                    cityTv.setText(changedEvent.getNumbser());
                }
                tongchenView.init(1);
            }
        } else if (object instanceof DongtaiNoRefreshEvent) {
            isDongtaiNoRefreshData = true;
        }
    }


    @OnClick({R.id.home, R.id.btn_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The post button logs release_post and opens CreatePostActivity; any other bound id,
            // including btn_search, does nothing here.
            case R.id.home:
                JAnalyticsUtils.onCountEvent(getActivity(), "release_post");
                Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and stops location so that no event or location callback reaches the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mLocationUtil != null) {
            mLocationUtil.stop();
        }
        JAnalyticsUtils.onPageEnd(getContext(), "圈子");
    }

    @Override
    protected void refreshData() {
        // Checks the feed first, then circles; any other state, including none checked, reloads
        // the same-city view at page 1.
        if (rb_bbs_dongtai.isChecked()) {
            dongtaiView.loadData(null, 1, isEnter);
        } else if (rb_bbs_quanzi.isChecked()) {
            quanziView.loadData(null, null, "1", 1);
        } else {
            tongchenView.init(1);
        }
        isEnter = false;
    }

    @Override
    public void getLocation(Location location, Address address) {
        // Coordinates are narrowed from double to float when they are stored under location_lat
        // and location_lng.
        mLat = location.getLatitude();
        mLng = location.getLongitude();
        SPUtil.put("location_lat", (float) mLat);
        SPUtil.put("location_lng", (float) mLng);
        // Without a geocoded address only the coordinates are saved. With one, the first address
        // line and the sub-admin area are also saved, the latter used as the city name.
        if (address != null) {
            String addressName = address.getAddressLine(0);
            SPUtil.put("address", addressName);
            mCityName = address.getSubAdminArea();
            SPUtil.put("city_name", mCityName);
        }
    }
}
