/*
 * Shows recommended circles in a RecyclerView, each with a name, a picture and a recommend button.
 * A button tap only reports the circle and its bind-time position to OnCircleRecommendCallBack.
 * The owner can then switch the icon of one visible row with setRecommendImg, while every bind
 * resets that icon to remand_normal. notifyData replaces the list with a fresh copy and redraws.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.ZybCircle;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 *推荐圈子适配器
 */
public class CircleRecomendRecyclerAdapter extends RecyclerView.Adapter<CircleRecomendRecyclerAdapter.ItemHolder> {

    private List<ZybCircle> mList = new ArrayList<>();
    private Context mContext;
    private View mView;
    private OnCircleRecommendCallBack mRecommendCallBack;

    public CircleRecomendRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mView keeps only the most recently inflated row. Passing false leaves attaching the row
        // to the RecyclerView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.circle_recomend_item_layout, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final ZybCircle zybCircle = mList.get(position);
        if (zybCircle != null) {
            holder.name.setText(zybCircle.getName());
            ImageLoader.getInstance(mContext).DisplayImage(zybCircle.getPic(), holder.userImg, R.drawable.user_icon,true);
            // The icon is reset on every bind whatever isRecomend returns, so a rebind replaces a
            // selected icon set by setRecommendImg.
            holder.remandImg.setImageResource(R.drawable.remand_normal);
            holder.remandImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mRecommendCallBack != null) {
                        // The position reported is the one captured when this row was bound.
                        mRecommendCallBack.recommend(zybCircle, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are only reused for the same
        // position.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        //名字
        private TextView name;
        //头像
        private ImageView userImg;
        //标签
        private TextView label;
        //推荐
        private ImageView remandImg;

        public ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.user_name);
            userImg = itemView.findViewById(R.id.user_img);
            label = itemView.findViewById(R.id.label_tag);
            remandImg = itemView.findViewById(R.id.remand);
        }
    }

    /**
     * 添加圈子推荐接口回调
     */
    public void setCallBack(OnCircleRecommendCallBack callback) {
        this.mRecommendCallBack = callback;
    }

    /**
     * 推荐圈子回调接口
     */
    public interface OnCircleRecommendCallBack {
        void recommend(ZybCircle circle, int pos);

    }

    /**
     * findViewHolderForAdapterPosition returns null for rows not currently laid out, and nothing
     * changes then. The icon follows zybCircle.isRecomend(), and no notify is issued, so the
     * change lasts only until the row is bound again.
     */
    public void setRecommendImg(int position, RecyclerView recyclerView, ZybCircle zybCircle) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            if (zybCircle.isRecomend()) {
                itemHolder.remandImg.setImageResource(R.drawable.remand_select);
            } else {
                itemHolder.remandImg.setImageResource(R.drawable.remand_normal);
            }
        }
    }

    /**
     * 刷新数据
     */
    public void notifyData(List<ZybCircle> list) {
        // A new ArrayList is filled from list, so later changes to the caller's list do not reach
        // the adapter. A null list throws in addAll.
        mList = new ArrayList<>();
        mList.clear();
        mList.addAll(list);
        super.notifyDataSetChanged();

    }

}
