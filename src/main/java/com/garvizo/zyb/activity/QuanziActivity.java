/*
 * Shows one circle's home page: a header with the circle's name, picture, follow count, post count
 * and follow state, and below it a paged list of the circle's topics. The circle comes from the
 * launching Intent in one of two shapes, chosen by the "from_note" extra, and initView copies its
 * id into mCircleVoId, which every later request uses. Tab changes, pull-to-refresh, load-more and
 * each onResume all go through loadData and share the page counter mCount and the hot flag mIsHot;
 * page 1 replaces mResultList and later pages append to it. The follow button calls guanZhu, which
 * flips the follow state on the same object fillHeadData read, so the label and the next tap stay
 * in step.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CircleMainListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuanziActivity extends BaseActivity {
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.btn_home)
    ImageView btn_home;
    private ListView mListView;
    private SpringView mSpringView;
    /**
     * Backing list shared with mAdapter; loadData clears or appends to it in place and then
     * notifies the adapter, so the adapter keeps seeing the same list object.
     */
    private List<CircleTopicVO> mResultList = new ArrayList<>();
    private CircleMainListAdapter mAdapter;
    private TextView mNavTitle;
    private ImageView mNavBtnBack;
    /**
     * Id of the circle being shown, set once in initView from whichever extra object is present
     * and sent as the list type in loadData and as the target of updateAttention; it stays null if
     * that extra object is missing.
     */
    private String mCircleVoId;
    private ZybCircleVO mZybCircleVO;
    private TextView mName;
    private TextView mRecomengNum;
    private TextView mTieziNum;
    private TextView mRecomendBtn;
    /**
     * True while the hot tab is selected; every reload passes "1" as the top filter when set and
     * null otherwise.
     */
    private boolean mIsHot;
    /**
     * 1-based page number sent as LoadMoreQ.first; reset to 1 on resume, tab change and refresh,
     * and raised by load-more.
     */
    private int mCount = 1;
    private ImageView mPostIcon;
    /**
     * Chooses which of the two circle objects below is filled and read: true means the launch
     * carried a CircleTopicVO, false a ZybCircleVO.
     */
    private boolean mIsFormNote;
    private CircleTopicVO mCircleTopicVO;
    private View mEmptyView;
    private TextView mTip;
    private Button mRefreshBtn;
    private ImageView mEmptyImg;
    private RadioGroup mRadioGroup;

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanzi_activity);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the filter of the checked tab.
        mCount = 1;
        loadData(mCount, mIsHot ? "1" : null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mEmptyView = (View) findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        btn_phone.setVisibility(View.GONE);
        btn_home.setImageResource(R.drawable.post);
        mListView = (ListView) findViewById(R.id.list_view);
        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mAdapter = new CircleMainListAdapter(this, mResultList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleTopicVO circleTopicVO = (CircleTopicVO) parent.getItemAtPosition(position);
                ActivityBuilder.startBBSActivity(QuanziActivity.this, circleTopicVO);
            }
        });
        Intent intent = getIntent();
        // Callers are expected to put "from_note" as a Boolean; the cast unboxes it directly.
        mIsFormNote = (boolean) intent.getSerializableExtra("from_note");
        if (mIsFormNote) {
            // In this case the "circle_entity" key holds a topic, and its zybCircle field names
            // the circle it belongs to.
            mCircleTopicVO = (CircleTopicVO) intent.getSerializableExtra("circle_entity");
            if (mCircleTopicVO != null) {
                mCircleVoId = mCircleTopicVO.zybCircle;
            }
        } else {
            // Otherwise the same key holds the circle itself and its own id is used.
            mZybCircleVO = (ZybCircleVO) intent.getSerializableExtra("circle_entity");
            if (mZybCircleVO != null) {
                mCircleVoId = mZybCircleVO.id;
            }
        }
        mNavBtnBack = (ImageView) findViewById(R.id.btn_pre);
        mNavTitle = (TextView) findViewById(R.id.tv_title);
        mNavTitle.setText("圈子主页");
        mPostIcon = (ImageView) findViewById(R.id.view_post_user_icon);
        mName = (TextView) findViewById(R.id.tv_quanzi_name);
        mRecomendBtn = (TextView) findViewById(R.id.tv_quanzi_quxiao);
        mRecomengNum = (TextView) findViewById(R.id.tv_quanzi_today_guanzu);
        mTieziNum = (TextView) findViewById(R.id.tv_quanzi_today_tieshu);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_bbs);
        /**
         * 设置radio按钮checked事件
         */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both tabs restart at page 1 and store the filter in mIsHot, so later refresh,
                // load-more and resume requests keep it; any other id starts no request.
                switch (checkedId) {
                    case R.id.all:
                        JAnalyticsUtils.onCountEvent(QuanziActivity.this,"circlel_home_all");
                        mCount = 1;
                        mIsHot = false;
                        loadData(mCount, null);
                        break;
                    case R.id.top:
                        JAnalyticsUtils.onCountEvent(QuanziActivity.this,"circlel_home_hot");
                        mCount = 1;
                        mIsHot = true;
                        loadData(mCount, "1");
                        break;
                }

            }
        });
        /**
         * 设置刷新控件
         */
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1; the spring view is closed right after the request
                // is started, not when its result arrives.
                mCount = 1;
                if (mIsHot == false) {
                    loadData(mCount, null);
                } else {
                    loadData(mCount, "1");
                }
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more asks for the next page, e.g. mCount goes from 2 to 3 and the result is
                // appended. The counter is raised before the request, so it stays raised even when
                // that page comes back empty.
                mCount++;
                if (mIsHot == false) {
                    loadData(mCount, null);
                } else {
                    loadData(mCount, "1");
                }
                mSpringView.onFinishFreshAndLoad();
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        // Runs after the extras are read so the header can use mZybCircleVO or mCircleTopicVO.
        fillHeadData(mZybCircleVO, mCircleTopicVO);
    }

    /**
     * Fills the header from the object matching mIsFormNote and wires the follow button. The two
     * shapes mark following differently: a topic counts as followed when userAttention is
     * non-empty, a circle only when attention equals "1".
     */
    private void fillHeadData(final ZybCircleVO zybCircleVO, CircleTopicVO circleTopicVO) {
        if (mIsFormNote) {
            if (circleTopicVO != null) {
                mName.setText(circleTopicVO.circleName);
                mRecomengNum.setText("总关注：" + String.valueOf(circleTopicVO.number));
                mTieziNum.setText("总帖子：" + String.valueOf(circleTopicVO.topicNumber));
                ImageLoader.getInstance(this).DisplayImage(circleTopicVO.circlePic, mPostIcon, R.drawable.friend_default, true);
                if (!TextUtils.isEmpty(circleTopicVO.userAttention)) {
                    mRecomendBtn.setText("已关注");
                } else {
                    mRecomendBtn.setText("关注");
                }
            }
        } else {
            if (zybCircleVO != null) {
                mName.setText(zybCircleVO.name);
                mRecomengNum.setText("总关注：" + String.valueOf(zybCircleVO.number));
                mTieziNum.setText("总帖子：" + String.valueOf(zybCircleVO.topicNumber));
                ImageLoader.getInstance(this).DisplayImage(zybCircleVO.pic, mPostIcon, R.drawable.friend_default, true);
                // With the literal as receiver, a null attention reads as not followed.
                if ("1" .equals(zybCircleVO.attention)) {
                    mRecomendBtn.setText("已关注");
                } else {
                    mRecomendBtn.setText("关注");
                }
            }
        }
        // Both objects are passed on; in the from_note case zybCircleVO is null, which makes
        // guanZhu flip the topic's userAttention instead.
        mRecomendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注
                guanZhu(zybCircleVO, mCircleVoId, MainActivity.userID, mCircleTopicVO);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page, and the key is still passed on to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests page first, 20 topics per page, of circle mCircleVoId, with top "1" for the hot
     * list or null for all, showing a loading indicator while it runs. The call runs on the io
     * scheduler and the result is handled on the main thread because it updates views.
     */
    private void loadData(int first, String top) {
        final LoadMoreQ lm = new LoadMoreQ();
        lm.first = first;
        lm.type = mCircleVoId;
        lm.size = 20;
        lm.praiseUser = MainActivity.userID;
        lm.top = top;
        ServiceConnetor.listTopic(lm)
                .compose(LoadingTransformer.applyLoading(this, "正在加载.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<ZybCircleTopicVO>>() {
                    @Override
                    public void onNext(ResponseResult<ZybCircleTopicVO> zybCircleTopicVOResponseResult) {
                        super.onNext(zybCircleTopicVOResponseResult);
                        if (zybCircleTopicVOResponseResult != null) {
                            ZybCircleTopicVO zybCircleTopicVO = zybCircleTopicVOResponseResult.data;
                            if (zybCircleTopicVO != null) {
                                // Branches on the mCount field rather than the first parameter, so
                                // a response is handled by the page counter as it stands when the
                                // response arrives.
                                if (mCount > 1) {
                                    List<CircleTopicVO> list = zybCircleTopicVO.circletopics;
                                    if (list == null || list.size() == 0) {
                                        // An empty further page keeps the current list and only
                                        // shows a toast.
                                        ToastUtil.show("已无更多");
                                    } else {
                                        mEmptyView.setVisibility(View.GONE);
                                        mSpringView.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.VISIBLE);
                                        mResultList.addAll(list);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    List<CircleTopicVO> list = zybCircleTopicVO.circletopics;
                                    if (list == null || list.size() == 0) {
                                        // An empty first page leaves mResultList untouched and
                                        // switches to the empty view.
                                        showEmptyView(mResultList);
                                    } else {
                                        mSpringView.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.VISIBLE);
                                        mEmptyView.setVisibility(View.GONE);
                                        // Page 1 replaces the whole list, e.g. after switching
                                        // tabs the old tab's topics are cleared before the new
                                        // ones are added.
                                        mResultList.clear();
                                        mResultList.addAll(list);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }else {
                            ToastUtil.show(zybCircleTopicVOResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * Bound by ButterKnife in onCreate. The home slot shows the post icon set in initView, so it
     * opens CreatePostActivity.
     */
    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:
                JAnalyticsUtils.onCountEvent(this,"release_post");
                Intent intent = new Intent(this, CreatePostActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
        }
    }

    /**
     * 关注或取消关注圈子
     */
    private void guanZhu(final ZybCircleVO zybCircleVO, String id, String userID, final CircleTopicVO circleTopicVO) {
        // Sends one updateAttention request for the circle id and user. Local state and the label
        // change only when the response code is 1; any other code shows the server's msg and
        // leaves them as they were.
        ServiceConnetor.updateAttention(id, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult responseResult) {
                        super.onNext(responseResult);
                        if (responseResult.code == 1) {
                            // A non-null circle flips its attention between "1" and "0"; otherwise
                            // the topic's userAttention flips between null and "3", which
                            // fillHeadData reads as followed because it is non-empty. Writing the
                            // new value back decides the branch taken on the next tap.
                            if (zybCircleVO != null) {
                                if ("1"  .equals(zybCircleVO.attention)) {
                                    JAnalyticsUtils.onCountEvent(QuanziActivity.this, "circlel_cnacel_attention_circle");
                                    mRecomendBtn.setText("关注");
                                    zybCircleVO.attention = "0";
                                } else {
                                    JAnalyticsUtils.onCountEvent(QuanziActivity.this, "circlel_attention_circle");
                                    mRecomendBtn.setText("已关注");
                                    zybCircleVO.attention = "1";
                                }
                            } else {
                                if (!TextUtils.isEmpty(circleTopicVO.userAttention)) {
                                    JAnalyticsUtils.onCountEvent(QuanziActivity.this, "circlel_cnacel_attention_circle");
                                    mRecomendBtn.setText("关注");
                                    circleTopicVO.userAttention = null;
                                } else {
                                    JAnalyticsUtils.onCountEvent(QuanziActivity.this, "circlel_attention_circle");
                                    mRecomendBtn.setText("已关注");
                                    circleTopicVO.userAttention = "3";
                                }
                            }
                        }else {
                            ToastUtil.show(responseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure leaves the follow label unchanged and only shows a
                        // toast.
                        ToastUtil.show("网络异常，请检查您的网络");

                    }
                });
    }

    /**
     * 没有帖子时，显示空视图
     */
    private void showEmptyView(List<CircleTopicVO> list) {
        if (list == null && list.size() != 0) {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            // The empty view takes the place of the list and its refresh button stays hidden, so
            // with the spring view also hidden, a new load comes only from a tab change or
            // onResume.
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("该圈子还没帖子哦~~~");
            mRefreshBtn.setVisibility(View.GONE);
        }
    }
}
