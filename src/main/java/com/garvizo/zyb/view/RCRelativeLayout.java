/*
 * Draws the children of a RelativeLayout, optionally clipped to the largest circle centred in the
 * view, then strokes a circular or rectangular border on top of them. The two setters only store
 * state and invalidate, and dispatchDraw reads both on every pass, so they can be called in any
 * order.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can clip its children to a circle (setRoundAsCircle) and draw a ring of the
 * given stroke width around them (setStrokeWidth; 0 draws no ring).
 */
public class RCRelativeLayout extends RelativeLayout {

    private boolean mRoundAsCircle;
    private int mStrokeWidth;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.parseColor("#3A73FF"));
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        mRoundAsCircle = roundAsCircle;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        // The paint takes the same width, so the border drawn in dispatchDraw is exactly
        // mStrokeWidth pixels thick.
        mStrokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius of the largest centred circle: a 200 x 120 view gives cx 100, cy 60 and radius
        // 60.
        float radius = Math.min(cx, cy);
        if (mRoundAsCircle) {
            // The canvas is saved before clipping and restored after the children, so only the
            // children are clipped and the border drawn afterwards is not.
            canvas.save();
            // The path is rebuilt on every pass because the view size can change between draws.
            mClipPath.reset();
            mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
        if (mStrokeWidth > 0) {
            // A stroke is centred on its outline, so insetting by half the width keeps the whole
            // stroke inside. In the 200 x 120 example, width 4 gives a circle of radius 58, whose
            // outer edge lands at 60.
            float half = mStrokeWidth / 2f;
            if (mRoundAsCircle) {
                canvas.drawCircle(cx, cy, radius - half, mStrokePaint);
            } else {
                canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mStrokePaint);
            }
        }
    }
}
