/*
 * Supplies grid cells for a list of ZybCircleVO entries, each drawn by a PostListItem that
 * inflates xuan_gridview_item into itself. getView reuses the convertView it is given when there
 * is one and creates a new PostListItem otherwise. It then binds the entry at that position: the
 * name, the pic loaded into the icon through ImageLoader, and a line built from the number and
 * topicNumber values. getCount treats a null list as empty.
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
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class XuanGridtViewAdapter extends BaseAdapter {

    List<ZybCircleVO> postList = new ArrayList<>();
    private Context ct;
    public XuanGridtViewAdapter(Context ct,List<ZybCircleVO> list) {
        this.ct=ct;
        postList=list;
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
        // The cast holds because getView only ever returns PostListItem instances, and those are
        // what the grid hands back as convertView.
        PostListItem view=(PostListItem)convertView;
        if(convertView==null){
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        return view;
    }

    class PostListItem extends RelativeLayout{

        private ImageView imgUserIcon;
        private TextView textUserName;
        private TextView textTime;
        public PostListItem(Context ct) {
            super(ct);

            inflate(getContext(), R.layout.xuan_gridview_item, this);

            imgUserIcon = (ImageView)findViewById(R.id.view_post_user_icon);
            textUserName = (TextView)findViewById(R.id.view_post_user_name);
            textTime = (TextView)findViewById(R.id.view_post_timestamp);
        }
        /**
         * Reads the entry from postList by index at bind time, so a list installed through setList
         * is used on the next bind. A null entry sets nothing, so a recycled cell keeps its
         * previous name, image and counts.
         */
        private void setData(int index){
            ZybCircleVO data=postList.get(index);
            if(data!=null){
                textUserName.setText(data.name);
                ImageLoader.getInstance(ct).DisplayImage(data.pic,imgUserIcon,R.mipmap.friend_default,true);
                textTime.setText("成员 "+data.number+"  帖子 "+data.topicNumber);

            }
        }
    }

    public void setList(List<ZybCircleVO> list) {
        this.postList = list;
    }
}
