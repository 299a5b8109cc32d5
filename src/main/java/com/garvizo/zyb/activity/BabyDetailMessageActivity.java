/*
 * Shows the list of records for one child and lets the user open a screen to add another. initView
 * reads the child and the growth data from the intent extras "data" and "data1", keeps the child's
 * id, and binds the adapter to mChildrenRecordList. The refreshData override calls
 * loadDetailMessage. That method fetches the records for the id on the io scheduler and handles
 * the result on the main thread. The result either refills the shared list or switches to the
 * no-data text. Every subscription goes into mDisposables, which onDestroy disposes.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ChildrenRecord;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BabyDetailMessageListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BabyDetailMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mPhoneImg;
    private ImageView mHomeImg;
    private ImageView mBackBtn;
    private TextView mTitle;
    private TextView mAddBtn;

    private ListView mListView;
    /**
     * Backing list that the adapter was built with; it is refilled in place rather than
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<ChildrenRecord>mChildrenRecordList = new ArrayList<>();
    private BabyDetailMessageListAdapter mAdapter;

    private ZybUserChildrenVO mZybUserChildrenVO;
    private BabyVaccineGrowthVO mBabyVaccineGrowthVO;
    private TextView mNodataTv;
    /**
     * Stays null when the intent carries no "data" extra, and is then passed as-is to
     * listBabyDetail.
     */
    private String mChildrenId;
    /**
     * Holds each request's subscription so onDestroy can cancel any that are still running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_detail_message_activity_layout);
        initView();
    }

    @Override
    protected void refreshData() {
        loadDetailMessage();
    }

    @Override
    protected void onDestroy() {
        // Disposing before the super call stops pending onNext/onError callbacks from reaching
        // views of a finished activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    private void initView() {
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("宝宝详细数据");

        mPhoneImg =findViewById(R.id.btn_phone);
        mPhoneImg.setVisibility(View.GONE);

        mHomeImg = findViewById(R.id.btn_home);
        mHomeImg.setVisibility(View.GONE);

        mBackBtn = findViewById(R.id.btn_pre);
        mBackBtn.setOnClickListener(this);

        mAddBtn = findViewById(R.id.add_message_btn);
        mAddBtn.setOnClickListener(this);

        mListView = findViewById(R.id.baby_list_view);

        mZybUserChildrenVO = (ZybUserChildrenVO) getIntent().getSerializableExtra("data");
        if (mZybUserChildrenVO != null) {
            mChildrenId = mZybUserChildrenVO.getId();
        }
        // Used only to pass on to the add screen in onClick; this activity reads nothing from it.
        mBabyVaccineGrowthVO = (BabyVaccineGrowthVO) getIntent().getSerializableExtra("data1");

        mAdapter = new BabyDetailMessageListAdapter(BabyDetailMessageActivity.this, mChildrenRecordList);
        mListView.setAdapter(mAdapter);

        mNodataTv = findViewById(R.id.baby_data);
    }

    private void loadDetailMessage() {
            // LoadingTransformer shows a "querying" indicator for the request, the network call
            // runs on the io scheduler, and results come back on the main thread where views may
            // be changed.
            mDisposables.add(ServiceConnetor.listBabyDetail(mChildrenId).compose(LoadingTransformer.applyLoading(this,"正在查询..")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ChildrenRecord>>>() {
                        @Override
                        public void onNext(ResponseResult<List<ChildrenRecord>> listResponseResult) {
                            super.onNext(listResponseResult);

                            // A non-null result first shows the list, then falls back to the empty
                            // view if data is null or empty; e.g. data = [] gives the no-data text
                            // visible, list gone, and a toast only when msg is non-empty.
                            if (listResponseResult != null) {
                                mNodataTv.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                List<ChildrenRecord> list = listResponseResult.data;
                                if (list == null || list.size() == 0) {
                                    mNodataTv.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                        ToastUtil.show(listResponseResult.msg);
                                    }

                                } else {
                                    // Clearing before addAll makes each refresh replace the
                                    // earlier records instead of appending to them;
                                    // notifyDataSetChanged then redraws the rows.
                                    mChildrenRecordList.clear();
                                    mChildrenRecordList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mNodataTv.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                    ToastUtil.show(listResponseResult.msg);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a failed request the list is hidden but keeps its old contents,
                            // and a fixed network-error toast is shown.
                            mNodataTv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            ToastUtil.show("网络异常，请检查您的网络");
                        }

                    }));
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.add_message_btn:
                // Passes both intent objects and the flag true to the add screen; the back button
                // case simply finishes.
                ActivityBuilder.startFilledLineActivity(this, mBabyVaccineGrowthVO, mZybUserChildrenVO, true);
                break;
        }
    }


}
