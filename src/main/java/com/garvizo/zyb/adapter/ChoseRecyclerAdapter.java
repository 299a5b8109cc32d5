/*
 * Feeds a RecyclerView with one image per CmnType entry. onCreateViewHolder inflates a row and
 * looks up its image view, and onBindViewHolder loads the entry's picture into it with user_icon
 * as the drawable argument. The list is the caller's reference, not a copy.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.CmnType;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 *专题适配器
 */
public class ChoseRecyclerAdapter extends RecyclerView.Adapter<ChoseRecyclerAdapter.ItemHolder> {

    private List<CmnType> mList = new ArrayList<>();
    private Context mContext;
    private View mView;

    public ChoseRecyclerAdapter(Context context, List<CmnType> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mView holds only the most recently inflated row. Passing false lets the RecyclerView
        // attach the row itself while the parent still supplies its layout params.
        mView = LayoutInflater.from(mContext).inflate(R.layout.chose_zhuan_ti_item_layout, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        CmnType cmnType=mList.get(position);
        // A null entry skips the image load and leaves the holder as it was.
        if (cmnType!=null){
            ImageLoader.getInstance(mContext).DisplayImage(cmnType.getPic(),holder.mImageView, R.drawable.user_icon,false);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;

        public ItemHolder(View itemView) {
            super(itemView);
            mImageView=itemView.findViewById(R.id.img);
        }
    }
}
