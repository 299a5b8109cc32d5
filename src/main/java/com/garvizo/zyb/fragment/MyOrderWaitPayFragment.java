/*
 * Shows the user's orders for the type returned by orderType(), three per request, in a ListView
 * wrapped by a SpringView with a refresh header and a load-more footer. Both gestures change the
 * page counter count and call init after a 1000 ms delay. init queries IAppAction.findByUserId,
 * and its callback either replaces list with page 1 or appends a later page, redraws the adapter
 * and toggles a no-orders TextView in frame. mCall holds the latest request so onDestroyView can
 * cancel it, and row taps open a WebViewActivity detail page keyed by objectId.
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

public class MyOrderWaitPayFragment extends BaseFragment {

    IAppAction action;
    /**
     * Shared by the adapter and the click listener; reassigned to each page-1 response, so setList
     * follows every reassignment.
     */
    List<ZybProductVO> list;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Null unless onAttach received a MyOrderActivity.
     */
    MyOrderActivity act;
    private View header;
    private SpringView springView;
    private MyOrderAdapter mAdapter;
    private Boolean flag = true;
    /**
     * Request page number; refresh sets it back to 1, load-more raises it by one.
     */
    private int count = 1;
    private TextView emptyView;
    @BindView(R.id.frame)
    FrameLayout frame;
    private Call<BeanResult<List<ZybProductVO>>> mCall;

    @Override
    public void onDestroyView() {
        // Cancelling here lets the isCanceled guards in both callbacks discard a reply that
        // arrives after the view is gone.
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
        // Starts page 1 before mAdapter exists; the enqueued reply is handled only after this
        // method returns and the adapter is set.
        init();
        setSpringView(view);
        mAdapter = new MyOrderAdapter(list, act);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads list at tap time, so after a refresh the position maps to the newest
                // page-1 rows.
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
                // After 1000 ms the header closes, count is reset to 1 and init reloads the first
                // page.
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
                // Load-more mirrors refresh: a 1000 ms wait and the footer closes, then count + 1
                // is requested, e.g. page 2 after the first load.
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

    /** The order type this tab lists ("1"); null lists every type. */
    protected String orderType() {
        return "1";
    }

    private void init() {
        LoadMoreQ lm = new LoadMoreQ();
        lm.first = count;
        lm.size = 3;
        // Type comes from orderType() instead of a literal, so overriding it changes which orders
        // this tab requests.
        lm.type = orderType();
        lm.userid = MainActivity.userID;
        // Storing the call before enqueueing lets onDestroyView cancel this exact request.
        mCall = action.findByUserId(lm);
        mCall.enqueue(new Callback<BeanResult<List<ZybProductVO>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<ZybProductVO>>> call, Response<BeanResult<List<ZybProductVO>>> response) {
                // Drops replies for a cancelled call or a destroyed view, because frame and the
                // toast need a live view.
                if (call.isCanceled() || getView() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Page 2 onward: an empty page ends loading with a toast and leaves the rows
                    // as they were; otherwise its rows are appended.
                    if (count > 1) {
                        List<ZybProductVO> mylist = response.body().data;
                        if (mylist.size() == 0) {
                            Toast.makeText(getActivity(), "已经加载完全部数据", Toast.LENGTH_LONG).show();
                            return;
                        }
                        list.addAll(mylist);
                    } else {
                        // Refresh or first load: the whole list is replaced, e.g. 6 loaded rows
                        // become the 3 of the new page 1.
                        list = response.body().data;
                    }
                    // Any earlier no-orders TextView is removed, and an empty page-1 response adds
                    // a single new one to frame.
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
                    // Hands the possibly new list object to the adapter before notifying it.
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BeanResult<List<ZybProductVO>>> call, Throwable t) {
                // Same guard as onResponse; Retrofit reports a cancelled call through onFailure.
                if (call.isCanceled() || getView() == null) {
                    return;
                }
                t.printStackTrace();
                // Any transport error gets the same network-failure toast; no retry is scheduled.
                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
