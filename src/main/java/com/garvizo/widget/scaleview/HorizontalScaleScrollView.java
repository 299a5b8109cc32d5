/*
 * Binds the base class's hooks to the X axis: width, scrollX and the touch X. It draws ticks
 * upward from the bottom padding edge, puts labels above the long ticks, and draws the pointer at
 * the view's center.
 */
package com.garvizo.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向刻度尺：左右拖动，刻度从左到右增大，指针在正中。
 */
public class HorizontalScaleScrollView extends BaseScaleView {

    public HorizontalScaleScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre alignment lets each label's x equal its tick's x.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected int halfLength() {
        return getWidth() / 2;
    }

    @Override
    protected int getRulerScroll() {
        return getScrollX();
    }

    @Override
    protected void setRulerScroll(int scroll) {
        scrollTo(scroll, 0);
    }

    @Override
    protected float touchPos(MotionEvent event) {
        return event.getX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in scrolled coordinates, so the visible window runs from scrollX to
        // scrollX plus the width.
        int left = getScrollX();
        int right = left + getWidth();
        float base = getHeight() - getPaddingBottom();
        for (int scale = mMin; scale <= mMax; scale += mStep) {
            int x = offsetOf(scale);
            // Ticks more than one margin outside the window are skipped. The loop stops once past
            // the right edge because offsets only grow with the scale.
            if (x < left - mScaleMargin) {
                continue;
            }
            if (x > right + mScaleMargin) {
                break;
            }
            boolean longTick = isLongTick(scale);
            float height = longTick ? mScaleHeight * 2 : mScaleHeight;
            canvas.drawLine(x, base, x, base - height, mLinePaint);
            if (longTick) {
                // The label's baseline sits half a text size above the long tick's top.
                canvas.drawText(String.valueOf(scale), x, base - height - mTextPaint.getTextSize() / 2, mTextPaint);
            }
        }
        // Drawn last, so the pointer lies over the ticks at the window's center. It is three tick
        // heights long.
        float cx = left + getWidth() / 2f;
        canvas.drawLine(cx, base, cx, base - mScaleHeight * 3, mPointerPaint);
    }
}
