/*
 * Binds a list of ChildrenEvaluate entries to list rows, each showing avatar, user name, time and
 * score. getView reuses a recycled row through the ViewHolder stored in its tag, so child lookups
 * run only when a row is first inflated. The adapter keeps the caller's list reference, so the
 * caller's later changes appear on the next redraw.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表适配器
 */
public class ChirdRearListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list. getCount treats a null list as zero rows, so
     * getView is not asked for rows in that case.
     */
    private List<ChildrenEvaluate> mList = new ArrayList<>();
    private Context mContext;

    public ChirdRearListAdapter(Context ct, List<ChildrenEvaluate> list) {
        mContext = ct;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null entry at position i leaves this null, and null is what gets returned for that
        // position.
        View itemView = null;
        ChildrenEvaluate childrenEvaluate = mList.get(i);
        if (childrenEvaluate != null) {
            ViewHolder viewHolder;
            if (view == null) {
                // Inflated with no parent, so the layout root's own layout params are not resolved
                // against the list.
                view = LayoutInflater.from(mContext).inflate(R.layout.chird_rear_item_layout, null);
                viewHolder = new ViewHolder(view);
                // Storing the holder in the tag lets the reuse branch skip every findViewById
                // call.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ImageLoader.getInstance(mContext).DisplayImage(childrenEvaluate.getUserPic(), viewHolder.imageView,R.drawable.friend_default,true);
            // Appending "" turns any value into text; a null name is shown as "null".
            viewHolder.name.setText(childrenEvaluate.getUserName() + "");
            viewHolder.time.setText(childrenEvaluate.getTime() + "");
            viewHolder.fen.setText(childrenEvaluate.getScore() + "");
            itemView = view;
        }
        return itemView;
    }

    class ViewHolder {

        private View rootView;
        //头像
        private ImageView imageView;
        //名字
        private TextView name;
        //时间
        private TextView time;
        //评分
        private TextView fen;
        private RelativeLayout layout;


        /**
         * Resolves each child view of the inflated row once, so getView can fill the row without
         * further lookups.
         */
        public ViewHolder(View view) {
            rootView = view;
            imageView = rootView.findViewById(R.id.image_view);
            name = rootView.findViewById(R.id.name);
            time = rootView.findViewById(R.id.time);
            fen = rootView.findViewById(R.id.fen);
            layout = rootView.findViewById(R.id.layout);
        }

    }
}
