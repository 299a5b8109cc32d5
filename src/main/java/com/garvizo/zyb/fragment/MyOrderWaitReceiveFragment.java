/*
 * Fetches and shows the user's orders of request type "3", three per page, in a ListView inside a
 * SpringView. The page counter count links the pieces: onCreateView loads page 1, refresh resets
 * count to 1 and load-more increments it. Each path ends in init, which sends the query and merges
 * the reply into list and the adapter. A no-orders TextView is added to frame while page 1 is
 * empty, and the pending call in mCall is cancelled in onDestroyView. Tapping a row opens its
 * detail page in WebViewActivity.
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

public class MyOrderWaitReceiveFragment extends BaseFragment {

    IAppAction action;
    /**
     * Holds all rows loaded since the last page-1 reply; MyOrderAdapter receives it again through
     * setList after each reply.
     */
    List<ZybProductVO> list;
    MyOrderActivity act;
    @BindView(R.id.list_view)
    ListView listView;
    private SpringView springView;
    private View header;
    private MyOrderAdapter mAdapter;
    /**
     * Page index sent as first; never below 1. Example: after one refresh and two load-mores it is
     * 3.
     */
    private int count = 1;
    private Boolean flag = true;
    @BindView(R.id.frame)
    FrameLayout frame;
    private TextView emptyView;
    /**
     * Latest findByUserId call; replaced on every init.
     */
    private Call<BeanResult<List<ZybProductVO>>> mCall;

    @Override
    public void onDestroyView() {
        // Cancelling the pending call keeps its callback from touching frame or mAdapter after the
        // views are destroyed.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        // act stays null when the host is another activity; the adapter, the row tap and the
        // failure toast all use it.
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
        // Created before init below, which needs it to build the request.
        action = HelperApplication.createApp(IAppAction.class);
        list = new ArrayList<>();
        init();
        setSpringView(view);
        mAdapter = new MyOrderAdapter(list, act);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detail URL is productDetail followed by ?id= and the tapped order's objectId.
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
                // The refresh waits 1000 ms, closes the header and reloads from page 1.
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.onFinishFreshAndLoad();
                        // Advancing before init makes the request ask for the next page; count is
                        // not rolled back if that page is empty.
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
        // Fixed type "3" selects which orders this tab asks for, with size 3 rows per request.
        lm.type = "3";
        lm.userid = MainActivity.userID;
        mCall = action.findByUserId(lm);
        mCall.enqueue(new Callback<BeanResult<List<ZybProductVO>>>() {
            @Override
            public void onResponse(Call<BeanResult<List<ZybProductVO>>> call, Response<BeanResult<List<ZybProductVO>>> response) {
                // Nothing below runs for a cancelled call or once getView() is null.
                if (call.isCanceled() || getView() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    // A later page appends to the existing rows; an empty one only shows the
                    // all-loaded toast.
                    if (count > 1) {
                        List<ZybProductVO> mylist = response.body().data;
                        if (mylist.size() == 0) {
                            Toast.makeText(getActivity(), "已经加载完全部数据", Toast.LENGTH_LONG).show();
                            return;
                        }
                        list.addAll(mylist);
                    } else {
                        // Page 1 replaces the list object, so rows from earlier load-mores are
                        // dropped on refresh.
                        list = response.body().data;
                    }
                    // Any earlier no-orders TextView is removed, and one is added to frame while
                    // the first page is empty.
                    if (emptyView != null) {
                        frame.removeView(emptyView);
                        emptyView = null;
                    }
                    // Checked on the merged list, so later empty pages never add the TextView;
                    // only an empty page 1 does.
                    if (list.size() == 0) {
                        TextView textView = new TextView(getContext());
                        textView.setText("您还没有相关的订单");
                        textView.setTextColor(Color.BLACK);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20);
                        frame.addView(textView);
                        emptyView = textView;
                    }
                    // The adapter is pointed at the current list object each time, which matters
                    // after page 1 replaced it.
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
                // Failure shows a network error toast and logs the stack trace; list and count
                // stay unchanged.
                Toast.makeText(act, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
