package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.orm.Region;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CityAddressDialog;

import java.util.List;

/**
 * 地区选择框的一级地区列表。点一行就把这一级的选择交给选择框，级数从 1 数起。
 */
public class CityAddressAdapter extends BaseAdapter {

    private List<Region> list;
    private Context context;
    private CityAddressDialog dialog;
    /** 已选的级数 */
    private int count = 0;
    public OnListRemovedListener mListener;

    public interface OnListRemovedListener {
        void onRemoved();
    }

    /**
     * 保留调用方的列表本身，调用方换下一级数据后调 onRemoved 刷新。
     */
    public CityAddressAdapter(List<Region> list, Context context, CityAddressDialog dialog) {
        this.list = list;
        this.context = context;
        this.dialog = dialog;
    }

    public void setOnListRemovedListener(OnListRemovedListener listener) {
        mListener = listener;
    }

    /** 数据已换，通知监听者刷新 */
    public void onRemoved() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_address, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_region_name);
        name.setText(list.get(position).name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                dialog.setData(list.get(position), count);
            }
        });
        return convertView;
    }
}
