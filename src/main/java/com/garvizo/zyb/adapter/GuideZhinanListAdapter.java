/*
 * Binds ZybCyclePic entries to guide rows: a title, plus an image loaded from picUrl through the
 * shared ImageLoader. The list is held by reference, and a null list shows no rows. Rows without a
 * picture URL hide the image instead of loading one. Each bind sets visibility both ways, so
 * recycled rows stay correct.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.zyb.R;
import com.garvizo.zyb.app.orm.ZybCyclePic;

import java.util.List;

/**
 * 办事指南列表：每条为标题和一张指南图片。直接使用传入的列表，列表变化后调用 notifyDataSetChanged。
 */
public class GuideZhinanListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ZybCyclePic> list;

    public GuideZhinanListAdapter(Context context, List<ZybCyclePic> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_guide_zhinan, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZybCyclePic item = list.get(position);
        holder.title.setText(item.getTitle());
        // An empty or null URL hides the image. The else branch is needed because a recycled row
        // that was hidden before would otherwise stay hidden even when its new item has a picture.
        if (TextUtils.isEmpty(item.getPicUrl())) {
            holder.pic.setVisibility(View.GONE);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            // The image is requested by URL on every bind, with null passed where the other lists
            // pass a default drawable.
            ImageLoader.getInstance(context).DisplayImage(item.getPicUrl(), holder.pic, null, false);
        }
        return convertView;
    }

    static class ViewHolder {
        final TextView title;
        final ImageView pic;

        ViewHolder(View root) {
            title = (TextView) root.findViewById(R.id.tv_guide_title);
            pic = (ImageView) root.findViewById(R.id.img_guide_pic);
        }
    }
}
