/*
 * Shows the user's children in a ListView and opens the add-child screen. Each refreshData call
 * loads the list with ServiceConnetor.listBaby on the io scheduler and handles the result on the
 * main thread. The adapter and the loader share mZybUserChildrenVOList, which is cleared and
 * refilled in place. The subscription is held in a CompositeDisposable that onDestroy disposes.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.MyBabyListViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝管理页
 */

public class BabyListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_pre, btn_phone, btn_home;
    private TextView tv_title;
    private ListView left_listview;
    private Button btn_add_baby;
    /**
     * Backing list shared with the adapter. It is only changed in place and each change is
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<ZybUserChildrenVO> mZybUserChildrenVOList = new ArrayList<>();
    private MyBabyListViewAdapter mBabyListViewAdapter;
    /**
     * Holds request subscriptions so onDestroy can dispose them before the activity goes away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_list);
        initView();
    }


    @Override
    protected void refreshData() {
        // initData notifies the adapter created in initView, so it needs onCreate to have run
        // first.
        initData();
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }

    private void initData() {
        // LoadingTransformer shows a loading indicator "正在加载.." around the request. observeOn on
        // the main thread lets onNext update the adapter directly.
        mDisposables.add(ServiceConnetor.listBaby("1", MainActivity.userID).compose(LoadingTransformer.applyLoading(this, "正在加载..")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
            @Override
            public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
                super.onNext(babyVaccineGrowthVOResponseResult);

                if (babyVaccineGrowthVOResponseResult == null) {
                    ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                    mZybUserChildrenVOList.clear();
                    mBabyListViewAdapter.notifyDataSetChanged();
                } else {
                    // With no data object the server's msg is toasted and the list is kept. A null
                    // or empty child list clears the list; otherwise it is replaced with the new
                    // items.
                    BabyVaccineGrowthVO babyVaccineGrowthVO = babyVaccineGrowthVOResponseResult.data;
                    if (babyVaccineGrowthVO != null) {
                        List<ZybUserChildrenVO> zybUserChildrenVOS = babyVaccineGrowthVO.zybUserChildrenVOs;
                        if (zybUserChildrenVOS == null || zybUserChildrenVOS.size() == 0) {
                            mZybUserChildrenVOList.clear();
                            mBabyListViewAdapter.notifyDataSetChanged();
                        } else {
                            mZybUserChildrenVOList.clear();
                            mZybUserChildrenVOList.addAll(zybUserChildrenVOS);
                            mBabyListViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors only show a network toast and keep the current list.
                ToastUtil.show("网络异常，请检查您的网络");
            }


        }));
    }

    private void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("添加宝宝");

        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);
        btn_phone.setVisibility(View.GONE);

        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);

        left_listview = (ListView) findViewById(R.id.left_listview);

        btn_add_baby = (Button) findViewById(R.id.btn_add_baby);
        btn_add_baby.setOnClickListener(this);

        mBabyListViewAdapter = new MyBabyListViewAdapter(this, mZybUserChildrenVOList);
        left_listview.setAdapter(mBabyListViewAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_add_baby:
                JAnalyticsUtils.onCountEvent(this, "mybaby_list_baby_add");
                // Passes isFromBabyList as true to AddBabyActivity.
                Intent intent2 = new Intent(this, AddBabyActivity.class);
                intent2.putExtra("isFromBabyList", true);
                startActivity(intent2);
                break;
            case R.id.btn_home:
                Intent homeIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the stack,
                // dropping the screens above it, before this one finishes.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                finish();
                break;
            default:
                break;
        }
    }
}
