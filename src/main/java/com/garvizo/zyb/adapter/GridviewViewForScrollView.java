/*
 * A GridView meant for use inside a ScrollView; it adds nothing beyond passing the XML constructor
 * through to AntGridView.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.garvizo.zyb.view.AntGridView;

/**
 * 放在 ScrollView 里的 GridView：按全部格子的高度展开（即 AntGridView）。
 */
public class GridviewViewForScrollView extends AntGridView {

    public GridviewViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
