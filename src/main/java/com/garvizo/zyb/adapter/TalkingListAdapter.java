/*
 * Shows discussion topics as rows with a title, the latest reply with its date, and a reply count.
 * The data is copied into the adapter's own list through notifyData. Tapping a row's reply count
 * opens the topic's detail screen through ActivityBuilder.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.vo.UnitUserTalk;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkingListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter owns this list; notifyData replaces its contents, so the caller's list is never
     * kept.
     */
    private List<UnitUserTalk> mTalkList = new ArrayList<>();

    public TalkingListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTalkList == null ? 0 : mTalkList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTalkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UnitUserTalk talk = mTalkList.get(position);
        if (talk == null) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.talking_list_item_layout, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder is read from the tag in both the new and the recycled case; a new view has
        // just had it set.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tv_talking_item_wen.setText(talk.getTitle());
        // A null or empty talks list hides both the reply
        // block and its date.
        if (talk.getTalks() != null) {
            if (talk.getTalks().size() != 0) {
                // Element 0 of the talks list is shown as the newest reply, which assumes the list
                // arrives newest first.
                viewHolder.tv_talking_item_da.setText(talk.getTalks().get(0).getContent());
                viewHolder.ry_1.setVisibility(View.VISIBLE);
                viewHolder.tv_tv4.setVisibility(View.VISIBLE);
                // The date is prefixed with a label; see getTime for the format.
                viewHolder.tv_tv4.setText("最新回复  " + getTime(talk.getTalks().get(0).getTime()));
            } else {
                viewHolder.ry_1.setVisibility(View.GONE);
                viewHolder.tv_tv4.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ry_1.setVisibility(View.GONE);
            viewHolder.tv_tv4.setVisibility(View.GONE);
        }
        // For example, a replyTimes of 3 shows "全部3条回复".
        viewHolder.tv_tv3.setText("全部" + talk.getReplyTimes() + "条回复");
        viewHolder.tv_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The topic is captured per row, so each row opens its own topic.
                ActivityBuilder.startListTalkingByUnitDealiActivity(mContext, talk);
            }
        });
        return convertView;
    }

    /**
     * Formats only the day, as a four-digit year, then the month and day padded to two digits,
     * joined by hyphens. A new formatter is made on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    class ViewHolder {
        public TextView tv_tv1;
        public TextView tv_talking_item_wen;
        public TextView tv_tv2;
        public TextView tv_talking_item_da;
        public RelativeLayout ry_1;
        public TextView tv_tv3;
        public TextView tv_tv4;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            tv_tv1 = (TextView) rootView.findViewById(R.id.tv_tv1);
            tv_talking_item_wen = (TextView) rootView.findViewById(R.id.tv_talking_item_wen);
            tv_tv2 = (TextView) rootView.findViewById(R.id.tv_tv2);
            tv_talking_item_da = (TextView) rootView.findViewById(R.id.tv_talking_item_da);
            ry_1 = (RelativeLayout) rootView.findViewById(R.id.ry_1);
            tv_tv3 = (TextView) rootView.findViewById(R.id.tv_tv3);
            tv_tv4 = (TextView) rootView.findViewById(R.id.tv_tv4);
        }
    }


    /**
     * Replaces the adapter's contents with the given entries. The argument must not be null,
     * because addAll throws on null.
     */
    public void notifyData(List<UnitUserTalk> list) {
        mTalkList.clear();
        mTalkList.addAll(list);
        super.notifyDataSetChanged();
    }
}
