/*
 * Shows region names from a list it keeps by reference. It also carries an optional
 * OnListRemovedListener, which callers fire through onRemoved after changing that list. Row clicks
 * are left to the list's item listener or to subclasses.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.orm.Region;
import com.garvizo.zyb.R;

import java.util.List;

/**
 * 选择地区页面的一级地区列表；点击由页面的 OnItemClickListener 处理。
 */
public class CityAddress3Adapter extends BaseAdapter {

    /**
     * This is the caller's own list; getCount reads its size each time, so it must not be null,
     * and later changes show on the next refresh.
     */
    private List<Region> list;
    private Context context;
    public OnListRemovedListener mListener;

    /**
     * Callback fired by onRemoved; with no listener set, nothing happens.
     */
    public interface OnListRemovedListener {
        void onRemoved();
    }

    /**
     * 保留调用方的列表本身，调用方换下一级数据后调 onRemoved 刷新。
     */
    public CityAddress3Adapter(List<Region> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnListRemovedListener(OnListRemovedListener listener) {
        mListener = listener;
    }

    /** 数据已换，通知监听者刷新 */
    public void onRemoved() {
        // With no listener set, the call does nothing.
        if (mListener != null) {
            mListener.onRemoved();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Region getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; a reused view only has its text reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_address, null);
        }
        // Looked up on every bind, since no holder is kept.
        TextView name = (TextView) convertView.findViewById(R.id.tv_region_name);
        name.setText(list.get(position).name);
        return convertView;
    }
}
