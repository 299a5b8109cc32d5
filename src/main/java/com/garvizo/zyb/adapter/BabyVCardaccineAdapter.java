/*
 * Lists vaccines in rows showing name, dose and a free or self-paid label. Each row view is reused
 * through a ViewHolder stored in its tag.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.VaccineInfo;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝疫苗卡片上“下次接种”的疫苗：每行疫苗名称、剂次和免费/自费。
 */
public class BabyVCardaccineAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list, so a null argument leaves zero rows; a non-null list is kept as the
     * caller's own list.
     */
    private List<VaccineInfo> mList = new ArrayList<>();

    public BabyVCardaccineAdapter(Context context, List<VaccineInfo> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VaccineInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; recycled rows get the holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.baby_vcard_vaccine_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VaccineInfo info = mList.get(position);
        holder.name.setText(info.getName());
        holder.dose.setText(info.getDose());
        // Only "1" is shown as free; null or any other value is shown as self-paid.
        holder.free.setText("1".equals(info.getFree()) ? "免费" : "自费");
        return convertView;
    }

    /**
     * Holds the three text views, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView name;
        TextView dose;
        TextView free;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.vaccine_name_tv);
            dose = (TextView) view.findViewById(R.id.vaccine_dose_tv);
            free = (TextView) view.findViewById(R.id.vaccine_free_tv);
        }
    }
}
