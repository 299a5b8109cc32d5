package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * (the ScrollView scrolls; this list itself never does).
 */
public class AntListView extends ListView {

    public AntListView(Context context) {
        super(context);
    }

    public AntListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AntListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
