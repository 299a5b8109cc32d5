/*
 * Lists circles (ZybCircleVO), each with a picture, a name and one line of member and post counts.
 * Tapping the picture opens the circle screen through ActivityBuilder. notifyAdapter loads the
 * data and redraws, while setList only swaps the reference.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class QuanziListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This field can become null through notifyAdapter or setList, which is why getCount checks
     * for null.
     */
    private List<ZybCircleVO> postList = new ArrayList<>();

    public QuanziListAdapter(Context ct) {
        this.mContext = ct;
    }

    @Override
    public int getCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public ZybCircleVO getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostListItem view = (PostListItem) convertView;
        if (view == null) {
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        return view;
    }

    public void setList(List<ZybCircleVO> mList) {
        this.postList = mList;
    }


    /**
     * Non-empty data is copied into the held list, or adopted as is when no list is held. Null or
     * empty data replaces the held list, so getCount then returns 0. In every case the list is
     * redrawn.
     */
    public void notifyAdapter(List<ZybCircleVO> data) {
        if (data != null && data.size() != 0) {
            if (postList != null) {
                postList.clear();
                postList.addAll(data);
            } else {
                postList = data;
            }
        } else {
            postList = data;
        }
        super.notifyDataSetChanged();

    }

    private class PostListItem extends RelativeLayout {

        private ImageView imgUserIcon;
        private TextView textUserName;
        private TextView textTime;

        public PostListItem(Context ct) {
            super(ct);
            // Inflates view_quanzi_item into this row, and the three child views are looked up
            // once here.
            View view = inflate(getContext(), R.layout.view_quanzi_item, this);
            imgUserIcon = (ImageView) view.findViewById(R.id.view_post_user_icon);
            textUserName = (TextView) view.findViewById(R.id.view_post_user_name);
            textTime = (TextView) view.findViewById(R.id.view_post_timestamp);
        }

        private void setData(int position) {
            final ZybCircleVO zybCircleVO =  postList.get(position);
            textUserName.setText(zybCircleVO.name);
            ImageLoader.getInstance(QuanziListAdapter.this.mContext).DisplayImage(zybCircleVO.pic, imgUserIcon, R.drawable.friend_default, true);
            imgUserIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The false flag passed here differs from the true that the post adapters pass
                   // when opening a circle.
                   ActivityBuilder.startCircleActivity(QuanziListAdapter.this.mContext,zybCircleVO,false);
                }
            });
            // Joins the circle's number and topicNumber into one line of counts.
            textTime.setText("成员 " + zybCircleVO.number + "  "+"帖子 " + zybCircleVO.topicNumber);
        }

    }
}
