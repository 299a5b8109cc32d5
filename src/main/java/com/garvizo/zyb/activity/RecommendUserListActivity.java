/*
 * Lists the users the current user follows and lets each row follow or unfollow through the
 * presenter. The activity acts as the RecommendUserView. createPresenter builds
 * RecommendUserPresenterImpl and attaches this view, initEventAndData asks it to load, and the
 * presenter answers through showEmptyView, notifyAdapterData or showNoNetWorkView. The row
 * callbacks and the load both do nothing while mPresenter is null. The shared empty panel also
 * serves as a no-network panel whose button retries the load.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.MyRecommendUserAdapter;
import com.garvizo.zyb.contract.CircleBaseContract;
import com.garvizo.zyb.contract.RecommendUserPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserListActivity extends SimpleBaseActivity implements View.OnClickListener,CircleBaseContract.RecommendUserView{

    private RecommendUserPresenterImpl mPresenter;

    private RecyclerView recyclerView;
    private MyRecommendUserAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * This is the list handed to the adapter at construction; later updates go through
     * mAdapter.notifyData instead of this field.
     */
    private List<CircleAttentionUser> mList = new ArrayList<>();


    private ImageView btn_pre;
    private TextView mTitle;
    private ImageView btn_home;
    private ImageView btn_phone;
    private View mEmptyView;
    private TextView mTip;
    private Button mRefreshBtn;
    private ImageView mEmptyImg;

    @Override
    protected int getLayout() {
        return R.layout.recommend_user_list_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

        mTitle= (TextView) findViewById(R.id.tv_title);
        mTitle.setText("我的关注");

        btn_pre=(ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        btn_phone=(ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);
        btn_home=(ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);

        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);

        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter=new MyRecommendUserAdapter(this,mList);

        recyclerView.setAdapter(mAdapter);
        // The adapter calls back here when a row's follow state is toggled. Neither callback uses
        // the position argument.
        mAdapter.setCallBack(new MyRecommendUserAdapter.OnRecommendCallBack() {
            @Override
            public void unRecommend(CircleAttentionUser attentionUser,int position) {
                if (mPresenter==null){
                    return;
                }
                // Unfollow passes null as the first argument and the row's own id as the second.
                mPresenter.saveAttention(null,attentionUser.getId(), MainActivity.userID);
            }

            @Override
            public void recommend(CircleAttentionUser attentionUser,int position) {
                if (mPresenter==null){
                    return;
                }
                // Follow passes the row's attention user as the first argument and null as the id,
                // the reverse of unRecommend.
                mPresenter.saveAttention(attentionUser.getAttentionUser(),null, MainActivity.userID);
            }
        });

    }

    @Override
    protected void initEventAndData() {

        if (mPresenter!=null){
            // Asks for a single page of up to 100 entries, with the same values
            // QuanziXuanzeActivity puts into first, size and userType.
            mPresenter.loadData(1,100,"1", MainActivity.userID);
        }

    }

    @Override
    protected void createPresenter() {
        mPresenter=new RecommendUserPresenterImpl(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showNoNetWorkView() {
        // The no-network state hides the list and shows the refresh button. Its click goes to
        // refresh_btn_empty in onClick, which reruns the load.
        recyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("世界上最遥远的是无网络连接~~~");
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.refresh_btn_empty:
                // Retries by calling the same load entry point used at startup; it does nothing if
                // no presenter exists.
                initEventAndData();
                break;
            case R.id.btn_home:

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void showEmptyView(List<CircleAttentionUser> list) {
        // A null list and an empty list both show the empty panel. The refresh button is hidden
        // here, so retrying is only offered in the no-network state.
        if (list==null||list.size()==0){
            recyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("您还没有关注的用户，要多互动关注哦~~~");

            mRefreshBtn.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdapterData(List<CircleAttentionUser> list) {
        // Hands the new rows to the adapter's own notifyData instead of changing mList.
        mAdapter.notifyData(list);
    }


}
