/*
 * Lists the user's children, each row showing the name, the getBirthdayLater text and a photo. The
 * photo is loaded by URI into a SimpleDraweeView, or replaced by a default drawable when no URL is
 * set. Rows recycle through convertView with a ViewHolder kept in the view tag. Tapping a row logs
 * an analytics count event and opens BabyInformationActivity with that child as the "data" extra.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BabyInformationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的宝宝
 */
public class MyBabyListViewAdapter extends BaseAdapter {
    private List<ZybUserChildrenVO> mList = new ArrayList<>();
    private LayoutInflater la;
    private Context mContext;

    public MyBabyListViewAdapter(Context context, List<ZybUserChildrenVO> list) {
        // Holds the caller's list reference; a null list is accepted and counts as empty.
        this.mList = list;
        mContext = context;
    }



    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called in that case.
        return (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获得位置(position) 指定的项
        View view = null;
        final ZybUserChildrenVO category = mList.get(position);
        // A null entry makes getView return null instead of a row.
        if (category != null) {
            ViewHolder holder ;
            if (convertView == null) {
                // Inflated with a null parent, so the root layout params of my_baby_listview_item
                // are not resolved against the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_baby_listview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_text_name.setText(category.getName());
            holder.item_text_number.setText(category.getBirthdayLater());
            // An empty or null URL falls back to friend_default. The image is set on every bind,
            // so a recycled row never keeps the previous child's photo.
            if (!TextUtils.isEmpty(category.getPhotoUrl())) {
                Uri uri = Uri.parse(category.getPhotoUrl());
                holder.my_info_photo_img.setImageURI(uri);
            } else {
                holder.my_info_photo_img.setImageResource(R.drawable.friend_default);
            }

            // The listener is set again on each bind, so a recycled row opens the child it now
            // shows, held by the final category.
            holder.RelativeLayout_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JAnalyticsUtils.onCountEvent(mContext,"mybaby_list_click");
                    Intent it = new Intent(mContext, BabyInformationActivity.class);
                    it.putExtra("data", category);
                    mContext.startActivity(it);
                }
            });
            view = convertView;
        }
        return view;
    }


    class ViewHolder {
        private SimpleDraweeView my_info_photo_img;
        private TextView item_text_name;
        private TextView item_text_number;
        private RelativeLayout RelativeLayout_Item;

        public ViewHolder(View view) {
            my_info_photo_img = view.findViewById(R.id.my_info_photo_img);
            item_text_name = view.findViewById(R.id.item_text_name);
            item_text_number = view.findViewById(R.id.item_text_number);
            RelativeLayout_Item = view.findViewById(R.id.RelativeLayout_Item);
        }
    }


}
