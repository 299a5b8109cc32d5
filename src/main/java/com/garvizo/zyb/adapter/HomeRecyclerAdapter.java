/*
 * Drives a pull-to-refresh vertical list whose first row is always the home navigation header.
 * init wires the adapter into the given SwipeRefreshLayout and RecyclerView, and it must run
 * before addItemDecoration or any refresh. getItemCount and getItemViewType reserve position 0 for
 * the header and add a footer slot while isLoading is set. The header holder created in
 * onCreateViewHolder is kept in home, so getBillno can read the tracking number that holder
 * loaded.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvizo.zyb.R;
import com.garvizo.zyb.holder.HomeNavViewHolder;
import com.garvizo.zyb.holder.HomeRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;

    //记录最后一个可见项目
    private int lastVisibleItemPosition;
    //是否正在加载（显示底部项）
    private boolean isLoading;
    //判断是否重新加载
    private boolean isReload;

    /**
     * Holds the content rows; position 0 belongs to the header, so even an empty list still shows
     * one row.
     */
    private List<Object> items = new ArrayList<>();

    //HOME的视图类型
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_TOPPER = 2;
    View.OnClickListener onClickListener;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    /**
     * Set only when the header view holder is created, and null until then.
     */
    private HomeNavViewHolder home;

    private int first;

    public HomeRecyclerAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public HomeRecyclerAdapter init(final SwipeRefreshLayout swipeRefreshLayout, final RecyclerView recyclerView) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        this.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setAdapter(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == getItemCount()) {

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle-state check can tell whether the last row is
                // showing.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        this.swipeRefreshLayout.setOnRefreshListener(this);

        // The pull-down spinner ends 24 dp below the top, converted to pixels with the screen
        // density; for example, 72 px at a density of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, swipeRefreshLayout.getResources().getDisplayMetrics()));

        return this;
    }
    protected void addItemDecoration() {
        recyclerView.addItemDecoration(new RecycleViewDivider(swipeRefreshLayout.getContext(), LinearLayoutManager.VERTICAL));
    }
    @Override
    public int getItemCount() {
        int size = items.size();
        // Adds one row for the header, or two while loading: with 5 items the count is 6, or 7
        // while isLoading is true.
        return this.isLoading ? size + 2 : size + 1;

    }
    @Override
    public int getItemViewType(int position) {
        int ret = TYPE_ITEM;
        if (position == 0) {
            ret = TYPE_TOPPER;
        } else if (this.isLoading && position == items.size()) {
            ret = TYPE_FOOTER;
        }

        return ret;
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once and rebinds every row with the current data.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Only the header type gets the navigation layout; footer and item types both inflate
        // layout_item.
        if (viewType == TYPE_TOPPER) {

            view = LayoutInflater.from(context).inflate(R.layout.layout_home_nav, parent, false);
            holder = new HomeNavViewHolder(view, onClickListener, context);
            home = (HomeNavViewHolder) holder;

        } else {

            view = LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false);
            holder = new HomeRecyclerViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeRecyclerViewHolder) {
        }
    }

    /**
     * 获得快递单号
     * @return
     */
    public String getBillno(){
        // Throws a NullPointerException if called before the header holder exists, and returns
        // null until that holder's express request has filled billno.
        return this.home.billno;
    }
}
