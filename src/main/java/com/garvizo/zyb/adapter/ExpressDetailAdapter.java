/*
 * Lists the tracking events of one shipment, each row showing an EmsTracesVO's text and time.
 * Position 0 is drawn in blue and every other row in grey, so the list must arrive newest-first
 * for the highlight to mark the latest event. Rows reuse a view holder kept in the view tag.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.EmsTracesVO;
import com.garvizo.zyb.R;

import java.util.List;

/**
 * 物流轨迹节点列表，最新的节点在最前并以高亮颜色显示。
 */
public class ExpressDetailAdapter extends BaseAdapter {

    private final List<EmsTracesVO> list;
    private final Context context;

    public ExpressDetailAdapter(List<EmsTracesVO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_express_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmsTracesVO vo = list.get(position);
        holder.info.setText(vo.getInfo());
        holder.time.setText(vo.getDateTime());
        // Both colors are set on every bind because a recycled view that once showed position 0
        // would otherwise stay blue; for example, position 3 reusing row 0's view turns back to
        // grey.
        int color = position == 0 ? Color.parseColor("#3A73FF") : Color.parseColor("#666666");
        holder.info.setTextColor(color);
        holder.time.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        TextView info;
        TextView time;

        ViewHolder(View view) {
            info = (TextView) view.findViewById(R.id.express_info);
            time = (TextView) view.findViewById(R.id.express_time);
        }
    }
}
