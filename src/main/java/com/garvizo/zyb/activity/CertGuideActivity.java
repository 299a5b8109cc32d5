/*
 * Loads a service-guide list once and shows it in a ListView framed by an inflated header, which
 * carries a background image, and a footer. initView builds the views and a GuideZhinanListAdapter
 * over mList. initEventAndData then requests up to 100 items of type "2" starting at 1, with a
 * loading dialog while the request runs. On the main thread the result is copied into mList and
 * the adapter is notified. Empty or missing results and errors are reported by toast and leave the
 * list unchanged.
 */
package com.garvizo.zyb.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.GuideZhinanListAdapter;
import com.garvizo.zyb.app.orm.ZybCyclePic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CertGuideActivity extends SimpleBaseActivity {

    private ImageView mBgImg;
    private ListView mListView;
    /**
     * Backing list shared with mAdapter. It is only cleared and refilled, never reassigned, so the
     * adapter built in initView keeps working on this same list object.
     */
    private List<ZybCyclePic> mList = new ArrayList();
    private GuideZhinanListAdapter mAdapter;
    private ImageView mBackBtn;
    private TextView mTitle;

    @Override
    protected int getLayout() {
        return R.layout.cert_guide_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        // A single request with first 1 and size 100 fetches everything this screen shows. There
        // is no load-more path here, so only what this one request returns is listed.
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = 1;
        loadMoreQ.size = 100;
        loadMoreQ.type = "2";
        ServiceConnetor.zhinanlistInfo(loadMoreQ)
                .compose(LoadingTransformer.applyLoading(this, "正在加载"))
                .subscribeOn(Schedulers.io())//被观察者对象运行在子线程
                .observeOn(AndroidSchedulers.mainThread())//观察者对象运行在主线程
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ZybCyclePic>>>() {
                    @Override
                    public void onNext(ResponseResult<List<ZybCyclePic>> listResponseResult) {
                        super.onNext(listResponseResult);
                        // A null response shows the generic "接口出错" toast and leaves the current
                        // rows as they were.
                        if (listResponseResult == null) {
                            if (listResponseResult != null && !TextUtils.isEmpty(listResponseResult.msg)) {
                                ToastUtil.show(listResponseResult.msg);
                            } else {
                                ToastUtil.show("接口出错");
                            }
                        } else {
                            List<ZybCyclePic> list = listResponseResult.data;
                            // Only a non-empty list replaces the rows. mAdapter must already exist
                            // at this point, which holds when initView has run before the response
                            // arrives.
                            if (list != null && list.size() != 0) {
                                mList.clear();
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A null or empty data list keeps the old rows. The server's msg
                                // text is shown if present, otherwise a fixed no-data toast.
                                if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                    ToastUtil.show(listResponseResult.msg);
                                } else {
                                    ToastUtil.show("接口请求没有数据返回");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An IOException, the usual sign of a connection failure, goes to
                        // showNoNetWorkView below. Any other error gets the longer network toast
                        // instead.
                        if (e instanceof IOException) {
                            showNoNetWorkView();
                        }else{
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                });
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        // Both views are inflated with a null parent because the ListView lays out headers and
        // footers itself. The header holds bg_img, which receives the remote guide picture.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.zhinan_head, null);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.zhinan_footer_layout, null);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("办事指南");
        mBackBtn = (ImageView) findViewById(R.id.btn_pre);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBgImg = (ImageView) headView.findViewById(R.id.bg_img);
        ImageLoader.getInstance(this).DisplayImage(HelperApplication.filesUrl("https://files.example/") + "file/banshizhinan.png", mBgImg, null, false);
        mListView = (ListView) findViewById(R.id.list_view);
        // Header and footer are added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        mAdapter = new GuideZhinanListAdapter(this, mList);
        mListView.setAdapter(mAdapter);


    }

    @Override
    public void showNoNetWorkView() {
        ToastUtil.show("网络异常");
    }
}
