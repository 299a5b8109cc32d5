/*
 * Hosts a certificate form in a TabHost with four tabs, whose contents are the tab_hospital,
 * tab_parent, tab_baby and tab_info views, plus an address field filled from a region picker.
 * ButterKnife binds the views in onCreateView. The tabs are built in onActivityCreated, after the
 * view exists, and the first tab is shown. Tapping the address button starts
 * RegionAddress2Activity for a result, and onActivityResult writes the returned address's full
 * text into the address view.
 */
package com.garvizo.zyb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.vo.RegionAddress;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.RegionAddress2Activity;

public class CertFragment extends Fragment {

    /**
     * Ties the picker launch in onClick to the check in onActivityResult; the two must stay equal.
     */
    private static final int RC_REGION_ADDRESS = 100;

    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(R.id.tab_hospital)
    ScrollView tabHospital;
    @BindView(R.id.tab_parent)
    ScrollView tabParent;
    @BindView(R.id.tab_baby)
    ScrollView tabBaby;
    @BindView(R.id.tab_info)
    ScrollView tabInfo;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(R.id.tab_host)
    TabHost tabHost;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.btn_address)
    ImageView btnAddress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cert, container, false);
        // Fills the @BindView fields and wires onClick to btn_address through the generated
        // CertFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setup() must come before addTab because this TabHost comes from a layout, not a
        // TabActivity. Each tab's tag is its 1-based position, and all four share one icon.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("医院", getResources().getDrawable(R.drawable.ic_home_active)).setContent(R.id.tab_hospital));
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("父母", getResources().getDrawable(R.drawable.ic_home_active)).setContent(R.id.tab_parent));
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator("宝宝", getResources().getDrawable(R.drawable.ic_home_active)).setContent(R.id.tab_baby));
        tabHost.addTab(tabHost.newTabSpec("4").setIndicator("完成", getResources().getDrawable(R.drawable.ic_home_active)).setContent(R.id.tab_info));
        tabHost.setCurrentTab(0);
    }


    @OnClick(R.id.btn_address)
    public void onClick() {
        HelperApplication.start(this, RegionAddress2Activity.class, RC_REGION_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK, which the address picker sets, is treated as success. Data is then
        // assumed non-null, and a missing address leaves the text unchanged.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == RC_REGION_ADDRESS) {
            RegionAddress ra = data.getParcelableExtra("data");
            // fullAddr is shown as it is; a null value clears the text.
            if (ra != null) address.setText(ra.fullAddr);
        }
    }
}
