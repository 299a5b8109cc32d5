/*
 * Shows an array of strings as a list with one text cell per entry; ListInfoByTypeAdapter uses it
 * for the horizontal tag strip in each item row. It keeps the same optional header scheme as that
 * adapter: a header takes position 0 and shifts each string down by one.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvizo.zyb.R;

/**
 * 功能实现：RecyclerView
 */

public class ListinforbytypeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据源
     */

    private String [] list ;
    //头部View
    private View mHeaderView;
    //类型
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private Context mContext;
    public ListinforbytypeGridAdapter(Context context){
        mContext = context;
    }
    /**
     * Keeps a reference to the given array itself and redraws all cells.
     */
    public void setDatas(String [] vedioRecommendList){
        this.list = vedioRecommendList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The header type only occurs after addHeaderView, and the header view is used as given.
        if (viewType == ITEM_TYPE_HEADER){
            holder = new ViewHolder(mHeaderView);
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.deail_grid_item,parent,false);
            holder = new ViewHolder(v);
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null){
            return ITEM_TYPE_NORMAL;
        }
        if (position == 0){
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }


    /**
     * Viewholder绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_HEADER) {
            return;
        } else {
            // With a header at position 0, adapter position 1 shows list[0].
            final int realPos = getRealItemPosition(position);
            ((ViewHolder) holder).mText.setText(list[realPos]);
        }

    }

    /**
     * 如果有headerView，就需要添加一个position
     * @param position
     * @return
     */
    private int getRealItemPosition(int position){
        return mHeaderView != null ? position -1:position;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        try {
            // Before setDatas the array is null, so reading its length throws; the catch then
            // returns the count so far, 0, and no cells are drawn.
            itemCount = list.length;
            if (mHeaderView != null){
                ++itemCount;
            }
        } catch (Exception e) {
            return itemCount;
        }

        return itemCount;
    }

    /**
     * 设置headerView
     * @param view
     */
    public void addHeaderView(View view){
        this.mHeaderView = view;
        //刷新适配器
        notifyItemInserted(0);

    }
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mText;  //RecyclerView的每一项，就设置一个文本

        /**
         * Looks up the one TextView that onBindViewHolder fills.
         */
        ViewHolder(View v){
            super(v);
            mText = itemView.findViewById(R.id.text);
        }
    }
}
