/*
 * Offsets along the ruler are pixels measured from mMin's tick. The view's scroll plus half its
 * length is the offset under the center pointer. Subclasses bind four hooks to one axis. This
 * class converts between scales and offsets, moves the scroll while dragging, and snaps to the
 * nearest tick on release.
 */
package com.garvizo.widget.scaleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvizo.zyb.R;

/**
 * 刻度尺的基类：从 scale_view_min 到 scale_view_max，每 scale_view_step 一格，格距 scale_view_margin，
 * 每十格一根长刻度并标数值。拖动尺子，正中指针所对的刻度值变化时回调 OnScrollListener，
 * 松手时对齐到最近的一格；setCurScale 把尺子移到给定刻度。子类决定横向还是竖向。
 */
public abstract class BaseScaleView extends View {

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    protected int mMin;
    protected int mMax;
    protected int mStep;
    protected int mScaleMargin;
    protected int mScaleHeight;
    /**
     * Always a value returned by snap, so it lies within mMin..mMax and starts at mMin.
     */
    protected int mCurScale;
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollListener mScrollListener;
    /**
     * Touch coordinate of the previous event on the ruler axis, used to move the ruler by relative
     * amounts.
     */
    private float mLastPos;

    public BaseScaleView(Context context) {
        this(context, null);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);
        mMin = a.getInt(R.styleable.ScaleView_scale_view_min, 0);
        mMax = a.getInt(R.styleable.ScaleView_scale_view_max, 100);
        // Step and margin are raised to at least 1 so snap, offsetOf and scaleAt never divide by
        // zero.
        mStep = Math.max(1, a.getInt(R.styleable.ScaleView_scale_view_step, 1));
        mScaleMargin = Math.max(1, a.getDimensionPixelSize(R.styleable.ScaleView_scale_view_margin, (int) (8 * density)));
        mScaleHeight = a.getDimensionPixelSize(R.styleable.ScaleView_scale_view_height, (int) (10 * density));
        a.recycle();
        // A reversed range collapses to the single value mMin.
        if (mMax < mMin) {
            mMax = mMin;
        }
        mCurScale = mMin;
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(12 * density);
        mPointerPaint.setColor(Color.parseColor("#FA7568"));
        mPointerPaint.setStrokeWidth(2 * density);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Moves the ruler so that scale sits under the pointer (clamped to the range, snapped to a step). */
    public void setCurScale(int scale) {
        mCurScale = snap(scale);
        scrollToScale(mCurScale);
    }

    protected int snap(int scale) {
        int s = Math.max(mMin, Math.min(mMax, scale));
        // Clamps first, then rounds to the nearest step from mMin. With min 0 and step 5, 12 gives
        // 2.4, which rounds to 2, so 10; 13 gives 2.6, which rounds to 3, so 15.
        return mMin + Math.round((s - mMin) / (float) mStep) * mStep;
    }

    /** Offset of scale along the ruler, in pixels from the minimum. */
    protected int offsetOf(int scale) {
        // Integer division, e.g. min 0, step 5, margin 8: scale 15 gives 3 steps, so offset 24.
        return (scale - mMin) / mStep * mScaleMargin;
    }

    protected int scaleAt(float offset) {
        // Offset 30 with margin 8 rounds 3.75 to 4 steps, which is 20 with step 5, then snapped.
        return snap(mMin + Math.round(offset / mScaleMargin) * mStep);
    }

    /** Half the view's length along the ruler: the pointer stands there. */
    protected abstract int halfLength();

    /** Position of the ruler's start relative to the pointer, along the ruler. */
    protected abstract int getRulerScroll();

    protected abstract void setRulerScroll(int scroll);

    protected abstract float touchPos(MotionEvent event);

    private void scrollToScale(int scale) {
        // Subtracting half the length centres the scale's tick under the pointer, e.g. offset 24
        // in a 200-pixel view gives scroll -76.
        setRulerScroll(offsetOf(scale) - halfLength());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // halfLength depends on the size and is 0 before layout, so the position is recomputed
        // whenever the size changes.
        scrollToScale(mCurScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = touchPos(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the rest of the gesture.
                mLastPos = pos;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving toward larger coordinates lowers the scroll, so the ticks follow
                // the finger.
                int scroll = getRulerScroll() - Math.round(pos - mLastPos);
                mLastPos = pos;
                // min puts mMin's tick under the pointer and max puts mMax's tick there.
                int min = -halfLength();
                int max = offsetOf(mMax) - halfLength();
                setRulerScroll(Math.max(min, Math.min(max, scroll)));
                // The listener fires during a drag only when the snapped value under the pointer
                // changes.
                updateScale(scaleAt(getRulerScroll() + halfLength()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the value under the pointer, then scrolls so that tick sits exactly
                // at the center.
                updateScale(scaleAt(getRulerScroll() + halfLength()));
                scrollToScale(mCurScale);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateScale(int scale) {
        // Repeated values are not reported. setCurScale never calls the listener.
        if (scale != mCurScale) {
            mCurScale = scale;
            if (mScrollListener != null) {
                mScrollListener.onScaleScroll(scale);
            }
        }
    }

    /** Whether the tick of this scale is a long one (every ten steps), which also gets a label. */
    protected boolean isLongTick(int scale) {
        // With min 0 and step 5, the values 0, 50 and 100 get long ticks.
        return ((scale - mMin) / mStep) % 10 == 0;
    }
}
