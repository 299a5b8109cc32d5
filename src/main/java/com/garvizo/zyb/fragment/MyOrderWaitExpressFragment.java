/*
 * Lists the current user's orders of request type "2", three at a time, inside a SpringView that
 * offers pull-to-refresh and pull-to-load-more. onCreateView starts the first request. Refresh
 * resets the shared page counter count to 1 and load-more advances it, and both then call init.
 * init sends one IAppAction.findByUserId request and either replaces or extends list before
 * passing it to the adapter. The newest Call is kept in mCall so onDestroyView can cancel it, and
 * tapping a row opens that order's detail page in WebViewActivity.
 */
package com.garvizo.zyb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvizo.action.api.IAppAction;
import com.garvizo.api.BeanResult;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybProductVO;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.MyOrderActivity;
import com.garvizo.zyb.activity.WebViewActivity;
import com.garvizo.zyb.adapter.MyOrderAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderWaitExpressFragment extends BaseFragment {

    IAppAction action;
    /**
     * Rows on screen: replaced on page 1, appended to on later pages, and indexed by the row click
     * listener, which relies on setList giving the adapter this same list.
     */
    List<ZybProductVO> list;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Set only when the host is a MyOrderActivity, otherwise null.
     */
    MyOrderActivity act;
    private SpringView springView;
    private MyOrderAdapter mAdapter;
    private Boolean flag = true;
    /**
     * Page number sent as LoadMoreQ.first, starting at 1. Example: opening the tab and then
     * loading more twice requests pages 1, 2 and 3.
     */
    private int count = 1;
    @BindView(R.id.frame)
    FrameLayout frame;
    /**
     * Only the latest request; each init overwrites it, so onDestroyView cancels just the one
     * started last.
     */
    private Call<BeanResult<List<ZybProductVO>>> mCall;
    private TextView emptyView;

    @Override
    public void onDestroyView() {
        // After cancel, both callbacks return early on their isCanceled check, so a late reply
        // leaves the destroyed views alone.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof MyOrderActivity) {
            act = (MyOrderActivity) context;
        }
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_total, container, false);
        ButterKnife.bind(this, view);
        action = HelperApplication.createApp(IAppAction.class);
        list = new ArrayList<>();
        init();
        setSpringView(view);
        mAdapter = new MyOrderAdapter(list, act);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the detail URL from productDetail plus ?id= and the tapped row's
                // objectId; position indexes list, the same object the adapter shows.
                HelperApplication.start(act, WebViewActivity.class, 0, HelperApplication.productDetail + "?id=" + list.get(position).objectId, "订单详情");
            }
        });
        return view;
    }

    private void setSpringView(View view) {
        springView = (SpringView) view.findViewById(R.id.swipe_container);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The header closes after 1000 ms and then reloads from the first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        count = 1;
                        init();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // Same 1000 ms delay as refresh, but count advances by one, so with count at 2 the
                // next request asks for page 3.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        count += 1;
                        init();
                    }
                }, 1000);
            }
        });
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
    }

    private void init() {
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = count;
        lm.size = 3;
        lm.type = "2";
        lm.userid = MainActivity.userID;
        mCall = action.findByUserId(lm);
        mCall.enqueue(new Callback<BeanResult<List<ZybProductVO>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<ZybProductVO>>> call, Response<BeanResult<List<ZybProductVO>>> response) {
                // A cancelled call or a torn-down view means frame and the adapter may no longer
                // be on screen, so the reply is dropped.
                if (call.isCanceled() || getView() == null) {
                    return;
                }
                // An unsuccessful HTTP status is ignored silently; only onFailure shows an error.
                if (response.isSuccessful()) {
                    // For later pages an empty result shows the all-loaded toast and returns
                    // before the adapter is touched; count keeps the value of the empty page.
                    if (count > 1) {
                        List<ZybProductVO> mylist = response.body().data;
                        if (mylist.size() == 0) {
                            Toast.makeText(getActivity(), "已经加载完全部数据", Toast.LENGTH_LONG).show();
                            return;
                        }
                        list.addAll(mylist);
                    } else {
                        // Page 1 swaps in the response's list object, so a refresh after three
                        // pages of 3 rows leaves 3 rows, not 9.
                        list = response.body().data;
                    }
                    // An empty first-page response shows one TextView in frame, which is removed
                    // when the next response arrives.
                    if (emptyView != null) {
                        frame.removeView(emptyView);
                        emptyView = null;
                    }
                    if (list.size() == 0) {
                        TextView textView = new TextView(getContext());
                        textView.setText("您还没有相关的订单");
                        textView.setTextColor(Color.BLACK);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20);
                        frame.addView(textView);
                        emptyView = textView;
                    }
                    // setList is needed because page 1 replaced the list object the adapter was
                    // built with; notifyDataSetChanged then redraws.
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<ZybProductVO>>> call, Throwable t) {
                if (call.isCanceled() || getView() == null) {
                    return;
                }
                t.printStackTrace();
                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
