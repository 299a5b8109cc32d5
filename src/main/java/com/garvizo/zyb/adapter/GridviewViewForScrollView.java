package com.garvizo.zyb.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：按全部格子的高度展开，不再自己滚动。
 */
public class GridviewViewForScrollView extends GridView {

    public GridviewViewForScrollView(Context context) {
        super(context);
    }

    public GridviewViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridviewViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
