/*
 * Shows a child's vaccination plan in two switchable views. The first is a tabbed pager of
 * age-based cards built from the VaccineInfoList passed in the intent. The second is a list of
 * received-vaccine records fetched from the server. onCreate builds one BabyCardFragment and one
 * tab per entry, in the same order, so tab i and page i always refer to the same entry. Tab clicks
 * move the pager and page swipes move the tab highlight, and both update mPosition. The overridden
 * refreshData loads the record list for VaccineActivity.babyId.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.VaccineInfoList;
import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.vo.VaccineRecord;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ReceiveViewAdapter;
import com.garvizo.zyb.eventbus.ChangeTabEvent;
import com.garvizo.zyb.fragment.BabyCardFragment;

import de.greenrobot.event.EventBus;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccinationPlanActivity extends BaseActivity implements View.OnClickListener, MaterialTabListener {
    private ImageView btn_pre;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    private RadioButton rb_plan1;
    private RadioButton rb_plan2;
    private RadioGroup rg_plan;
    private ListView left_listview;
    /**
     * Replaced by a new instance on every successful record load in getData.
     */
    private ReceiveViewAdapter receiveViewAdapter;

    ViewPagerAdapter adapter;
    private TextView tv_title;
    /**
     * Index of the card page currently shown, written by both the tab and the page listeners.
     */
    private int mPosition = 0;
    ZybUserChildren zybUserChildren;
    /**
     * Available vaccine entries from the intent; its size sets both the pager's page count and the
     * number of tabs.
     */
    private List<VaccineInfoVO> myList = new ArrayList<>();
    VaccineInfoList vaccineInfoList = new VaccineInfoList();
    /**
     * Prebuilt card fragments, one per myList entry, at matching indexes.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    MaterialTabHost tabHost;
    ViewPager pager;

    ICertAction action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccination_plan);
        // Must be created before any refreshData call, because getData enqueues the request
        // through it.
        action = HelperApplication.createApp(ICertAction.class);
        initView();
        // The intent must carry a VaccineInfoList under "data"; without it this is null and the
        // next use of vaccineInfoList throws a NullPointerException.
        vaccineInfoList = (VaccineInfoList) getIntent().getSerializableExtra("data");
        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        pager = (ViewPager) findViewById(R.id.pager);

        myList = vaccineInfoList.getVaccineAvaulables();
        // Each fragment gets its own list index; for example, the third entry gets index 2, which
        // is also its page position.
        int t = 0;
        for (VaccineInfoVO va : myList) {
            mFragments.add(BabyCardFragment.getInstance(va, t));
            t++;
        }

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Keeps the tab highlight in step with swipes, and posts ChangeTabEvent(2) on the default
        // EventBus for every page change.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
                mPosition = position;
                EventBus.getDefault().post(new ChangeTabEvent(2));
            }
        });
        // Tabs are added in the same order as the fragments, so a tab's position can be used
        // directly as a pager index.
        for (int i = 0; i < myList.size(); i++) {
            String titile = myList.get(i).getAgeStr().toString();
            tabHost.addTab(
                    tabHost.newTab()
                            .setText(titile)
                            .setTabListener(this)
            );
        }
        // Switches between the card view (plan1) and the received-record list (plan2) by toggling
        // visibility; any other checked id changes nothing.
        rg_plan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb_plan1.getId()) {
                    left_listview.setVisibility(View.GONE);
                    tabHost.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.VISIBLE);
                } else if (i == rb_plan2.getId()) {
                    left_listview.setVisibility(View.VISIBLE);
                    tabHost.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void refreshData() {
        // Reads the baby id from a static field on VaccineActivity rather than from this
        // activity's intent.
        getData(VaccineActivity.babyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData(String id) {
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so the list view can be updated here directly.
        action.listReceive(id).enqueue(new Callback<BeanResult<List<VaccineRecord>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<VaccineRecord>>> call, final Response<BeanResult<List<VaccineRecord>>> response) {
                // A non-2xx status leaves the list unchanged and shows no message.
                if (response.isSuccessful()) {
                    if (response.body().data != null) {
                        // This local list shadows the field of the same name; the records are
                        // shown only in the list view.
                        final List<VaccineRecord> myList = response.body().data;
                        receiveViewAdapter = new ReceiveViewAdapter(VaccinationPlanActivity.this, myList);
                        left_listview.setAdapter(receiveViewAdapter);
                    } else {
                        // A successful response with null data shows the server's message instead.
                        ToastUtil.show(response.body().msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<VaccineRecord>>> call, Throwable throwable) {
                throwable.printStackTrace();
                // Network or parsing failures surface the exception message in a long toast.
                Toast.makeText(VaccinationPlanActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    /**
     * 疫苗卡片adapter
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment, so page i always shows the card created for myList
            // entry i.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            // Equals mFragments.size(), since onCreate adds exactly one fragment per myList entry.
            return myList.size();
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        // Moving the pager also fires onPageSelected, which selects the same tab again and posts
        // the change event.
        pager.setCurrentItem(tab.getPosition());
        mPosition = tab.getPosition();
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4001234567", "客服电话");
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // Clearing the task makes MainActivity the only activity left before this one
                // finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(intent);
                this.finish();
                break;
        }
    }

    /**
     * Runs before the intent data is read; it hides the phone and home buttons and registers a
     * click listener only on the back button.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        rb_plan1 = (RadioButton) findViewById(R.id.rb_plan1);
        rb_plan2 = (RadioButton) findViewById(R.id.rb_plan2);
        rg_plan = (RadioGroup) findViewById(R.id.rg_plan);
        left_listview = (ListView) findViewById(R.id.left_listview);
        tv_title.setText("疫苗接种");
        btn_pre.setOnClickListener(this);
    }
}
