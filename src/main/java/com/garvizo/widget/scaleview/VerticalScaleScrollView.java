/*
 * Binds the base class's hooks to the Y axis: height, scrollY and the touch Y. It draws ticks
 * leftward from the right padding edge, puts labels to the left of the long ticks, and draws the
 * pointer at the view's vertical center.
 */
package com.garvizo.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖向刻度尺：上下拖动，刻度从上到下增大，指针在正中。
 */
public class VerticalScaleScrollView extends BaseScaleView {

    public VerticalScaleScrollView(Context context) {
        this(context, null);
    }

    public VerticalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int halfLength() {
        return getHeight() / 2;
    }

    @Override
    protected int getRulerScroll() {
        return getScrollY();
    }

    @Override
    protected void setRulerScroll(int scroll) {
        scrollTo(0, scroll);
    }

    @Override
    protected float touchPos(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in scrolled coordinates, so the visible window runs from scrollY to
        // scrollY plus the height.
        int top = getScrollY();
        int bottom = top + getHeight();
        float base = getWidth() - getPaddingRight();
        for (int scale = mMin; scale <= mMax; scale += mStep) {
            int y = offsetOf(scale);
            // Ticks more than one margin outside the window are skipped. The loop stops once past
            // the bottom because offsets only grow with the scale.
            if (y < top - mScaleMargin) {
                continue;
            }
            if (y > bottom + mScaleMargin) {
                break;
            }
            boolean longTick = isLongTick(scale);
            float length = longTick ? mScaleHeight * 2 : mScaleHeight;
            canvas.drawLine(base, y, base - length, y, mLinePaint);
            if (longTick) {
                String text = String.valueOf(scale);
                // The text paint keeps its default left alignment, so the measured width is
                // subtracted. This puts the label's right end half a tick height left of the tick,
                // with its baseline a third of the text size below the tick.
                canvas.drawText(text, base - length - mTextPaint.measureText(text) - mScaleHeight / 2f,
                        y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        // Drawn last, so the horizontal pointer lies over the ticks at the window's vertical
        // center.
        float cy = top + getHeight() / 2f;
        canvas.drawLine(base, cy, base - mScaleHeight * 3, cy, mPointerPaint);
    }
}
