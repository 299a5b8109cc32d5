/*
 * Shows a knowledge screen: a ListView whose rows are daily topics and whose header holds a
 * sideways list of topic categories, plus tiles that open other screens. refreshData sends both
 * requests through ServiceConnetor on an IO thread and handles the replies on the main thread.
 * Each reply fills mCmnTypeList or mTopicList in place, and because the adapters hold those same
 * lists, notifyDataSetChanged redraws them. Pull-to-refresh resets mCount to 1 and fetches only
 * the daily topics again, after a one-second delay. The reply callbacks use adapters that are
 * created in initView, so initView has to run before any data is loaded.
 */
package com.garvizo.zyb.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CmnTopic;
import com.garvizo.vo.CmnType;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.Topic;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BirthWeightActivity;
import com.garvizo.zyb.activity.BloodTypePredictionActivity;
import com.garvizo.zyb.activity.FetalPredictionActivity;
import com.garvizo.zyb.activity.PredictionHeightActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.activity.WeightPredictionActivity;
import com.garvizo.zyb.adapter.ChoseRecyclerAdapter;
import com.garvizo.zyb.adapter.TodayKnowledgeAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日知识。
 * 包含 知识专题，今日知识，guide
 */

public class KnowledgeFragment extends SimpleBaseFragment implements View.OnClickListener {
    /**
     * Shared with mknowledgeAdapter. It is cleared and appended to, never reassigned, so the
     * adapter keeps reading the same list object.
     */
    private List<Topic> mTopicList = new ArrayList<>(); // 今日知识
    private TodayKnowledgeAdapter mknowledgeAdapter; // 今日知识适配器

