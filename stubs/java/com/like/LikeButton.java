package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for LikeButton (not on Maven Central): a heart toggle drawn in code, filled red when
 * liked and grey outlined when not. A tap (while clickable and enabled) flips the state and then
 * calls liked or unLiked; setLiked changes the state without calling the listener.
 */
public class LikeButton extends FrameLayout {

    private boolean mLiked;
    private OnLikeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private final int mDefaultSize;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultSize = (int) (32 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    public void setLiked(Boolean liked) {
        mLiked = liked != null && liked;
        invalidate();
    }

    public boolean isLiked() {
        return mLiked;
    }

    private void toggle() {
        if (!isEnabled() || !isClickable()) return;
        mLiked = !mLiked;
        invalidate();
        if (mListener != null) {
            if (mLiked) mListener.liked(this);
            else mListener.unLiked(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        if (s <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float top = getPaddingTop() + (h - s) / 2f;
        mHeart.reset();
        mHeart.moveTo(cx, top + s * 0.95f);
        mHeart.cubicTo(cx - s * 0.55f, top + s * 0.6f, cx - s * 0.6f, top + s * 0.05f, cx, top + s * 0.28f);
        mHeart.cubicTo(cx + s * 0.6f, top + s * 0.05f, cx + s * 0.55f, top + s * 0.6f, cx, top + s * 0.95f);
        mHeart.close();
        if (mLiked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(233, 30, 99));
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(s * 0.08f);
            mPaint.setColor(Color.GRAY);
        }
        canvas.drawPath(mHeart, mPaint);
    }
}
