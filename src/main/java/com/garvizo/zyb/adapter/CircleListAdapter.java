/*
 * Shows circles as rows with icon, name, member and post counts, and a follow button whose look
 * depends on whether attention equals "1". A tap on the button does not change data here; it is
 * passed to the registered OnUpdateAttentionCallback as unRecommend when already followed, or as
 * recommend otherwise, with the circle and its position. setChecked flips attention on a given
 * circle and redraws, and notifyData replaces the adapter's own list contents.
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
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子adapter
 */
public class CircleListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: notifyData copies entries into it instead of keeping the
     * caller's list.
     */
    private List<ZybCircleVO> mCirclelList = new ArrayList<>();
    private Context mContext;

    private OnUpdateAttentionCallback mOnUpdateAttentionCallback;
    private Map<Integer, Boolean> map = new HashMap<>();

    public CircleListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCirclelList == null ? 0 : mCirclelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCirclelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View itemView = null;
        final ZybCircleVO zybCircleVO = mCirclelList.get(position);
        if (zybCircleVO != null) {
            ViewHolder viewHolder;
            if (view == null) {
                // Inflating against viewGroup with attachToRoot false gives the row the parent's
                // layout params without adding it to the parent.
                view = LayoutInflater.from(mContext).inflate(R.layout.circle_list_item_layout, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.circleIcon = view.findViewById(R.id.circle_icon);
                viewHolder.nameTv = view.findViewById(R.id.name);
                viewHolder.personTv = view.findViewById(R.id.person_num);
                viewHolder.noteTv = view.findViewById(R.id.note_num);
                viewHolder.recommendIcon = view.findViewById(R.id.recommend_img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            //设置数据
            viewHolder.nameTv.setText(zybCircleVO.name);
            // String.valueOf makes setText receive text; an int passed directly would be taken as
            // a string resource id.
            viewHolder.personTv.setText("成员 " + String.valueOf(zybCircleVO.number));
            viewHolder.noteTv.setText("帖子 " + String.valueOf(zybCircleVO.topicNumber));
            ImageLoader.getInstance(mContext).DisplayImage(zybCircleVO.pic,viewHolder.circleIcon,R.drawable.friend_default,true);
            // Calling equals on the literal means a null attention falls into the not-followed
            // branch without throwing.
            if ("1".equals(zybCircleVO.attention)){
                viewHolder.recommendIcon.setBackgroundResource(R.drawable.remand_select);
            }else{
                viewHolder.recommendIcon.setBackgroundResource(R.drawable.remand_normal);
            }

            // A new listener is set on every bind, replacing the one left from the row's previous
            // item, so a tap always refers to the circle currently shown.
            viewHolder.recommendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnUpdateAttentionCallback != null) {
                        // attention is read when the tap happens, so a setChecked call made after
                        // binding decides which callback fires.
                        if ("1".equals(zybCircleVO.attention)){ //取消关注
                            mOnUpdateAttentionCallback.unRecommend(zybCircleVO,position);
                        }else{          //关注
                            mOnUpdateAttentionCallback.recommend(zybCircleVO,position);
                        }
                    }
                }
            });
            itemView = view;
        }
        return itemView;
    }

    public void notifyData(List<ZybCircleVO> list) {
        // list must not be null, because ArrayList.addAll throws NullPointerException on a null
        // argument.
        mCirclelList.clear();
        mCirclelList.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * 设置关注和取消关注接口回调
     */
    public void setOnUpdateAttentionCallback(OnUpdateAttentionCallback callback) {
        this.mOnUpdateAttentionCallback = callback;
    }

    /**
     * 关注回调接口
     */
    public interface OnUpdateAttentionCallback {
        void recommend(ZybCircleVO circle, int pos);

        void unRecommend(ZybCircleVO circle, int pos);
    }

    private class ViewHolder {
        private ImageView circleIcon;
        private TextView nameTv;
        private TextView personTv;
        private TextView noteTv;
        private TextView recommendIcon;
    }

    /**
     * "1" becomes "0", and any other value (including null) becomes "1". The object is changed in
     * place, so it must be the same instance held in the list for its row to change on redraw.
     */
    public void setChecked(ZybCircleVO zybCircle) {
        if ("1".equals(zybCircle.attention)){
            zybCircle.attention = "0";
        }else{
            zybCircle.attention = "1";
        }
        super.notifyDataSetChanged();
    }


}
