/*
 * Plain holder for home list rows; it keeps only the item view and adds no fields.
 */
package com.garvizo.zyb.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页列表的普通行（layout_item）。
 */
public class HomeRecyclerViewHolder extends RecyclerView.ViewHolder {

    public HomeRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
