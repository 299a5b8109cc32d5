/*
 * Shows the current user's circles in a list and hands the tapped one back to the calling screen
 * as an activity result. Loading goes through setData: it builds a paging query, calls
 * listZybCircle asynchronously, and on success refills mList in place and notifies mAdapter. When
 * no data or no circles come back, it switches to the empty view instead. A reload can come from
 * refreshData or from a CricleListActivityFinishEvent, so the activity registers with EventBus in
 * onCreate and unregisters in onDestroy. The empty view's button opens the circle category list so
 * the user can go follow circles.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.XuanGridtViewAdapter;
import com.garvizo.zyb.eventbus.CricleListActivityFinishEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuanziXuanzeActivity extends BaseActivity implements View.OnClickListener {

    private ListView expandableListView;
    private XuanGridtViewAdapter mAdapter;
    private CircleVO circleVO;
    private List<ZybCircleVO> mList = new ArrayList<ZybCircleVO>();
    private ICertAction action;
    /**
     * Sent as the query's first field on every request; nothing in this class changes it, so each
     * load asks from 1.
     */
    private int count = 1;

    private View    mEmptyView;
    private TextView mTip;
    private Button   mRefreshBtn;
    private ImageView mEmptyImg;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_xuanze);
        ButterKnife.bind(this);
        action = HelperApplication.createApp(ICertAction.class);
        // Needed for onEventMainThread to receive events; it is paired with the unregister in
        // onDestroy so a destroyed activity stops getting reloads.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void refreshData() {
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }

    private void initView() {

        mEmptyView = findViewById(R.id.empty);
        mEmptyImg = (ImageView) findViewById(R.id.image);
        mTip = (TextView) findViewById(R.id.tip);
        mRefreshBtn = (Button) findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择圈子");

        expandableListView= (ListView) findViewById(R.id.expandableListView);

        mAdapter = new XuanGridtViewAdapter(this, mList);

        expandableListView.setAdapter(mAdapter);

        // A row click ends this screen with RESULT_OK, returning the circle's name under "data"
        // and its id under "data1" for the caller's onActivityResult.
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position indexes mList, the same list handed to the adapter, so the row
                // clicked maps to the circle shown.
                intent.putExtra("data",mList.get(position).name);
                intent.putExtra("data1",mList.get(position).id);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void setData(){
        // The modal dialog is shown before the request and dismissed in both callbacks, so it
        // closes whatever the outcome.
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(this, "加载中..");
        loadDataAsyncTaskDialog.show();
        LoadMoreQ lm=new LoadMoreQ();
        lm.first=count;
        lm.userType="1";
        // Only one page of up to 100 circles is requested; there is no paging beyond it here.
        lm.size=100;
        lm.userid=MainActivity.userID;
        action.listZybCircle(lm).enqueue(new Callback<BeanResult<CircleVO>>() {
            @Override
            public void onResponse(Call<BeanResult<CircleVO>> call, Response<BeanResult<CircleVO>> response) {
                // Retrofit delivers these callbacks on the main thread, so views can be changed
                // directly. An unsuccessful HTTP status only closes the dialog and leaves the
                // current list or empty view as it was.
                loadDataAsyncTaskDialog.dismiss();
                if (response.isSuccessful()){
                    circleVO=response.body().data;
                    if (circleVO==null){
                        showEmptyView();
                        return;
                    }
                    List<ZybCircleVO> list=circleVO.zybCircles;
                    // A null list and an empty list are handled the same way, both leading to the
                    // empty view.
                    if (list==null||list.size()==0){
                        showEmptyView();
                        return;
                    }

                    expandableListView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);

                        // The existing list object is cleared and refilled rather than replaced,
                        // so the adapter built on mList sees the new rows after
                        // notifyDataSetChanged.
                        if (mList != null) {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<CircleVO>> call, Throwable t) {
                // A transport failure shows the exception message in a long toast and does not
                // change the list or empty view.
                t.printStackTrace();
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(QuanziXuanzeActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showEmptyView(){
        expandableListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_data2x);
        mTip.setText("您还没有关注圈子,要先去关注圈子哦~~~");
        mRefreshBtn.setText("去关注");
        mRefreshBtn.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife binds these three ids to this method. The empty view's refresh button reaches it
     * only through the setOnClickListener call in initView.
     */
    @OnClick({R.id.btn_pre, R.id.btn_phone, R.id.btn_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_home:

                Intent intent = new Intent(this, MainActivity.class);
                // Together these flags clear the whole back stack and start MainActivity as the
                // root of a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_phone:
                AndroidUtils.callPhone(this, "4000000000", "客服电话");
                break;
            case R.id.refresh_btn_empty:
                ActivityBuilder.startCircleCategoryListActivity(this);
                break;
        }
    }

    /**
     * Under greenrobot EventBus naming, this handler runs on the main thread, so setData can show
     * its dialog and update views.
     */
    public void onEventMainThread(CricleListActivityFinishEvent event){
        setData();
    }
}
