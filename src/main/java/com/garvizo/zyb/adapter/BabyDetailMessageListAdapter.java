/*
 * Adapter for a child's growth records. Each row shows the record's birthday text, height and
 * weight, and the record time split into a day field and a year-month field. Row views are
 * recycled through a ViewHolder stored in the view tag, so the id lookups run once per inflated
 * row.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.vo.ChildrenRecord;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BabyDetailMessageListAdapter extends BaseAdapter {
    private List<ChildrenRecord> mList = new ArrayList<>();
    private Context mContext;


    public BabyDetailMessageListAdapter(Context context, List<ChildrenRecord> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildrenRecord childrenRecord = mList.get(position);
        // A null record makes getView return no view for that position.
        if (childrenRecord == null) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {

            // Only a newly inflated row gets a ViewHolder. Recycled rows get theirs back from the
            // tag, so every row this adapter creates must go through this branch.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baby_detail_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.birth.setText(childrenRecord.getBirthdayLater());
        // Height and weight are appended to their labels as returned by the record, with no unit
        // or formatting added here.
        viewHolder.hight.setText("身高 ："+childrenRecord.getHigh());
        viewHolder.weight.setText("体重 ："+childrenRecord.getWeight());
        // Formats the same record time twice: "dd" gives the two-digit day, and "yyyy-MM" gives
        // year and month. The formatters are built per bind and use the device's default time
        // zone.
        viewHolder.day.setText(new SimpleDateFormat("dd").format(childrenRecord.getRecordTime()));
        viewHolder.year.setText(new SimpleDateFormat("yyyy-MM").format(childrenRecord.getRecordTime()));

        return convertView;
    }

    /**
     * Holds one row's child views, found once when the row is inflated, so rebinding only sets
     * text.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView birth;
        private TextView weight;
        private TextView hight;
        private TextView day;
        private TextView year;

        public ViewHolder(View rootView) {
            imageView = (ImageView) rootView.findViewById(R.id.baby_pic);
            day = (TextView) rootView.findViewById(R.id.day_tv);
            year = (TextView) rootView.findViewById(R.id.year_tv);
            birth = (TextView) rootView.findViewById(R.id.date_tv);
            weight = (TextView) rootView.findViewById(R.id.weight_tv);
            hight = (TextView) rootView.findViewById(R.id.heiht_tv);
        }
    }
}
