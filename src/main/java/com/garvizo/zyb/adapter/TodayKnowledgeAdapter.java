/*
 * Shows knowledge topics as rows with a picture, a title, a column label and a view count. Rows
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.Topic;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class TodayKnowledgeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Topic> mList = new ArrayList<>();

    /**
     * The caller's list is stored by reference, so both share it.
     */
    public TodayKnowledgeAdapter(Context ct, List<Topic> list) {
        mContext = ct;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns Topic instead of Object, so callers can skip the cast.
     */
    @Override
    public Topic getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Topic topic = mList.get(position);
        if (topic == null) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout parameters without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_home_listview_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The friend_default mipmap is passed as the fallback image for the row's icon.
        ImageLoader.getInstance(mContext).DisplayImage(topic.picUrl, viewHolder.mIcon, R.mipmap.friend_default, true);
        viewHolder.mTitleTv.setText(topic.title);
        viewHolder.mGuideTv.setText(topic.column);
        // For example, a view of 42 shows "浏览量:42".
        viewHolder.mViewNum.setText("浏览量:" + topic.view);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIcon;
        private TextView mTitleTv;
        private TextView mGuideTv;
        private TextView mViewNum;

        public ViewHolder(View rootView) {
            mIcon = (ImageView) rootView.findViewById(R.id.pic_icon);
            mTitleTv = (TextView) rootView.findViewById(R.id.title);
            mGuideTv = (TextView) rootView.findViewById(R.id.tv_guide);
            mViewNum = (TextView) rootView.findViewById(R.id.view_num);
        }
    }
}
