/*
 * Draws a timeline on top of the list's children after they are drawn. For each visible data row
 * it draws a vertical segment 24 dp from the left and a dot at the row's centre. The dot is blue
 * and larger for the first data row and grey otherwise. Header and footer rows are skipped by
 * index.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 物流轨迹列表：在左侧画一条竖线，并在每个轨迹节点的位置画一个圆点，最新节点（第一个）为蓝色大圆点。
 * 表头（如单号信息）不画节点。
 */
public class ExpressNodeListView extends ListView {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public ExpressNodeListView(Context context) {
        this(context, null);
    }

    public ExpressNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(mDensity);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = 24 * mDensity;
        int first = getFirstVisiblePosition();
        int headers = getHeaderViewsCount();
        for (int i = 0; i < getChildCount(); i++) {
            // The adapter position minus the header count gives the node index. For example, with
            // first visible position 3 and one header, child 0 is node 2.
            int node = first + i - headers;
            if (node < 0 || node >= getCount() - headers - getFooterViewsCount()) {
                continue;
            }
            View child = getChildAt(i);
            // The first node's segment starts at its dot and the last node's segment ends at its
            // dot, so the line does not stick out above the newest entry or below the oldest.
            float top = node == 0 ? child.getTop() + child.getHeight() / 2f : child.getTop();
            boolean last = node == getCount() - headers - getFooterViewsCount() - 1;
            float bottom = last ? child.getTop() + child.getHeight() / 2f : child.getBottom();
            canvas.drawLine(x, top, x, bottom, mLinePaint);
            boolean latest = node == 0;
            mNodePaint.setColor(latest ? Color.parseColor("#3A73FF") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x, child.getTop() + child.getHeight() / 2f, (latest ? 6 : 4) * mDensity, mNodePaint);
        }
    }
}
