/*
 * Lists the articles (CmnTopic) of one topic using the check_home_listview_item row layout:
 * picture, title, summary and view count, read straight from the topic's public fields. The
 * adapter keeps the caller's list and counts a null list as zero rows. getItem returns typed
 * CmnTopic items. Recycled rows keep their looked-up views in a holder stored as the tag.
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
import com.garvizo.vo.CmnTopic;
import com.garvizo.zyb.R;

import java.util.List;

/**
 * 一个专题下的文章列表：图片、标题、摘要和浏览量（与今日知识同一行布局）。
 */
public class KnowledgeMoreTopicByTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<CmnTopic> mList;

    public KnowledgeMoreTopicByTypeAdapter(Context context, List<CmnTopic> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CmnTopic getItem(int position) {
        // Typed return, so callers get a CmnTopic without casting; the position must be within the
        // list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_home_listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CmnTopic topic = mList.get(position);
        // The picture is requested on every bind with the same drawable argument as the topic
        // list, so a reused row points at this article's image.
        ImageLoader.getInstance(mContext).DisplayImage(topic.picUrl, holder.mIcon, R.drawable.friend_default, true);
        holder.mTitle.setText(topic.title);
        holder.mSummary.setText(topic.summary);
        // For example, a view count of 305 reads "浏览量:305".
        holder.mViewNum.setText("浏览量:" + topic.view);
        return convertView;
    }

    private class ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mSummary;
        private TextView mViewNum;

        ViewHolder(View rootView) {
            mIcon = (ImageView) rootView.findViewById(R.id.pic_icon);
            mTitle = (TextView) rootView.findViewById(R.id.title);
            // The summary goes into the view whose id is tv_guide in the shared layout.
            mSummary = (TextView) rootView.findViewById(R.id.tv_guide);
            mViewNum = (TextView) rootView.findViewById(R.id.view_num);
        }
    }
}
