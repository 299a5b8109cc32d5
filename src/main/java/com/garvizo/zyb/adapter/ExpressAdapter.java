/*
 * Backs the user's shipment list, turning each ExpressListVO into a row with title, status, latest
 * trace text, time and bill number. Tapping a row starts ExpressDetailActivity for that shipment.
 * The adapter keeps the caller's list by reference, so changes the caller makes show after
 * notifyDataSetChanged. Rows use the view-holder pattern: a layout is inflated only when no
 * recycled view is offered, and its looked-up TextViews are kept in the view's tag.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.ExpressListVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.ExpressDetailActivity;

import java.util.List;

/**
 * 我的快递列表：每行显示物品、状态、最新轨迹和时间，点击打开该单号的物流详情。
 */
public class ExpressAdapter extends BaseAdapter {

    private final List<ExpressListVO> list;
    private final Context context;

    public ExpressAdapter(List<ExpressListVO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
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
        // Only a fresh row is inflated and searched for its TextViews; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_express, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExpressListVO vo = list.get(position);
        holder.title.setText(vo.title);
        holder.status.setText(vo.status);
        holder.content.setText(vo.content);
        holder.time.setText(vo.time);
        // expressCompany 里放的是 EMS 单号
        holder.billno.setText("EMS快递：" + vo.expressCompany);
        // The listener is replaced on every bind, so a recycled row opens the number of the item
        // it shows now, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpressDetailActivity.class);
                // The detail screen gets the same value shown in the bill number line, as the
                // "data" string extra.
                intent.putExtra("data", vo.expressCompany);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView status;
        TextView content;
        TextView time;
        TextView billno;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.express_title);
            status = (TextView) view.findViewById(R.id.express_status);
            content = (TextView) view.findViewById(R.id.express_content);
            time = (TextView) view.findViewById(R.id.express_time);
            billno = (TextView) view.findViewById(R.id.express_billno);
        }
    }
}
