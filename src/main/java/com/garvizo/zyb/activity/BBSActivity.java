/*
 * Shows one forum topic as the header of a list, with its replies paged below and a praise toggle
 * on the header. The topic passed in the intent extra "bbs_entity" is replaced by the server's
 * copy in fillPraise, which fills the header through setData and setDianzanPhotos. loadReply
 * fetches pages of 20 replies into mResultList, the list BBShuifuAdapter displays, with mCount as
 * the page cursor and stepBack undoing an advance that brought nothing. A praise tap goes through
 * dianZan to savePraise and, on success, back to fillPraise, so the liked state always comes from
 * the server's praiseId.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.util.Utils;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.TopicPic;
import com.garvizo.vo.TopicPraise;
import com.garvizo.vo.TopicPraiseVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BBShuifuAdapter;
import com.garvizo.zyb.adapter.SquareViewAdapter;
import com.garvizo.zyb.eventbus.DongtaiNoRefreshEvent;
import com.garvizo.zyb.view.SquareGridView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also implements AdapterView.OnItemClickListener, but the handler is empty and is not registered
 * on mListView here.
 */
public class BBSActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView imgUserIcon;
    /**
     * Views inside the inflated header layout, bound in initHeadView rather than by ButterKnife,
     * because they are not part of the activity's own content view.
     */
    private TextView textUserName, tv_title, mTimeTv, tv_post_diliweizhi, mLaiziTv, tv_bbs_zan_number;
    private RadioButton bbs_zantong, bbs_huifu_time;
    private RadioGroup rg_bbs;
    private TextView mContentTv;
    // 九宫格图片控件
    private SquareGridView mSquareGridView;
    private LikeButton tv_bbs_zan;
    private LinearLayout mPraiseLayout;
    @BindView(R.id.btn_home)
    ImageView btn_home;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    /**
     * mHeadLayout is the ListView header holding the topic itself; empty is shown in place of the
     * whole list when the topic cannot be loaded.
     */
    private View mHeadLayout, empty;

    @BindView(R.id.list_dongtai)
    ListView mListView;
    private LinearLayout ly_bbs;
    private BBShuifuAdapter mAdapter;
    /**
     * Service created in onCreate and shared with BBShuifuAdapter, so the adapter can make its own
     * requests.
     */
    ICertAction action;
    private SpringView mSpringView;

    /**
     * The same list instance given to BBShuifuAdapter; it is only cleared and refilled in place,
     * followed by notifyDataSetChanged, so the adapter never holds a stale reference.
     */
    private List<CircleTopicVO> mResultList = new ArrayList<>();

    /**
     * Page number of the last reply page requested, starting at 1; it is sent as LoadMoreQ.first.
     */
    private int mCount = 1;

    /**
     * Current topic; any praise or reply request reads its id, so it must be non-null before
     * fillPraise runs.
     */
    CircleTopicVO circleVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        tv_title = (TextView) findViewById(R.id.tv_title);
        empty = (View) findViewById(R.id.empty);
        tv_title.setText("帖子详情");
        btn_home.setVisibility(View.GONE);
        btn_phone.setVisibility(View.GONE);
        // fillPraise reads circleVO.id right away, so this extra must be present when the activity
        // starts.
        circleVO = (CircleTopicVO) getIntent().getSerializableExtra("bbs_entity");

        initView();
        // Loads the full topic; no reply page is requested here.
        fillPraise("1");
    }


    private void initView() {
        // Inflated with no parent, because it is attached later as a ListView header.
        mHeadLayout = LayoutInflater.from(this).inflate(R.layout.activity_samples, null);
        ly_bbs = (LinearLayout) findViewById(R.id.ly_bbs);
        ly_bbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes circleVO as it is when tapped, which is the server's copy once fillPraise
                // has succeeded.
                Intent it = new Intent(BBSActivity.this, HuifuBBSActivity.class);
                it.putExtra("data", circleVO);
                startActivity(it);
            }
        });
        initHeadView(mHeadLayout);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeadLayout);
        mAdapter = new BBShuifuAdapter(this, mResultList, action);
        mListView.setAdapter(mAdapter);
        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down goes back to page 1 with isRefresh true, so an empty first page shows
                // the no-reply toast.
                mCount = 1;
                loadReply(mCount, true);
                // Ends the spring animation as soon as the request is queued, not when its
                // response arrives.
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The cursor advances before the request; stepBack lowers it again if that page
                // fails or is empty. Example: at page 2, a load-more asks for page 3; an empty
                // answer takes mCount back to 2, so the next load-more asks for 3 again.
                mCount++;
                loadReply(mCount, false);
                mSpringView.onFinishFreshAndLoad();
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
    }

    private void initHeadView(View view) {
        mPraiseLayout = (LinearLayout) view.findViewById(R.id.view_post_scrollView2);
        imgUserIcon = (ImageView) view.findViewById(R.id.view_post_user_icon);
        textUserName = (TextView) view.findViewById(R.id.view_post_user_name);
        mTimeTv = (TextView) view.findViewById(R.id.view_post_timestamp);
        tv_post_diliweizhi = (TextView) view.findViewById(R.id.tv_post_diliweizhi);
        mLaiziTv = (TextView) view.findViewById(R.id.tv_post_laizi);
        mContentTv = (TextView) view.findViewById(R.id.view_post_user_content);
        mSquareGridView = (SquareGridView) view.findViewById(R.id.square_grid_view);
        tv_bbs_zan_number = (TextView) view.findViewById(R.id.tv_bbs_zan_number);
        tv_bbs_zan = (LikeButton) view.findViewById(R.id.tv_bbs_zan);
        bbs_zantong = (RadioButton) view.findViewById(R.id.bbs_zantong);
        bbs_huifu_time = (RadioButton) view.findViewById(R.id.bbs_huifu_time);
        rg_bbs = (RadioGroup) view.findViewById(R.id.rg_bbs);
        // Both directions go to dianZan; the request does not say which way the button moved, and
        // the final liked state is set afterwards from the server's praiseId.
        tv_bbs_zan.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                dianZan();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                dianZan();
            }
        });
    }

    private void fillPraise(final String count) {

        // count is handed to viewTopic unchanged: onCreate passes "1" and a successful praise
        // passes "".
        action.viewTopic(circleVO.id, count, MainActivity.userID).enqueue(new Callback<BeanResult<CircleTopicVO>>() {

            @Override
            public void onResponse(Call<BeanResult<CircleTopicVO>> call, Response<BeanResult<CircleTopicVO>> response) {
                if (response.isSuccessful()) {
                    // Re-enables the praise button that dianZan disabled, on every successful HTTP
                    // response, even when data is null.
                    tv_bbs_zan.setClickable(true);
                    CircleTopicVO data = response.body().data;
                    if (data != null) {
                        // Later praise requests use this fresh praiseId and praise count.
                        circleVO = data;
                        empty.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        setData(circleVO);
                        setDianzanPhotos(circleVO);
                        tv_bbs_zan_number.setText("赞  " + circleVO.praise);
                        if (circleVO.praiseId != null) {
                            tv_bbs_zan.setLiked(true);
                        } else {
                            tv_bbs_zan.setLiked(false);
                        }
                    } else {
                        // No topic in the body hides the list, header included, and shows the
                        // empty view.
                        empty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }

                } else {
                    // On an HTTP error the button returns to the state of the last loaded topic.
                    resetZan();
                    ToastUtil.show(response.message());
                }
            }

            @Override
            public void onFailure(Call<BeanResult<CircleTopicVO>> call, Throwable throwable) {
                throwable.printStackTrace();
                resetZan();
                empty.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOK = false;
        // Handles the back key itself and returns true, so super.onKeyDown is skipped for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            isOK = true;
        } else {
            isOK = super.onKeyDown(keyCode, event);
        }
        return isOK;

    }


    @Override
    protected void refreshData() {
        // Reloads the first page with isRefresh false, so an empty result shows no toast. mCount
        // is reset to 1.
        mCount = 1;
        loadReply(mCount, false);
    }

    private void loadReply(final int first, final boolean isRefresh) {
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = first;
        lm.id = circleVO.id;
        // Pages hold 20 replies; praiseUser is the current MainActivity.userID.
        lm.size = 20;
        lm.praiseUser = MainActivity.userID;
        action.listTopicReply(lm).enqueue(new Callback<BeanResult<List<CircleTopicVO>>>() {

            @Override
            public void onResponse(Call<BeanResult<List<CircleTopicVO>>> call, Response<BeanResult<List<CircleTopicVO>>> response) {
                if (response.isSuccessful()) {
                    List<CircleTopicVO> list = response.body().data;
                    if (list == null || list.size() == 0) {
                        // An empty later page leaves the shown replies as they are and rolls the
                        // cursor back.
                        if (first > 1) {
                            stepBack(first);
                            ToastUtil.show("已无更多");
                        } else {
                            // An empty first page clears old replies so none stay on screen after
                            // a refresh.
                            mResultList.clear();
                            mAdapter.notifyDataSetChanged();
                            if (isRefresh) {
                                ToastUtil.show("暂无回复");
                            }
                        }
                    } else {
                        // Later pages are appended; page 1 replaces the whole list.
                        if (first > 1) {
                            mResultList.addAll(list);
                            Log.d("wu", "first > 1>> mResultList>>" + mResultList.size());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mResultList.clear();
                            mResultList.addAll(list);
                            Log.d("wu", "first < 1>> mResultList>>" + mResultList.size());
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                } else {
                    // An HTTP error rolls the cursor back without a toast; a network failure below
                    // also shows the error message.
                    stepBack(first);
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<CircleTopicVO>>> call, Throwable throwable) {
                throwable.printStackTrace();
                stepBack(first);
                Toast.makeText(BBSActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected String getSubActivityName() {
        return null;
    }

    private void dianZan() {
        // Blocks further taps until the praise request or the topic reload finishes, so one tap
        // sends one praise request.
        tv_bbs_zan.setClickable(false);
        TopicPraise circleTopic = new TopicPraise();

        // The id is set only when the current topic carries a praiseId; otherwise the request
        // carries just topic and user.
        if (circleVO.praiseId != null) {
            circleTopic.setId(circleVO.praiseId);
        }
        circleTopic.setTopic(circleVO.id);
        circleTopic.setUser(MainActivity.userID);
        action.savePraise(circleTopic).enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result r = response.body();
                    // Code 1 counts as success; the topic is then reloaded so count, avatars and
                    // liked state all come from the server.
                    if (r.code == 1) {
                        fillPraise("");
                    } else {
                        // Any other code undoes the button's visual toggle and shows the server's
                        // msg.
                        resetZan();
                        Toast.makeText(BBSActivity.this, r.msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    resetZan();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {
                throwable.printStackTrace();
                resetZan();
                Toast.makeText(BBSActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

        });
    }

    /** A load-more page that brought nothing is asked for again next time. */
    private void stepBack(int first) {
        // Rolls back only while mCount still equals the failed page, so a refresh that reset
        // mCount to 1 meanwhile is kept. Example: mCount 3 and page 3 fails gives 2; if a refresh
        // set mCount to 1 first, 1 != 3 and nothing changes. Page 1 is never rolled back.
        if (first > 1 && mCount == first) {
            mCount--;
        }
    }

    private void resetZan() {
        tv_bbs_zan.setClickable(true);
        // Undoes the LikeButton's own toggle from the tap by deriving the state from the last
        // loaded praiseId.
        tv_bbs_zan.setLiked(circleVO.praiseId != null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 填充数据
     */
    private void setData(final CircleTopicVO circleTopicVO) {

        // A null topic leaves the header as it was.
        if (circleTopicVO != null) {
            textUserName.setText(circleTopicVO.userName);
            ImageLoader.getInstance(this).DisplayImage(circleTopicVO.photoUrl, imgUserIcon, R.drawable.friend_default, true);
            // Each call adds a new listener bound to this topic, replacing the one from the
            // previous load.
            imgUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityBuilder.startBBSMeActivity(BBSActivity.this, circleTopicVO);
                }
            });
            mTimeTv.setText(circleTopicVO.ctimeAgo);
            mLaiziTv.setText(circleTopicVO.circleName);

            mLaiziTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityBuilder.startCircleActivity(BBSActivity.this, circleTopicVO, true);
                }
            });
            tv_post_diliweizhi.setText(circleTopicVO.address);
            tv_bbs_zan_number.setText("赞  " + circleTopicVO.praise);

            // Content text is hidden when it is null or empty.
            if (circleTopicVO.content != null && circleTopicVO.content.length() > 0) {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(circleTopicVO.content);
            } else {
                mContentTv.setVisibility(View.GONE);
            }
            SquareViewAdapter<CircleTopicVO> squareViewAdapter = new SquareViewAdapter<CircleTopicVO>() {
                // Captures the picture list at the time setData runs; a later load builds a new
                // adapter.
                List<TopicPic> list = circleTopicVO.pics;

                @Override
                public int getCount() {
                    // A null picture list shows no grid cells.
                    return list == null ? 0 : list.size();
                }

                @Override
                public CircleTopicVO getItem(int position) {
                    // Every cell maps to the whole topic, not to one picture.
                    return circleTopicVO;
                }

                @Override
                public String getImageUrl(int position) {
                    return list.get(position).getUrl();
                }

                @Override
                public void onItemClick(View view, int index, CircleTopicVO circleTopicVO) {
                    if (list != null) {
                        TopicPic pic = list.get(index);
                        // The picture screen gets the full list and the tapped index, so it can
                        // open at that picture.
                        ActivityBuilder.startNotePictureActivity(BBSActivity.this, list, index);
                    }
                }
            };
            mSquareGridView.setAdapter(squareViewAdapter);
        }
    }

    /**
     * 显示点赞用户头像
     */
    private void setDianzanPhotos(CircleTopicVO data) {
        // Old avatars are removed first, so repeated fillPraise calls don't stack them; the row
        // stays hidden unless praises is non-empty.
        mPraiseLayout.removeAllViews();
        mPraiseLayout.setVisibility(View.GONE);
        if (data.praises == null) {
            return;
        }
        final List<TopicPraiseVO> photoUrls = data.praises;
        if (photoUrls.size() == 0) {
            return;
        }
        mPraiseLayout.setVisibility(View.VISIBLE);
        // A 12 dp spacer before the first avatar.
        View leftMargin = new View(this);
        mPraiseLayout.addView(leftMargin, new LinearLayout.LayoutParams(Utils.dip2px(this, 12), LinearLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < photoUrls.size(); i++) {
            ImageView imgPhoto = new ImageView(this);
            imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each avatar is added with llp: 35 × 35 dp with a 4 dp left margin.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.dip2px(this, 35), Utils.dip2px(this, 35));
            imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(this, 35), Utils.dip2px(this, 35)));
            llp.leftMargin = Utils.dip2px(this, 4);
            mPraiseLayout.addView(imgPhoto, llp);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Falls back to friend_default while loading or when the photo is missing.
            ImageLoader.getInstance(this).DisplayImage(photoUrls.get(i).userPhoto, imgPhoto, R.drawable.friend_default, true);

        }
    }

    @OnClick({R.id.btn_pre, R.id.btn_home, R.id.btn_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving with the top-bar button posts DongtaiNoRefreshEvent, as onBackPressed does.
            case R.id.btn_pre:
                finish();
                EventBus.getDefault().post(new DongtaiNoRefreshEvent());
                break;
            case R.id.btn_home:
                Intent intent = new Intent(this, MainActivity.class);
                // Starts MainActivity in a new task and clears the existing task, so this screen
                // and those below it are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                // Dials a fixed number through AndroidUtils.callPhone with its label.
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted after the activity starts finishing, for subscribers elsewhere.
        super.onBackPressed();
        finish();
        EventBus.getDefault().post(new DongtaiNoRefreshEvent());
    }
}
