/*
 * Shows the answers to one question as UnitUserTalk rows: the user photo through ImageLoader, user
 * name, answer date and content. The adapter owns its list, which starts empty. notifyData copies
 * the given answers into it, so later changes to the caller's list do not reach the screen until
 * notifyData runs again. getView reuses a holder stored as the row tag.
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
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Answers to one question: each row shows the answerer's photo and name, the date and the answer.
 */
public class TalkingListDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null: it is created here and then only cleared and refilled, so getCount needs no null
     * check.
     */
    private List<UnitUserTalk> mTalkList = new ArrayList<>();

    public TalkingListDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTalkList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTalkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.talking_detail_item_layout, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The holder is read after the branch so fresh and recycled rows take one path.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        UnitUserTalk talk = mTalkList.get(position);
        viewHolder.user_name.setText(talk.getUserName());
        viewHolder.content.setText(talk.getContent());
        viewHolder.time.setText(getTime(talk.getTime()));
        // All four views are set on each bind, so a recycled row shows nothing of its earlier
        // answer; the photo gets friend_default as its drawable argument.
        ImageLoader.getInstance(mContext).DisplayImage(talk.getUserPhoto(), viewHolder.user_icon, R.drawable.friend_default, true);
        return convertView;
    }

    /**
     * Day only, yyyy-MM-dd; a missing time shows nothing.
     */
    private String getTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    class ViewHolder {
        ImageView user_icon;
        TextView user_name;
        TextView time;
        TextView content;

        ViewHolder(View rootView) {
            user_icon = (ImageView) rootView.findViewById(R.id.user_icon);
            user_name = (TextView) rootView.findViewById(R.id.user_name);
            time = (TextView) rootView.findViewById(R.id.use_time);
            content = (TextView) rootView.findViewById(R.id.content);
        }
    }

    /**
     * Replaces the rows with the given answers. A null list throws.
     */
    public void notifyData(List<UnitUserTalk> list) {
        // Clearing first makes this a replace rather than an append; for example, 3 old rows and 2
        // new answers leave 2 rows.
        mTalkList.clear();
        mTalkList.addAll(list);
        notifyDataSetChanged();
    }
}
