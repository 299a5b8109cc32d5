/*
 * Shows one child's evaluation reports as a paged list below a header with the child's photo, name
 * and birthday text. The child comes from the serializable "data" extra, and its id is the key for
 * every page request. A SpringView wraps the list: pulling down reloads page 1 and pulling up asks
 * for the next page, each after a one-second delay. Pages of 20 are fetched through
 * ServiceConnetor on an io thread and applied on the main thread. There, page 1 replaces mList and
 * later pages are appended before the adapter is notified.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.action.api.ICertAction;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.HistoricalDevelopmentAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评报告
 */
public class HistoricalDevelopmentActivity extends BaseActivity{
    @BindView(R.id.btn_home)
    ImageView btn_home;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.list_dongtai)
    ListView listView;
    private SpringView mSpringView;
    private HistoricalDevelopmentAdapter mAdapter;
    private ListView mListView;
    /**
     * Page counter shared with refreshData. It starts at 1, is reset to 1 on pull-down and grows
     * by one on each pull-up.
     */
    private int mCount = 1;
    /**
     * Backing list shared with the adapter. It is changed only in onNext, which then notifies the
     * adapter.
     */
    private List<ChildrenEvaluate> mList = new ArrayList<>();
    private TextView view_post_timestamp,view_post_user_name;
    private ImageView img_historical;
    private ZybUserChildrenVO zybUserChildrenVO;
    private String mChildId;
    private TextView navTitle;

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_development_activity);
        // Fills the @BindView fields and wires the @OnClick method. initView later reassigns
        // btn_home and btn_phone by findViewById.
        ButterKnife.bind(this);//初始化butterknife
        action= HelperApplication.createApp(ICertAction.class);
        zybUserChildrenVO=(ZybUserChildrenVO) getIntent().getSerializableExtra("data");

        // Without the extra, mChildId stays null and is sent as the id of every request.
        if(zybUserChildrenVO!=null){
            mChildId = zybUserChildrenVO.getId();
        }
        navTitle = (TextView) findViewById(R.id.tv_title);
        navTitle.setText("测评报告");

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView(){
        btn_home= (ImageView) findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        btn_phone = (ImageView) findViewById(R.id.btn_phone);
        btn_phone.setVisibility(View.GONE);

        img_historical = (ImageView)findViewById(R.id.img_historical);
        view_post_user_name = (TextView)findViewById(R.id.view_post_user_name);
        view_post_timestamp = (TextView) findViewById(R.id.view_post_timestamp);

        // friend_default is the placeholder image while the photo loads.
        ImageLoader.getInstance(this).DisplayImage(zybUserChildrenVO.getPhotoUrl(), img_historical, R.mipmap.friend_default, false);
        view_post_user_name.setText(zybUserChildrenVO.getName());
        view_post_timestamp.setText(zybUserChildrenVO.getBirthdayLater());


        mSpringView = (SpringView) findViewById(R.id.swipe_container);
        mListView = (ListView) findViewById(R.id.list_dongtai);
        mAdapter = new HistoricalDevelopmentAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {

                // The counter is reset before the request so that onNext takes the replace branch.
                // The spring animation is finished right after the request is issued, without
                // waiting for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCount=1;
                        listChildrenEvaluate(mChildId,mCount);
                        mSpringView.onFinishFreshAndLoad()
                        ;
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the animation, then advances the page and requests it. For
                        // example, after pages 1 and 2 have loaded, the next pull asks for page 3.
                        mSpringView.onFinishFreshAndLoad()
                        ;
                        mCount++;
                        listChildrenEvaluate(mChildId,mCount);
                    }
                }, 1000);

            }
        });
        mSpringView.setHeader(new DefaultHeader(this));//自带header
        mSpringView.setFooter(new DefaultFooter(this));//自带footer


    }

    @Override
    protected void refreshData() {
        listChildrenEvaluate(mChildId,mCount);
    }

    /**
     * The parameters shadow the fields. The final mCount is captured by the observer, so each
     * reply is handled by the page it asked for, not by the counter's later value.
     */
    private void listChildrenEvaluate(String mChildId, final int mCount) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        // first gets the page number as is, and size fixes each page at 20 items.
        loadMoreQ.first = mCount;
        loadMoreQ.size =20;
        loadMoreQ.id = mChildId;
        // Shows a "正在查询.." loading indicator during the call, runs the request on an io thread and
        // delivers results on the main thread.
        ServiceConnetor.listChildrenEvaluate(loadMoreQ)
                .compose(LoadingTransformer.applyLoading(this,"正在查询.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ChildrenEvaluate>>>() {
                    @Override
                    public void onNext(ResponseResult<List<ChildrenEvaluate>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            List<ChildrenEvaluate> list = listResponseResult.data;
                            // An empty or null page leaves the list untouched. After page 1 it
                            // shows "已无更多"; on page 1 it shows the server msg if there is one.
                            if (list != null && list.size() != 0) {
                                // Page 2 appends its items after page 1's 20. Page 1 clears first,
                                // so a pull-down refresh does not duplicate entries.
                                if (mCount > 1) {
                                    mList.addAll(list);
                                } else {
                                    // 第一页的刷新机制
                                    mList.clear();
                                    mList.addAll(list);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {

                                if(mCount>1){
                                    ToastUtil.show("已无更多");
                                }else{
                                    if(!TextUtils.isEmpty(listResponseResult.msg))
                                        ToastUtil.show(listResponseResult.msg);
                                }
                            }
                        } else {

                            if(!TextUtils.isEmpty(listResponseResult.msg))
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




    /**
     * Only back has an action. The phone and home buttons are hidden in initView and fall through
     * to default.
     */
    @OnClick({R.id.btn_pre, R.id.btn_phone, R.id.btn_home})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_pre:
                finish();
                break;
            default:
                break;
        }
    }

}
