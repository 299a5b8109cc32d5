/*
 * Shows a paged list of topics for one city, where the city is the text of a TextView that
 * initView fills from SPUtil with a default value. ButterKnife binds the list and the city row.
 * Tapping the city row starts CityNameActivity for a result, which is delivered to the passed
 * Activity. init(count) sends that text as cityCode to ICertAction.listTopic through Retrofit,
 * asking for 10 topics per page. Pull-to-refresh and load-more call init after a one-second delay.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.SPUtil;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.CityNameActivity;
import com.garvizo.zyb.adapter.PostListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildTongchengView extends LinearLayout {

    /**
     * Its circletopics list is the one first handed to the adapter, then cleared and refilled on
     * each successful non-empty page.
     */
    ZybCircleTopicVO mResultList = new ZybCircleTopicVO();

    /**
     * 1-based page last requested: refresh sets it to 1 and load-more raises it by one.
     */
    private int count = 1;
    /**
     * Request code passed to startActivityForResult for the city picker.
     */
    private static final int REQUEST_CODE_PICK_CITY=0;

    View rootView;
    @BindView(R.id.list_dongtai)
    ListView listView;

    private PostListAdapter mAdapter;

    @BindView(R.id.ly_tongcheng_city)
    LinearLayout ly_tongcheng_city;
    private TextView tv_tongcheng_city;



    private SpringView  springView;


    private Activity activity;

    ICertAction action;

    public ChildTongchengView(Activity activity, ICertAction action) {
        super(activity);
        this.activity = activity;
        this.action=action;
        initView();
    }

    public View getView() {
        return rootView;
    }

    public void initView() {

        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_tongcheng, null);
        // Binding must happen before listView and ly_tongcheng_city are used below, since the
        // generated binding class is what assigns them.
        ButterKnife.bind(this, rootView);
        // The action passed to the constructor is replaced here, so all requests use the instance
        // returned by createApp.
        action = HelperApplication.createApp(ICertAction.class);

        tv_tongcheng_city= (TextView) rootView.findViewById(R.id.tv_tongcheng_city);

        setSpringView(rootView);


        // This text becomes cityCode in init, so it must be set before the init(1) call at the end
        // of this method.
        tv_tongcheng_city.setText(SPUtil.getString("city_name","海口市"));
        mAdapter = new PostListAdapter(activity,mResultList.circletopics);
        listView.setAdapter(mAdapter);
        ly_tongcheng_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivityForResult(new Intent(activity, CityNameActivity.class), REQUEST_CODE_PICK_CITY);
            }
        });

        //请求网络数据
        init(1);
    }


    /**
     * Records the page and builds the query. cityCode is set only when the city text is non-empty.
     */
    public void init(int count) {
        this.count = count;
        final LoadMoreQ lm = new LoadMoreQ();
        lm.first = count;
        if (tv_tongcheng_city!=null&&!TextUtils.isEmpty(tv_tongcheng_city.getText()) ){
            lm.cityCode=tv_tongcheng_city.getText().toString();
        }
        lm.size = 10;
        lm.praiseUser = MainActivity.userID;
        action.listTopic(lm).enqueue(new Callback<BeanResult<ZybCircleTopicVO>>() {
            @Override
            public void onResponse(Call<BeanResult<ZybCircleTopicVO>> call, Response<BeanResult<ZybCircleTopicVO>> response) {
                // Only a successful HTTP response whose body code is not -1 changes the list. Each
                // non-empty page replaces the shown items rather than appending to them, so page 2
                // shows only its own 10 topics. An empty list leaves the current items in place,
                // and null data clears the adapter and shows a toast.
                if (response.isSuccessful()) {
                    if (response.body().code != -1) {
                        ZybCircleTopicVO sourceData = response.body().data;
                        if (sourceData != null) {
                            List<CircleTopicVO> list = sourceData.circletopics;
                            if(list != null&& list.size()!=0){
                                mResultList.circletopics.clear();
                                mResultList.circletopics.addAll(list);
                                mAdapter.setList(list);
                            }
                        }else {
                            mAdapter.setList(null);
                            Toast.makeText(activity,"该地区没好友动态",Toast.LENGTH_LONG).show();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BeanResult<ZybCircleTopicVO>> call, Throwable t) {
                t.printStackTrace();
                    Toast.makeText(activity,"网络连接失败",Toast.LENGTH_LONG).show();
            }
        });
    }


    private void setSpringView(View view) {
        springView = (SpringView) view.findViewById(R.id.swipe_container);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second on a main-thread Handler and closes the indicator, then
                // requests page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        init(1);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // Same one-second delay as refresh, after which the counter advances, for example
                // from 1 to 2, and that page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        count++;
                        init(count);
                    }
                }, 1000);
            }
        });
        springView.setHeader(new DefaultHeader(activity));
        springView.setFooter(new DefaultFooter(activity));
    }

    /**
     * Gives the host the city TextView, whose current text is what init sends as cityCode.
     */
    public TextView getTongchengCity() {
        return tv_tongcheng_city;
    }

    /**
     * Replaces the TextView that init reads for cityCode and that getTongchengCity returns.
     */
    public void setTv_tongcheng_city(TextView tv_tongcheng_city) {
        this.tv_tongcheng_city = tv_tongcheng_city;
    }

}