    /**
     * Shared with mChoseRecyclerAdapter in the same way: its contents are replaced in place.
     */
    private List<CmnType> mCmnTypeList = new ArrayList<>(); // 知识专题
    private RecyclerView mSeminarRecyclerView;
    private LinearLayoutManager mSeminarManager;
    /**
     * Read by listRandTopic. A value of 1 or less makes the next reply replace the daily topics,
     * and a value above 1 makes it append to them. Refresh sets it back to 1.
     */
    private int mCount = 1; // 刷新计数
    private LinearLayout mWeightlayout, mHeightlayout, mEatlayout, mDolayout, mGrowthlayout, mBloodlayout, mBirthlayout;
    private TextView mMoreKnowledGeTv;
    private SpringView mSpringView; // 下拉刷新
    // 知识专题Adapter
    private ChoseRecyclerAdapter mChoseRecyclerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.knowledge_fragment_layout;
    }

    private View mHeadView;
    private ListView mListView;

    @Override
    protected void initView(View v) {
        // The header is inflated with no parent and is laid out by the ListView once added.
        // addHeaderView is called before setAdapter, which older Android versions require.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.knowledge_recycler_view_head_layout, null);
        mSeminarRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.zhuan_ti_recycler_view);
        // Horizontal, so the categories scroll sideways inside the header of the vertical list.
        mSeminarManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mSeminarRecyclerView.setLayoutManager(mSeminarManager);
        mChoseRecyclerAdapter = new ChoseRecyclerAdapter(getContext(), mCmnTypeList);
        mSeminarRecyclerView.setAdapter(mChoseRecyclerAdapter);

        mListView = (ListView) v.findViewById(R.id.list_view);
        mListView.addHeaderView(mHeadView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the parent, so the header offset is already
                // applied. A tap on the header row yields no Topic, and the null check ignores it.
                Topic topic = ((Topic) parent.getItemAtPosition(position));
                if (topic != null) {
                    JAnalyticsUtils.onPageStart(getContext(), "今日知识详情");
                    // Opens the topic's url in WebViewActivity, with its title passed along.
                    HelperApplication.start(getActivity(), WebViewActivity.class, 0, topic.url, topic.title);
                }
            }
        });
        mknowledgeAdapter = new TodayKnowledgeAdapter(getContext(), mTopicList);
        mListView.setAdapter(mknowledgeAdapter);

        mSpringView = (SpringView) v.findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新回调
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCount = 1;
                        listRandTopic(6);
                        mSpringView.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
            }
        });
        //设置头部
        mSpringView.setHeader(new DefaultHeader(mContext));
        //设置底部
        mSpringView.setFooter(new DefaultFooter(mContext));

        mWeightlayout = (LinearLayout) v.findViewById(R.id.weight_layout);
        mWeightlayout.setOnClickListener(this);
        mHeightlayout = (LinearLayout) v.findViewById(R.id.height_layout);
        mHeightlayout.setOnClickListener(this);
        mEatlayout = (LinearLayout) v.findViewById(R.id.eat_layout);
        mEatlayout.setOnClickListener(this);
        mDolayout = (LinearLayout) v.findViewById(R.id.do_layout);
        mDolayout.setOnClickListener(this);
        mGrowthlayout = (LinearLayout) v.findViewById(R.id.growth_layout);
        mGrowthlayout.setOnClickListener(this);
        mBloodlayout = (LinearLayout) v.findViewById(R.id.blood_layout);
        mBloodlayout.setOnClickListener(this);
        mBirthlayout = (LinearLayout) v.findViewById(R.id.birth_layout);
        mBirthlayout.setOnClickListener(this);
        mMoreKnowledGeTv = (TextView)v.findViewById(R.id.tv_growth_chakan_zhuanti);
        mMoreKnowledGeTv.setOnClickListener(this);
    }

    // 刷新数据
    @Override
    protected void refreshData() {
        // The two requests are independent and may finish in either order. Each one updates only
        // its own list and adapter.
        listTodayTopic();
        listRandTopic(6);
    }

    public void loadData() {
        refreshData();
    }

    // 获取知识专题数据
    private void listTodayTopic() {
        // Asks for the first 20 categories under a fixed id.
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = 1;
        lm.size = 20;
        lm.id = "497340a5-7364-11e8-9a1b-00163e0a5b52";

        // Subscribing on Schedulers.io and observing on the main thread lets onNext touch adapters
        // and toasts directly.
        ServiceConnetor.listTodayTopic(lm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult<List<CmnType>>>() {
            @Override
            public void onNext(ResponseResult<List<CmnType>> listResponseResult) {
                super.onNext(listResponseResult);
                if (listResponseResult != null) {
                    List<CmnType> cmnTypeList = listResponseResult.data;
                    // A null or empty category list leaves the shown categories as they are and
                    // only toasts the server message.
                    if (null != cmnTypeList && cmnTypeList.size() != 0) {
                        mCmnTypeList.clear();
                        mCmnTypeList.addAll(cmnTypeList);
                        mChoseRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(listResponseResult.msg);
                    }
                } else {
                    ToastUtil.show(listResponseResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network failure only shows a toast, and both lists keep their current
                // contents.
                ToastUtil.show("网络异常，请检查您的网络");
            }
        });
    }

    // 今日知识数据获取
    private void listRandTopic(int size) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        // Only size is set; first and id keep whatever defaults LoadMoreQ gives them.
        loadMoreQ.size = size;

        ServiceConnetor.listRandTopic(loadMoreQ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult<List<CmnTopic>>>() {
            @Override
            public void onNext(ResponseResult<List<CmnTopic>> listResponseResult) {
                super.onNext(listResponseResult);
                if (listResponseResult != null) {
                    // The branch is chosen by mCount. For example, right after a refresh mCount is
                    // 1, so six returned topics replace the whole list, and the list then holds
                    // exactly those six.
                    if (mCount > 1) {
                        List<CmnTopic> cmnTopicList = listResponseResult.data;
                        if (null != cmnTopicList && cmnTopicList.size() != 0) {
                            for (int i = 0; i < cmnTopicList.size(); i++) {
                                // Each CmnTopic is copied field by field into a Topic, the type
                                // the adapter displays.
                                Topic topic = new Topic();
                                topic.title = cmnTopicList.get(i).title;
                                topic.summary = cmnTopicList.get(i).summary;
                                topic.column = cmnTopicList.get(i).column;
                                topic.picUrl = cmnTopicList.get(i).picUrl;
                                topic.url = cmnTopicList.get(i).url;
                                topic.view = cmnTopicList.get(i).view;
                                mTopicList.add(topic);
                            }
                            mknowledgeAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply while appending keeps the list and shows a no-more
                            // toast.
                            ToastUtil.show("已无更多");
                        }
                    } else {
                        List<CmnTopic> cmnTopicList = listResponseResult.data;
                        if (null != cmnTopicList && cmnTopicList.size() != 0) {
                            // The list is cleared only once a non-empty reply has arrived, so an
                            // empty reply leaves the old topics on screen.
                            mTopicList.clear();
                            for (int i = 0; i < cmnTopicList.size(); i++) {
                                Topic topic = new Topic();
                                topic.title = cmnTopicList.get(i).title;
                                topic.summary = cmnTopicList.get(i).summary;
                                topic.column = cmnTopicList.get(i).column;
                                topic.picUrl = cmnTopicList.get(i).picUrl;
                                topic.url = cmnTopicList.get(i).url;
                                topic.view = cmnTopicList.get(i).view;
                                mTopicList.add(topic);
                            }
                            mknowledgeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("今日知识暂无数据");
                        }
                    }
                } else {
                    ToastUtil.show(listResponseResult.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("网络异常，请检查您的网络");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile is routed by its view id. The two advice tiles open the same activity and
        // differ only in the string "1" or "2".
        switch (v.getId()) {
            case R.id.eat_layout:// 饮食建议
                ActivityBuilder.startKnowledgeCanActivity(getContext(), "1");
                break;

            case R.id.do_layout:// 运动建议
                ActivityBuilder.startKnowledgeCanActivity(getContext(), "2");
                break;

            case R.id.growth_layout:// 生长发育
                HelperApplication.start(getActivity(), WeightPredictionActivity.class);
                break;

            case R.id.blood_layout:// 血型检测
                HelperApplication.start(getActivity(), BloodTypePredictionActivity.class);
                break;

            case R.id.birth_layout:// 胎儿预测
                HelperApplication.start(getActivity(), FetalPredictionActivity.class);
                break;

            case R.id.weight_layout:// 体重预测
                HelperApplication.start(getActivity(), BirthWeightActivity.class);
                break;

            case R.id.height_layout:// 身高预测
                HelperApplication.start(getActivity(), PredictionHeightActivity.class);
                break;
                case R.id.tv_growth_chakan_zhuanti: // 查看更多
                    ActivityBuilder.startKnowledgeMoreActivity(getContext());
                break;
            default:
                break;
        }
    }
}
