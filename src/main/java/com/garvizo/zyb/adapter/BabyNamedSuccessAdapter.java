/*
 * Shows the names a master proposed for one naming order. Each row has the name, its meaning and a
 * marker shown when selectStatus is "1". Rows are reused through a ViewHolder. Tapping a row opens
 * BabyNamedDetailActivity with the name's data and the order id given to the constructor.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.orm.ZybMasterNamed;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BabyNamedDetailActivity;

import java.util.List;

/**
 * 大师为一个起名订单拟的名字：每行显示名字和释义，点击打开名字详情（可以选定并评价）。
 * 已选定的名字只能查看。
 */
public class BabyNamedSuccessAdapter extends BaseAdapter {

    private final List<ZybMasterNamed> list;
    private final Activity act;
    /** 起名订单 id */
    private final String id;

    public BabyNamedSuccessAdapter(List<ZybMasterNamed> list, Activity act, String id) {
        this.list = list;
        this.act = act;
        this.id = id;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only once, and recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.list_item_named_success, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZybMasterNamed item = list.get(position);
        holder.name.setText(item.getName());
        holder.content.setText(item.getContent());
        // Only the exact string "1" counts as selected; null or any other value shows the name as
        // open.
        final boolean selected = "1".equals(item.getSelectStatus());
        holder.selected.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The listener is set on the whole row at each bind, capturing this position's item and
        // state, so recycled rows never open an earlier name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data1 名字，data2 释义，data3 订单 id，data4 名字 id，data5 非空时只能查看
                HelperApplication.start(act, BabyNamedDetailActivity.class, 0, item.getName(), item.getContent(),
                        id, item.getId(), selected ? item.getSelectStatus() : null);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView name;
        TextView content;
        TextView selected;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            selected = (TextView) view.findViewById(R.id.select_status);
        }
    }
}
