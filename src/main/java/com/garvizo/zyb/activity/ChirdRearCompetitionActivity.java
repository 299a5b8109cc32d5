/*
 * Shows a paged feed of ChildrenEvaluate entries under a banner image, with pull-to-refresh and
 * load-more driven by a SpringView, plus a button that opens the evaluation screen. mFirst is the
 * shared page counter: refresh resets it to 1, load-more raises it, and loadData sends it as first
 * with size 100. A page-1 response replaces mList, while later pages append to it. A failed later
 * page rolls mFirst back, so the next load-more asks for that page again. The "data" intent extra
 * read at start is passed on unchanged when the evaluation button is tapped.
 */
package com.garvizo.zyb.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ChirdRearListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChirdRearCompetitionActivity extends SimpleBaseActivity {

    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView mImageView;
    private TextView mCepingBtn;
    private ListView mListView;
    /**
     * Shared with mAdapter and changed only in place by loadData, so the adapter built in initView
     * keeps the same list object.
     */
    private List<ChildrenEvaluate> mList = new ArrayList<>();
    private ChirdRearListAdapter mAdapter;
    private SpringView mSpringView;
    /**
     * Index of the last requested page, starting at 1. It is changed by refresh, by load-more and
     * by the failure rollback in loadData.
     */
    private int mFirst = 1;
    /**
     * Id read from the "data" intent extra. It is null if the caller sent none, and is forwarded
     * as it stands to startEvaluatingActivity.
     */
    private String mId;

    @Override
    protected int getLayout() {
        return R.layout.chird_rear_competion_activity_layout;
    }

    @Override
    protected void initEventAndData() {
        // mId is read here so the evaluation button can forward it. The first load always asks for
        // page 1.
        mId = getIntent().getStringExtra("data");
        loadData(mFirst);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The observer captures first, so each response is judged against the page it asked for, even
     * if mFirst has moved since.
     */
    private void loadData(int first) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = 100;
        ServiceConnetor.listEvaluateDynamics(loadMoreQ)
                .compose(LoadingTransformer.applyLoading(this, "正在加载"))
                .subscribeOn(Schedulers.io())//被观察者对象运行在子线程
                .observeOn(AndroidSchedulers.mainThread())//观察者对象运行在主线程
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ChildrenEvaluate>>>() {
                    @Override
                    public void onNext(ResponseResult<List<ChildrenEvaluate>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            List<ChildrenEvaluate> list = listResponseResult.data;
                            if (list != null && list.size() != 0) {
                                // A later page appends: page 2 adds its rows after page 1's. Page
                                // 1 clears the list first, so a refresh does not duplicate rows.
                                if (first > 1) {
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mList.clear();
                                    mList.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty later page means the end was reached and shows "已无更多".
                                // An empty first page shows the server's msg or a fixed no-data
                                // text.
                                if (first > 1) {
                                    ToastUtil.show("已无更多");
                                } else {
                                    if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                        ToastUtil.show(listResponseResult.msg);
                                    } else {
                                        ToastUtil.show("接口无数据");
                                    }
                                }
                            }

                        } else {
                            if (TextUtils.isEmpty(listResponseResult.msg)) {
                                ToastUtil.show(listResponseResult.msg);
                            } else {
                                ToastUtil.show("接口无数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The rollback happens only for a later page when no newer request has
                        // changed mFirst. With mFirst 3 and page 3 failing, mFirst becomes 2; if a
                        // refresh has set mFirst to 1 in the meantime, it stays 1.
                        if (first > 1 && mFirst == first) {
                            mFirst = first - 1;
                        }
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("育儿大比拼");
        mImageView = (ImageView) findViewById(R.id.bg_img);
        ImageLoader.getInstance(this).DisplayImage(HelperApplication.filesUrl("https://files.example/") + "file/yuerdabipin.jpg", mImageView, null, false);
        setSpringView();
        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ChirdRearListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mCepingBtn = (TextView) findViewById(R.id.ceping_btn);
        mCepingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityBuilder.startEvaluatingActivity(ChirdRearCompetitionActivity.this, mId);
            }
        });
    }

    /**
     * Binds the SpringView in FOLLOW mode and wires refresh and load-more. Both wait 1000 ms,
     * close the spring indicator, then call loadData, so the indicator closes before the request
     * starts rather than when it ends.
     */
    private void setSpringView() {
        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh always restarts from page 1, so loadData clears and refills
                        // mList instead of appending.
                        mFirst = 1;
                        mSpringView.onFinishFreshAndLoad();
                        loadData(mFirst);
                    }
                }, 1000);

            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                        // The page number is raised before the request and moved back if the
                        // request fails.
                        mFirst = mFirst + 1;
                        loadData(mFirst);
                    }
                }, 1000);
            }
        });

        // These header and footer views supply the pull indicators for the two gestures wired
        // above.
        mSpringView.setHeader(new DefaultHeader(mContext));
        mSpringView.setFooter(new DefaultFooter(mContext));
    }

    @Override
    public void showNoNetWorkView() {

    }
}
