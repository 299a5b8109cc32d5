/*
 * A ListView meant for use inside a ScrollView; it adds nothing beyond passing the XML constructor
 * through to AntListView.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.garvizo.zyb.view.AntListView;

/**
 * 放在 ScrollView 里的 ListView：按全部行的高度展开（即 AntListView）。
 */
public class ListViewForScrollView extends AntListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
