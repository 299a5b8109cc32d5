/*
 * Shows the text of each entry in a ZybVideoVO's types list as one text_recycler_item row of a
 * RecyclerView. getItemCount returns the list's size, or zero when types is null. onBindViewHolder
 * writes the getText() of the entry at that position into the row's tv_1 view.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvizo.vo.ZybVideoVO;
import com.garvizo.zyb.R;

public class VedioKnowledgeAdapter extends RecyclerView.Adapter<VedioKnowledgeAdapter.ItemHolder> {
    private Context mContext;
    private View mView;
    private ZybVideoVO  zybVideoVO;
    private String title;

    public VedioKnowledgeAdapter(Context context,ZybVideoVO zybVideoVO) {
        this.mContext = context;
        this.zybVideoVO = zybVideoVO;
        this.title=title;
    }

    @Override
    public VedioKnowledgeAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context and does not attach the row to parent, because
        // RecyclerView adds the row itself. The most recently inflated view is also kept in mView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.text_recycler_item, parent, false);
        ItemHolder itemHolder = new ItemHolder(mView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(VedioKnowledgeAdapter.ItemHolder holder, final int position) {
    holder.tv_1.setText(zybVideoVO.types.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return zybVideoVO.types == null ? 0 : zybVideoVO.types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tv_1;


        public ItemHolder(View itemView) {
            super(itemView);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);

        }
    }
}
