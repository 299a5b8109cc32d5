/*
 * Shows a paged list of CmnType categories fetched from ServiceConnetor.listTodayTopic, and
 * tapping a row opens that category's topic screen. mCount holds the latest requested page and is
 * shared by onResume, pull-to-refresh, load-more and the response callbacks. Each request captures
 * its own page number as count. The callback compares count with mCount to decide whether to
 * replace the list, append to it, ignore the result, or roll the counter back. Pull gestures wait
 * one second before issuing the request, and the spring view is released at once rather than when
 * data arrives.
 */
package com.garvizo.zyb.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.KnowledgeMoreAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeMoreActivity extends SimpleBaseActivity {


    private SpringView mSpringView;
    /**
     * Backing list handed to the adapter as the same instance, so it is changed in place and never
     * reassigned; the adapter only sees changes after notifyDataSetChanged.
     */
    private List<CmnType> mList = new ArrayList<>();
    private KnowledgeMoreAdapter mAdapter;
    private ListView mListView;


    /**
     * 1-based page number of the most recent request. Load-more raises it, refresh and resume
     * reset it to 1, and an empty or failed later page lowers it again.
     */
    private int mCount = 1;

    private TextView tv_title;
    private ImageView btn_pre;
    private ImageView btn_home;
    private ImageView btn_phone;

    @Override
    protected int getLayout() {
        return R.layout.knowledge_more_list_view_layout;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, including the return from a category screen, starting
        // over from the first page.
        mCount = 1;
        listTodayTopic(mCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("精选专题");
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new KnowledgeMoreAdapter(this, mList);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's CmnType for that row, and a null item is
                // simply ignored.
                CmnType cmnType = (CmnType) parent.getItemAtPosition(position);
                if (cmnType != null) {
                    ActivityBuilder.startKnowledgeMoreTypeTopicActivity(KnowledgeMoreActivity.this, cmnType);
                }
            }
        });
        mListView.setAdapter(mAdapter);


        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // new Handler() binds to the calling thread's looper. The one-second delay keeps
                // the pull header visible, and onFinishFreshAndLoad runs right after the request
                // is issued, before any response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCount = 1;
                        listTodayTopic(mCount);
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, mCount 1 becomes 2 and page 2 is requested. If page 2 comes
                        // back empty, the callback sets mCount back to 1, so the next pull asks
                        // for page 2 again.
                        mCount++;
                        listTodayTopic(mCount);
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        mSpringView.setHeader(new DefaultHeader(mContext));
        mSpringView.setFooter(new DefaultFooter(mContext));

    }

    @Override
    public void showNoNetWorkView() {

    }

    /**
     * Builds a LoadMoreQ with the page number, a page size of 20 and a fixed id, runs it on the io
     * scheduler and delivers the result on the main thread. The final count is captured so the
     * observer knows which page it is answering.
     */
    private void listTodayTopic(final int count) {
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = count;
        lm.size = 20;
        lm.id = "497340a5-7364-11e8-9a1b-00163e0a5b52";
        ServiceConnetor.listTodayTopic(lm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<CmnType>>>() {


                    @Override
                    public void onNext(ResponseResult<List<CmnType>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            List<CmnType> cmnTypeList = listResponseResult.data;
                            if (cmnTypeList != null && cmnTypeList.size() != 0) {
                                // Append or replace is decided by the page this request asked for.
                                // A later page that a refresh has since superseded is ignored.
                                if (count > mCount) {
                                    return;
                                }
                                // Page 1 replaces the rows so a refresh does not duplicate them,
                                // while later pages append. For example, pages 1 and 2 of 20 items
                                // each give 40 rows.
                                if (count > 1) {
                                    mList.addAll(cmnTypeList);
                                } else {
                                    mList.clear();
                                    mList.addAll(cmnTypeList);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Empty result past the first page. The counter is lowered only if
                                // no newer request has moved it: with mCount 3 and count 3 it
                                // becomes 2, but with mCount 1 after a refresh it stays 1.
                                if (mCount > 1) {
                                    if (mCount == count) mCount--;
                                    ToastUtil.show("已无更多");
                                } else {
                                    // An empty first page shows the server's own message.
                                    ToastUtil.show(listResponseResult.msg);
                                }
                            }
                        } else {
                            ToastUtil.show(listResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page lowers the counter so the same page is retried next
                        // time, while a failed page 1 leaves mCount at 1.
                        if (count > 1 && mCount == count) mCount--;
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }


}
