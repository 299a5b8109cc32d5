/*
 * Shows the user's orders in a four-page ViewPager with a row of four tab layouts above it. Tab
 * clicks only set the pager page, and each page selection calls changeTab, which moves the
 * selected state and highlight background to the matching tab. The activity also listens on the
 * default EventBus: an ErweimaEvent triggers querenshuohuo, which sends the event's number to
 * findEmsInfo and shows the outcome in a toast. The permission callback handles request code 1 by
 * placing a phone call.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.Result;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.MyFragmentPagerAdapter;
import com.garvizo.zyb.eventbus.ErweimaEvent;
import com.garvizo.zyb.fragment.MyOrderTotalFragment;
import com.garvizo.zyb.fragment.MyOrderWaitExpressFragment;
import com.garvizo.zyb.fragment.MyOrderWaitPayFragment;
import com.garvizo.zyb.fragment.MyOrderWaitReceiveFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pages)
    ViewPager viewPages;
    @BindView(R.id.all_order)
    LinearLayout allOrder;
    @BindView(R.id.wait_pay)
    LinearLayout waitPay;
    @BindView(R.id.wait_express)
    LinearLayout waitExpress;
    @BindView(R.id.wait_receive)
    LinearLayout waitReceive;
    /**
     * Tab currently marked selected; null until the first changeTab call.
     */
    LinearLayout llCurr;
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView btn_phone;
    private TextView navTopBtnRight;
    private ImageView btn_home;
    /**
     * The order in which pages are added fixes the index mapping shared by onClick, the data extra
     * and changeTab: 0 total, 1 wait-pay, 2 wait-express, 3 wait-receive.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public MyOrderTotalFragment f1;
    public MyOrderWaitPayFragment f2;
    private MyOrderWaitExpressFragment f3;
    private MyOrderWaitReceiveFragment f4;
    /**
     * Network API created in onCreate and used by querenshuohuo.
     */
    IAppAction action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initView();
        // Registered here and unregistered in onDestroy, so onEventMainThread stops receiving
        // events once the activity is destroyed.
        EventBus.getDefault().register(this);
        // Binding must come before any use of viewPages and the tab layouts below.
        ButterKnife.bind(this);
        action = HelperApplication.createApp(IAppAction.class);

        fragments.add(f1 = new MyOrderTotalFragment());
        fragments.add(f2 = new MyOrderWaitPayFragment());
        fragments.add(f3 = new MyOrderWaitExpressFragment());
        fragments.add(f4 = new MyOrderWaitReceiveFragment());

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPages.setAdapter(adapter);
        viewPages.addOnPageChangeListener(this);
        // A limit of 6 is more than the four pages, so every fragment stays attached instead of
        // being recreated while swiping.
        viewPages.setOffscreenPageLimit(6);
        // The data extra picks the starting page: "1", "2" or "3" jump there and return, relying
        // on onPageSelected to highlight the tab. Any other value, including null, falls through.
        String data = null;
        if (getIntent() != null) {
            data = getIntent().getStringExtra("data");
            if (data != null) {
                if ("1".equals(data)) {
                    viewPages.setCurrentItem(1);
                    return;
                }
                if ("2".equals(data)) {
                    viewPages.setCurrentItem(2);
                    return;
                }
                if ("3".equals(data)) {
                    viewPages.setCurrentItem(3);
                    return;
                }
            }
        }
        // The pager already sits on page 0, so no onPageSelected fires and the first tab has to be
        // highlighted here.
        changeTab(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tab clicks only move the pager; the highlight follows through onPageSelected.
     */
    @OnClick({R.id.all_order, R.id.wait_pay, R.id.wait_express, R.id.wait_receive, R.id.btn_pre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.all_order:
                viewPages.setCurrentItem(0);
                break;
            case R.id.wait_pay:
                viewPages.setCurrentItem(1);
                break;
            case R.id.wait_express:
                viewPages.setCurrentItem(2);
                break;
            case R.id.wait_receive:
                viewPages.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected String getSubActivityName() {
        return this.getClass().getName();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void refreshData() {

    }


    /**
     * Deselects the previous tab, then selects and highlights the one for the position. A position
     * outside 0 to 3 leaves llCurr unchanged, so the old tab is selected again and nothing visibly
     * moves.
     */
    public void changeTab(int positon) {
        // 将上次选中的置为未选中
        if (null != llCurr) {
            llCurr.setSelected(false);
        }
        switch (positon) {
            case 0:
                llCurr = allOrder;
                break;
            case 1:
                llCurr = waitPay;
                break;
            case 2:
                llCurr = waitExpress;
                break;
            case 3:
                llCurr = waitReceive;
                break;
        }
        if (null != llCurr) {
            changeLinearLayout(llCurr);
            // 设置选中
            llCurr.setSelected(true);
        }

    }

    /**
     * 改变按钮的背景
     *
     * @param llCurr
     */
    private void changeLinearLayout(LinearLayout llCurr) {
        // 先还原
        allOrder.setBackground(null);
        waitPay.setBackground(null);
        waitExpress.setBackground(null);
        waitReceive.setBackground(null);
        // 改变
        llCurr.setBackgroundResource(R.drawable.my_order_style);
    }

    /**
     * Forwards every permission result to doNext, which acts only on request code 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array is treated as a denial and shows the hint about enabling the
            // phone permission in settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Checked again before the call because ACTION_CALL needs CALL_PHONE; if it is
                    // still missing, the request is repeated with the same code and the call waits
                    // for the next result.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

                    return;
                }
                // ACTION_CALL dials the number directly without opening the dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                startActivity(intent);//直接拨出电话
            } else {
                // Permission Denied
                Toast.makeText(MyOrderActivity.this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the title bar views by id, sets the title and hides the phone and home buttons; it
     * runs before ButterKnife.bind.
     */
    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的订单");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_phone.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);

    }

    /**
     * EventBus calls this on the main thread for any posted object; only ErweimaEvent is handled,
     * and its number is shown in a toast before querenshuohuo is called.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ErweimaEvent) {
            ErweimaEvent changedEvent = (ErweimaEvent) event;
            Toast.makeText(MyOrderActivity.this, changedEvent.getNumbser(), Toast.LENGTH_LONG).show();
            querenshuohuo(changedEvent.getNumbser());
        }
    }

    /**
     * Sends MainActivity.userID and the number to findEmsInfo asynchronously. A successful HTTP
     * response with code 1 shows a success toast, and any other code shows the server message. A
     * non-2xx response shows nothing, and a transport failure shows a network error.
     */
    public void querenshuohuo(final String number) {
        action.findEmsInfo(MainActivity.userID, number).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result r = response.body();
                    if (r.code == 1) {
                        Toast.makeText(MyOrderActivity.this, "收货成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MyOrderActivity.this, r.msg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(MyOrderActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
