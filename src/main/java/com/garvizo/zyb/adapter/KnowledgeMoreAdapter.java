/*
 * Lists topics (CmnType) as rows with a picture, name, description and a viewer-count line. The
 * list reference is the caller's, and getCount treats null as empty. getItem returns the CmnType
 * itself, so callers need no cast. Row views are recycled through a holder stored in the view tag.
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
import com.garvizo.vo.CmnType;
import com.garvizo.zyb.R;

import java.util.List;

/**
 * 精选专题列表：专题图片、名称、简介和浏览人数。列表由调用方持有，改动后 notifyDataSetChanged。
 */
public class KnowledgeMoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<CmnType> mList;

    public KnowledgeMoreAdapter(Context context, List<CmnType> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CmnType getItem(int position) {
        // Typed return narrows BaseAdapter's Object; the position must lie within the list.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.knowledge_more_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CmnType cmnType = mList.get(position);
        // The picture is requested on every bind, so a recycled row's ImageView is pointed at the
        // current topic's picture, with R.drawable.friend_default as the drawable argument.
        ImageLoader.getInstance(mContext).DisplayImage(cmnType.getPic(), holder.mImg, R.drawable.friend_default, true);
        holder.mName.setText(cmnType.getName());
        holder.mContent.setText(cmnType.getContent());
        // The count is joined directly to the text; for example, a view count of 12 reads "12人看过".
        holder.mSee.setText(cmnType.getView() + "人看过");
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mName;
        private TextView mContent;
        private TextView mSee;

        ViewHolder(View rootView) {
            mImg = (ImageView) rootView.findViewById(R.id.main_img);
            mName = (TextView) rootView.findViewById(R.id.name);
            mContent = (TextView) rootView.findViewById(R.id.content);
            mSee = (TextView) rootView.findViewById(R.id.see_tv);
        }
    }
}
