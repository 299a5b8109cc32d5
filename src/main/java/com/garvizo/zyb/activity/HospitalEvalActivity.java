/*
 * Shows a unit's evaluation scores and a paged list of comments. The unit id comes from the "data"
 * extra. An optional hospital_entity extra replaces it with its own unitId and also supplies the
 * certificate id used for the rate button. Requests go through
 * HospitalEvalPresenterImpl.loadData(page, size, unitId), and results return through the
 * HospitalEvalDetailView callbacks. fillData fills the score block and notifyAdapterDatachange
 * feeds the adapter and the count, while showEmptyView, showUnitDetail and showNoNetWorkView
 * switch between the content views and the empty view. createPresenter must run before
 * initEventAndData, or the first load is skipped.
 */
package com.garvizo.zyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.HospitalEvalAdapter;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.HospitalEvalPresenterImpl;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class HospitalEvalActivity extends SimpleBaseActivity implements HospitalContract.HospitalEvalDetailView, View.OnClickListener {
    private HospitalEvalPresenterImpl mPresenterImpl;
    private HospitalEvalAdapter mHospitalEvalAdapter;
    /**
     * Unit id for every request; set from the "data" extra, then overwritten by hospital_entity
     * when that extra is present.
     */
    private String mUnitId;
    /**
     * Certificate id; when non-null, the empty state offers a rate button that opens the midwifery
     * activity with it.
     */
    private String mObjectId;
    /**
     * Last page requested: refreshData resets it to the given page, and loadMoreData advances it
     * by one before asking.
     */
    private int mPage = 1;
    private View mEmptyView;
    private TextView mTitleTv;
    private ImageView mBackImg;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;
    /**
     * Container for the score block, hidden together with the list in every empty or no-network
     * state.
     */
    private LinearLayout mainLayout;
    private SpringView mSpringView;
    private ListView mListView;
    private TextView mUnitScore;
    private RatingBar mUnitRatingBar;


    private LinearLayout level_layout;
    private TextView mLevelTv;
    private TextView mScore1;
    private LinearLayout install_layout;
    private TextView mInstall;
    private TextView mScore2;
    private LinearLayout environ_layout;
    private TextView mEnviron;
    private TextView mScore3;
    private LinearLayout serve_layout;
    private TextView mServe;
    private TextView mScore4;
    private LinearLayout progress_layout;
    private TextView mCertProgress;
    private TextView mScore5;
    /**
     * Comment count text, written by notifyAdapterDatachange and showUnitDetail.
     */
    private TextView mNum;


    @Override
    protected int getLayout() {
        return R.layout.hospital_detali_layout;
    }

    @Override
    protected void initView() {
        // May be replaced in initEventAndData by the unit id from hospital_entity.
        mUnitId = getIntent().getStringExtra("data");

        mBackImg = (ImageView) findViewById(R.id.btn_pre);
        mBackImg.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("助产机构评价详情");
        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        // Starts with the activity as its listener, but showEmptyView and showUnitDetail may
        // replace it.
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mListView = (ListView) findViewById(R.id.list_view);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1 with size 20.
                refreshData(1, 20, mUnitId);
                // Ends the refresh animation right after the request is issued, not when its
                // result arrives.
                mSpringView.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page passed is the last page requested and loadMoreData adds 1, so each
                // load-more asks for the next page with size 20.
                loadMoreData(mPage, 20, mUnitId);
                mSpringView.onFinishFreshAndLoad();
            }
        });
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));

        mUnitScore = (TextView) findViewById(R.id.unitScore);
        mUnitRatingBar = (RatingBar) findViewById(R.id.ratingBar);

        level_layout = (LinearLayout) findViewById(R.id.level_layout);
        mLevelTv = (TextView) findViewById(R.id.level);
        mScore1 = (TextView) findViewById(R.id.score1);

        install_layout = (LinearLayout) findViewById(R.id.install_layout);
        mInstall = (TextView) findViewById(R.id.install);
        mScore2 = (TextView) findViewById(R.id.score2);

        environ_layout = (LinearLayout) findViewById(R.id.environ_layout);
        mEnviron = (TextView) findViewById(R.id.environ);
        mScore3 = (TextView) findViewById(R.id.score3);

        serve_layout = (LinearLayout) findViewById(R.id.serve_layout);
        mServe = (TextView) findViewById(R.id.serve);
        mScore4 = (TextView) findViewById(R.id.score4);

        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
        mCertProgress = (TextView) findViewById(R.id.progress);
        mScore5 = (TextView) findViewById(R.id.score5);

        mNum = (TextView) findViewById(R.id.num);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        mPresenterImpl = new HospitalEvalPresenterImpl(this);
        // Requests no data here; the first load comes from initEventAndData.
        mPresenterImpl.attachView(this);
    }

    @Override
    protected void initEventAndData() {
        mEmptyView.setVisibility(View.GONE);
        UnitEvalVO unitEvalVO = (UnitEvalVO) getIntent().getSerializableExtra("hospital_entity");
        if (unitEvalVO != null) {
            mUnitId = unitEvalVO.getUnitId();
            mObjectId = unitEvalVO.getCertId();
        }
        // The adapter must exist before refreshData runs, since notifyAdapterDatachange passes
        // results straight to it.
        mHospitalEvalAdapter = new HospitalEvalAdapter(this);
        mListView.setAdapter(mHospitalEvalAdapter);
        // First load: page 1 with 20 comments.
        refreshData(1, 20, mUnitId);
    }

    private void refreshData(int page, int size, String unitId) {
        // Recording the page lets a later load-more continue from it; e.g. after a refresh mPage
        // is 1, and the next load-more requests page 2.
        mPage = page;
        // Shows the content before the request, so it stays visible until a callback switches to
        // the empty state.
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (mPresenterImpl != null) {
            mPresenterImpl.loadData(page, size, unitId);
        }
    }

    private void loadMoreData(int page, int size, String unitId) {
        if (mPresenterImpl != null) {
            // mPage advances only when a request is actually sent, so a missing presenter does not
            // skip a page.
            mPage = page + 1;
            mPresenterImpl.loadData(mPage, size, unitId);
        }
    }

    @Override
    public void fillData(UnitEvalDetailVO entity) {
        // The same unit score drives the numeric text and the rating bar, cast to float for the
        // bar.
        mUnitScore.setText(String.valueOf(entity.getUnitScore()));
        mUnitRatingBar.setRating((float) entity.getUnitScore());

        // Each of the five score rows is shown only when its title is non-empty; e.g. an empty
        // AscoreTitle hides level_layout and leaves mScore1's text unchanged.
        if (!TextUtils.isEmpty(entity.getAscoreTitle())) {
            mLevelTv.setText(entity.getAscoreTitle());
            mScore1.setText(String.valueOf(entity.getAscore()));
            level_layout.setVisibility(View.VISIBLE);
        } else {
            level_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getBscoreTitle())) {
            mInstall.setText(entity.getBscoreTitle());
            mScore2.setText(String.valueOf(entity.getBscore()));
            install_layout.setVisibility(View.VISIBLE);
        } else {
            install_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getCscoreTitle())) {
            mEnviron.setText(entity.getCscoreTitle());
            mScore3.setText(String.valueOf(entity.getCscore()));
            environ_layout.setVisibility(View.VISIBLE);
        } else {
            environ_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getDscoreTitle())) {
            mServe.setText(entity.getDscoreTitle());
            mScore4.setText(String.valueOf(entity.getDscore()));
            serve_layout.setVisibility(View.VISIBLE);
        } else {
            serve_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getEscoreTitle())) {
            mCertProgress.setText(entity.getEscoreTitle());
            mScore5.setText(String.valueOf(entity.getEscore()));
            progress_layout.setVisibility(View.VISIBLE);
        } else {
            progress_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdapterDatachange(List<UnitEvalDetailVO> datas) {
        mEmptyView.setVisibility(View.GONE);
        mSpringView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        // The count comes from the list passed in, e.g. 3 items give "共3条评论"; datas must be
        // non-null.
        mNum.setText(String.valueOf("共" + datas.size() + "条评论"));
        mHospitalEvalAdapter.notifyData(datas);
    }

    @Override
    public void showEmptyView(List<UnitEvalDetailVO> datas) {
        // null and empty data both count as no comments.
        if (datas != null && datas.size() != 0) {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.VISIBLE);
            // With a certificate id the button becomes the rate button; without one it is hidden.
            if (mObjectId != null) {
                mRefreshBtn.setText("我要评分");
                // This listener replaces the activity's, so later taps on the button open the
                // rating page instead of reloading.
                mRefreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityBuilder.startMidwiferyActivity(HospitalEvalActivity.this, mObjectId);
                    }
                });
            } else {
                mRefreshBtn.setVisibility(View.GONE);
            }
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("该助产机构暂时还没有评分详情哦~~~");
        }
    }

    @Override
    public void showUnitDetail(UnitDetailVO unitEvals) {
        // Same empty-state handling as showEmptyView, treating a null detail or an empty evals
        // list as no comments.
        if (unitEvals == null || unitEvals.evals.size() == 0) {
            mainLayout.setVisibility(View.GONE);
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.VISIBLE);
            if (mObjectId != null) {
                mRefreshBtn.setText("我要评分");
                mRefreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityBuilder.startMidwiferyActivity(HospitalEvalActivity.this, mObjectId);
                    }
                });
            } else {
                mRefreshBtn.setVisibility(View.GONE);
            }
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("该助产机构暂时还没有评分详情哦~~~");
        } else {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // Here the count comes from evals, not from the adapter's list.
            mNum.setText(String.valueOf("共" + unitEvals.evals.size() + "条评论"));
        }
    }

    @Override
    public void showdDoctor(UnitDoctorVO unitDoctorVO) {

    }

    @Override
    public void showNoNetWorkView() {
        mSpringView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
        // Only the label is reset; the click listener stays whatever was last set on the button.
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.refresh_btn_empty:
                // Reloads from page 1, which also resets mPage.
                refreshData(1, 20, mUnitId);
                break;
            default:
                break;
        }
    }
}
