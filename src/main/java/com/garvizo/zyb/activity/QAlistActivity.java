/*
 * Question-and-answer screen for one unit, built on SimpleBaseActivity's hooks and a
 * HospitalEvalDetailPresenterImpl that loads pages and reports back through the
 * HospitalEvalDetailView callbacks. The unit id comes from the UnitEvalVO in the "hospital_entity"
 * extra, and every request asks for 20 rows. A shared empty view switches between a no-data state
 * and a no-network state, and it is hidden when data arrives.
 */
package com.garvizo.zyb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.contract.HospitalContract;
import com.garvizo.zyb.contract.HospitalEvalDetailPresenterImpl;

import java.util.List;

public class QAlistActivity extends SimpleBaseActivity implements View.OnClickListener, HospitalContract.HospitalEvalDetailView{

    /**
     * Stays null when the extra is missing; it is passed to the presenter as is.
     */
    private String mUnitId;
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private HospitalEvalDetailPresenterImpl mPresenterImpl;

    private ImageView mBackImg;
    private TextView mTitleTv;

    private ListView list_qa_view;

    @Override
    protected int getLayout() {
        return R.layout.qa_list_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mBackImg = (ImageView) findViewById(R.id.btn_pre);
        mBackImg.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("问答");
        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        findViewById(R.id.refresh_btn_empty).setOnClickListener(this);

        //问答列表
        list_qa_view = (ListView) findViewById(R.id.list_qa_view);

        // loadMoreData adds one to the page, so this requests page 2 of 20 rows with whatever
        // mUnitId holds at this point. Nothing is sent while the presenter is still null.
        loadMoreData(1, 20, mUnitId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Requests can be sent only after this runs, because refreshData and loadMoreData skip the
        // call while mPresenterImpl is null.
        mPresenterImpl = new HospitalEvalDetailPresenterImpl(this);
        mPresenterImpl.attachView(this);
    }

    @Override
    protected void initEventAndData() {
        mEmptyView.setVisibility(View.GONE);
        UnitEvalVO unitEvalVO = (UnitEvalVO) getIntent().getSerializableExtra("hospital_entity");
        if (unitEvalVO != null) {
            mUnitId = unitEvalVO.getUnitId();
        }
        refreshData(1, 20, mUnitId);
    }

    private void refreshData(int i, int size, String unitId) {
        // Hiding the empty view before the request clears a stale no-data or no-network state on
        // retry; page i is requested as given.
        mEmptyView.setVisibility(View.GONE);
        if (mPresenterImpl != null) {
            mPresenterImpl.loadData(i, size, unitId);
        }
    }

    /**
     * 加载更多数据， 翻页
     */
    private void loadMoreData(int i, int size, String unitId) {
        if (mPresenterImpl != null) {
            // Requests page i + 1, so a call with 1 fetches page 2.
            mPresenterImpl.loadData(i + 1, size, unitId);
        }
    }

    @Override
    public void showdDoctor(UnitDoctorVO unitDoctorVO) {

    }

    @Override
    public void showEmptyView(List<UnitEvalDetailVO> unitEvalDetailVOs) {

    }

    @Override
    public void showUnitDetail(UnitDetailVO unitDetailVO) {
        // A null detail switches the empty view to the no-data image and tip. Any exception thrown
        // while updating these views is caught and ignored.
        try {
            if (unitDetailVO == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.drawable.no_data2x);
                mTip.setText("问答暂时还没有详情哦~~~");
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showNoNetWorkView() {
        // The empty view also contains the refresh button, which re-requests page 1 through
        // onClick(View).
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn_empty:
                refreshData(1, 20, mUnitId);
                break;
            case R.id.btn_pre:
                //点击图标，销毁当前页面
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyAdapterDatachange(List<UnitEvalDetailVO> unitDetailVOs) {
        // Incoming list data only clears the empty view here.
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void fillData(UnitEvalDetailVO data) {

    }
}
