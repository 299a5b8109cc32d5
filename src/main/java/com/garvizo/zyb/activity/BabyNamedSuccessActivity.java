/*
 * Shows the names that masters gave for one order, whose id arrives as the "data" string extra.
 * With no intent or no extra, the activity finishes and shows a toast. Otherwise it creates the
 * API proxy, sets up the refresh layout, and init fetches that order's names by id. An empty
 * result adds a centred placeholder text to frame, and a non-empty one shows the success text. In
 * both cases the list gets the header and an adapter. The pull-to-refresh, load-listener, menu and
 * phone-permission handling follow the same steps as BabyNamedSelectMasterActivity.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.IAppAction;
import com.garvizo.orm.ZybMasterNamed;
import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyNamedSuccessAdapter;
import com.garvizo.zyb.view.RefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择大师起名成功页面
 */
public class BabyNamedSuccessActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener{

    /**
     * Holds the placeholder TextView that init adds when the order has no names yet.
     */
    @BindView(R.id.frame)FrameLayout frame;
    @BindView(R.id.success_text)TextView successText;
    @BindView(R.id.list_view)ListView listView;
    @BindView(R.id.tv_title)TextView tv_title;

    /**
     * Built in init from the fetched list and the order id.
     */
    BabyNamedSuccessAdapter mAdapter;
    List<ZybMasterNamed> list;
    IAppAction action;
    private View header;
    private RefreshLayout swipeLayout;

    /**
     * Starts true and is set false once onRefresh finds the list not at its bottom, which stops it
     * attaching the load listener from then on.
     */
    private Boolean flag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_named_success);
        ButterKnife.bind(this);
        if (getIntent() != null){
            // The order id; everything that loads data runs only when it is present.
            String id = getIntent().getStringExtra("data");
            if (id != null){
                action = HelperApplication.createApp(IAppAction.class);
                // initView must run before the listener setup on the following lines, because it
                // assigns swipeLayout.
                initView();
                init(id);
                swipeLayout.setOnRefreshListener(this);
                // The Thread is used only as a Runnable posted to the main thread; it is never
                // started.
                swipeLayout.post(new Thread(new Runnable() {

                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(true);
                    }
                }));
                onRefresh();
            }else{
                finish();
                Toast.makeText(this, "不存在该订单，请联系客服", Toast.LENGTH_LONG).show();
            }
        }else{
            finish();
            Toast.makeText(this, "不存在该订单，请联系客服", Toast.LENGTH_LONG).show();
        }
        // Runs on every path, including after finish(), because finish only schedules the close
        // and onCreate carries on to the end.
        tv_title.setText("查看起名");
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    private void initView() {
        header = getLayoutInflater().inflate(R.layout.refresh_header, null);
        swipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);

        swipeLayout.setColorSchemeResources(R.color.color_bule2,
                R.color.color_bule,
                R.color.color_bule2,
                R.color.color_bule3);
    }

    private void init(final String id){
        action.listByNamed(id).enqueue(new Callback<List<ZybMasterNamed>>() {
            @Override
            public void onResponse(Call<List<ZybMasterNamed>> call, Response<List<ZybMasterNamed>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so this null check
                // covers both an error status and a missing body, and returns before any header or
                // adapter is set.
                list = response.body();
                if (list == null){
                    Toast.makeText(BabyNamedSuccessActivity.this, "联网失败", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty list still goes on to get the header and an adapter; the placeholder is
                // only added on top of it in frame.
                if (list.size() == 0){
                    TextView tv = new TextView(BabyNamedSuccessActivity.this);
                    tv.setText("大师还未起名");
                    tv.setTextColor(Color.BLACK);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(20);
                    frame.addView(tv);
                }else{
                    successText.setVisibility(View.VISIBLE);
                }
                listView.addHeaderView(header);
                // The order id is passed along with the list.
                mAdapter = new BabyNamedSuccessAdapter(list, BabyNamedSuccessActivity.this, id);
                listView.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(Call<List<ZybMasterNamed>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(BabyNamedSuccessActivity.this, "联网失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 菜单的监听事件
     */
    @OnClick({R.id.btn_home, R.id.btn_pre, R.id.btn_phone})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(BabyNamedSuccessActivity.this, "4001234567", "客服电话");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                // Runs 1 ms after posting. The load listener is attached only while none is set
                // and the list is at its bottom; otherwise flag turns false.
                if (flag && swipeLayout.mOnLoadListener == null) {
                    if (swipeLayout.isBottom()) {
                        //当滑动到底部时，设置默认加载监听
                        swipeLayout.setOnLoadListener(BabyNamedSuccessActivity.this);
                    } else {
                        flag = false;
                    }
                }
            }
        }, 1);
    }

    @Override
    public void onLoad() {
        // After 2000 ms the loading indicator is cleared before loadMore is called.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setLoading(false);
                loadMore();
            }
        }, 2000);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadMore() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /* 权限申请(回调) */
    private void doNext(int requestCode, int[] grantResults) {

        String URL = "tel:4001234567";

        // Only request code 1 is handled. A grant is checked again before ACTION_CALL is started,
        // and an empty or denied result shows the settings hint.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }else{
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(URL));
                    startActivity(intent);
                }
            } else{
                Toast.makeText(this, "请在应用管理或手机管家中打开“电话”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
