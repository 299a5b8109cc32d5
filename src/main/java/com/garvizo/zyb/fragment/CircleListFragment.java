/*
 * Lists the circles of one category page by page, with pull-to-refresh and load-more through a
 * SpringView. Requests go through CircleListPresenterImpl, which calls back into showEmptyView,
 * showNoNetWorkView, notifyAdapterData and updateCheck as this fragment's view contract. Follow
 * taps arrive from CircleListAdapter through recommend and unRecommend and are forwarded to the
 * presenter, and tapping a row opens that circle's activity. The category code travels from
 * getInstance through the fragment arguments into mCode.
 */
package com.garvizo.zyb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.vo.SysCode;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CircleListAdapter;
import com.garvizo.zyb.contract.CircleBaseContract;
import com.garvizo.zyb.contract.CircleListPresenterImpl;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class CircleListFragment extends SimpleBaseFragment implements CircleBaseContract.CircleCategoryView, CircleListAdapter.OnUpdateAttentionCallback {

    /**
     * 1-based page number sent to the presenter: refresh resets it to 1, and each load-more
     * request increments it first.
     */
    private int mFirst = 1;
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;
    private SpringView mSpringView;
    private ListView mListView;
    private CircleListPresenterImpl mCircleListPresenterImpl;
    private String mCode;
    private CircleListAdapter mAdapter;

    /**
     * A null SysCode leaves the fragment without arguments; otherwise its code is stored under
     * "code" for init to read back.
     */
    public static CircleListFragment getInstance(SysCode sysCode) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle bundle = null;
        if (sysCode != null) {
            bundle = new Bundle();
            bundle.putString("code", sysCode.getCode());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Runs at the end of initView; until then the presenter is null, so loadData, recommend and
     * unRecommend do nothing.
     */
    private void init() {
        mCircleListPresenterImpl = new CircleListPresenterImpl(getContext());
        mCircleListPresenterImpl.attachView(this);
        mCode = getArguments().getString("code");
    }
    /**
     * Requests 20 items of page first for mCode and the current MainActivity.userID; isLoadMore is
     * true only when called from onLoadmore.
     */
    private void loadData(int first, boolean isLoadMore) {
        if (mCircleListPresenterImpl != null)
            mCircleListPresenterImpl.loadCircleList(first, 20, mCode, MainActivity.userID, isLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cicle_list_fragment_layout;
    }

    @Override
    protected void initView(View view) {
        JAnalyticsUtils.onPageStart(getContext(), "关注圈子");
        mEmptyView = view.findViewById(R.id.empty);
        mEmptyImg = (ImageView) view.findViewById(R.id.image);
        mTip = (TextView) view.findViewById(R.id.tip);
        mRefreshBtn = (Button) view.findViewById(R.id.refresh_btn_empty);
        mSpringView = (SpringView) view.findViewById(R.id.swipe_container);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new CircleListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mAdapter.setOnUpdateAttentionCallback(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZybCircleVO zybCircleVO = (ZybCircleVO) parent.getItemAtPosition(position);
                ActivityBuilder.startCircleActivity(mContext, zybCircleVO, false);
            }
        });
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadmore() {
                // Example: after a refresh mFirst is 1, so the first load-more asks for page 2 and
                // the next one for page 3.
                mFirst++;
                loadData(mFirst, true);
            }
        });
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        // init comes last, after the adapter and listeners exist, because it attaches this
        // fragment as the presenter's view.
        init();
    }

    @Override
    protected void refreshData() {
        // Starts over from page 1 with isLoadMore false.
        mFirst = 1;
        loadData(mFirst, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the page timing that initView began under the same label.
        JAnalyticsUtils.onPageEnd(getContext(), "关注圈子");

    }

    @Override
    public void showEmptyView(List<ZybCircleVO> list) {
        // Null and empty lists are treated alike: the list and SpringView are hidden, the no-data
        // image and category message are shown, and the refresh button is hidden.
        if (list != null && list.size() != 0) {
            mSpringView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mSpringView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("该类别下没有圈子~~~");
            mRefreshBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetWorkView() {
        mSpringView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyAdapterData(List<ZybCircleVO> list) {
        mAdapter.notifyData(list);
    }

    @Override
    public void updateCheck(ZybCircleVO zybCircleVO) {
        mAdapter.setChecked(zybCircleVO);
    }

    @Override
    public void recommend(ZybCircleVO zybCircleVO, int position) {
        if (mCircleListPresenterImpl != null)
            mCircleListPresenterImpl.updateAttention(zybCircleVO.id, MainActivity.userID, position, zybCircleVO);
    }

    @Override
    public void unRecommend(ZybCircleVO zybCircleVO, int position) {
        if (mCircleListPresenterImpl != null)
            mCircleListPresenterImpl.updateAttention(zybCircleVO.id, MainActivity.userID, position, zybCircleVO);
    }
}
