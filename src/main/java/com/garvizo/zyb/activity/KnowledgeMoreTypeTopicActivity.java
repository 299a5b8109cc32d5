/*
 * Shows one CmnType passed in the "data" extra as a header (picture, view count, description and
 * title), above a paged list of CmnTopic entries that ServiceConnetor.listTopicByType returns for
 * that type's id. Tapping a topic opens WebViewActivity with the topic's url and title. mCount is
 * the shared 1-based page number. Resume and pull-to-refresh reset it to 1, load-more raises it,
 * and the response callback replaces or appends rows according to the page that request captured.
 * Each request also shows a loading indicator through LoadingTransformer.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.garvizo.vo.CmnTopic;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.KnowledgeMoreTopicByTypeAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeMoreTypeTopicActivity extends SimpleBaseActivity {


    private SpringView mSpringView;
    /**
     * Same list instance the adapter holds; it is mutated in place and then the adapter is
     * notified.
     */
    private List<CmnTopic> mList = new ArrayList<>();
    private KnowledgeMoreTopicByTypeAdapter mAdapter;
    private ListView mListView;
    /**
     * Category taken from the intent. If the extra is absent it stays null, the header is left
     * unfilled, and requests go out without a type.
     */
    private CmnType mCmnType;

    /**
     * Page number of the latest request, starting at 1. An empty or failed later page lowers it
     * again.
     */
    private int mCount = 1;


    private ImageView mMainImg;
    private TextView mSeeTv;
    private TextView mContentTv;

    private TextView tv_title;
    private ImageView btn_pre;
    private ImageView btn_home;
    private ImageView btn_phone;

    @Override
    protected int getLayout() {
        return R.layout.more_topic_activity_layout;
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
        // Reloads on every resume, including the return from WebViewActivity, starting again from
        // page 1.
        mCount = 1;
        listTopicByType(mCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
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

        mMainImg = (ImageView) findViewById(R.id.main_img);
        mSeeTv = (TextView) findViewById(R.id.see_tv);
        mContentTv = (TextView) findViewById(R.id.content);

        // listTopicByType reads this field, so it has to be set before any fetch runs.
        mCmnType = (CmnType) getIntent().getSerializableExtra("data");
        if (mCmnType != null) {
            ImageLoader.getInstance(this).DisplayImage(mCmnType.getPic(), mMainImg, R.drawable.friend_default, false);
            // The view count is followed by the suffix "人看过" (people have viewed).
            mSeeTv.setText(mCmnType.getView() + "人看过");
            mContentTv.setText(mCmnType.getContent());
            tv_title.setText(mCmnType.getName());
        }
        mAdapter = new KnowledgeMoreTopicByTypeAdapter(this, mList);
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CmnTopic cmnTopic = (CmnTopic) parent.getItemAtPosition(position);
                if (cmnTopic != null) {
                    Intent intent = new Intent(KnowledgeMoreTypeTopicActivity.this, WebViewActivity.class);
                    intent.putExtra("data1", cmnTopic.url);
                    intent.putExtra("data2", cmnTopic.title);
                    intent.putExtra("isFromKnowledge", true);
                    // Request code 0 is not handled by any result callback here. The list reloads
                    // anyway through onResume when WebViewActivity closes.
                    startActivityForResult(intent, 0);
                }
            }
        });
        mListView.setAdapter(mAdapter);

        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Delays the reset and reload by one second, and releases the spring view straight
                // after sending the request, without waiting for the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCount = 1;
                        listTopicByType(mCount);
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, mCount goes from 1 to 2 to ask for page 2. If that page is
                        // empty or fails, the callback puts it back to 1.
                        mCount++;
                        listTopicByType(mCount);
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
     * Pages use a size of 20, and the page number passed as count is captured so the callback can
     * tell a first page from a later one.
     */
    private void listTopicByType(final int count) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = count;
        loadMoreQ.size = 20;
        if (mCmnType != null)
            loadMoreQ.type = mCmnType.getId();
        ServiceConnetor.listTopicByType(loadMoreQ)
                .compose(LoadingTransformer.applyLoading(KnowledgeMoreTypeTopicActivity.this, "正在加载.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<CmnTopic>>>() {


                    @Override
                    public void onNext(ResponseResult<List<CmnTopic>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            List<CmnTopic> cmnTopicList = listResponseResult.data;
                            if (cmnTopicList != null && cmnTopicList.size() != 0) {
                                // Unlike a stale-page check, the choice here rests only on count.
                                // Page 1 clears and refills the list, and every later page is
                                // appended, even if a refresh happened meanwhile.
                                if (count > 1) {
                                    mList.addAll(cmnTopicList);
                                } else {
                                    mList.clear();
                                    mList.addAll(cmnTopicList);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A later page with no rows shows "已无更多" (no more). The counter is
                                // lowered only when it still equals this request's page, so a
                                // newer refresh is not undone.
                                if (count > 1) {
                                    if (mCount == count) mCount--;
                                    ToastUtil.show("已无更多");
                                } else {
                                    // An empty first page shows the server's message when there is
                                    // one, otherwise the fallback saying this category has no
                                    // articles yet.
                                    if (!TextUtils.isEmpty(listResponseResult.msg)) {
                                        ToastUtil.show(listResponseResult.msg);
                                    } else {
                                        ToastUtil.show("该栏目下暂无文章");
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show(listResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure of a later page the counter is rolled back so the next
                        // load-more retries it, then a network-error toast is shown.
                        if (count > 1 && mCount == count) mCount--;
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }


}
