/*
 * Each mark is stored as an integer position from 0 to MAX. xOf and posOf convert between
 * positions and pixels along a track inset by the circle radius. A press picks one mark into
 * mDragging, each move clamps that mark, and release reports all three marks to the listener.
 * onDraw only reads the positions, so every change just needs invalidate.
 */
package com.garvizo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间滑条：横条上的左、右两个圆点标出一段范围（0～100），横条上方的三角标记一个位置。
 * 三者都可拖动（左不超过右）；松手时把三者的位置交给 OnSeekFinishListener。
 */
public class MySeekBar extends View {

    /**
     * The arguments are this view's own indicator objects, not copies, so a later drag changes the
     * pos fields a listener has kept.
     */
    public interface OnSeekFinishListener {
        void seekPos(CircleIndicator left, CircleIndicator right, CircleIndicator top);
    }

    /** One draggable mark; pos is 0..100 along the bar. */
    public static class CircleIndicator {
        public int pos;

        /**
         * Package-private, so only this view creates indicators.
         */
        CircleIndicator(int pos) {
            this.pos = pos;
        }

        @Override
        public String toString() {
            return "CircleIndicator{pos=" + pos + "}";
        }
    }

    /**
     * Upper end of every position; the lower end is 0.
     */
    private static final int MAX = 100;

    private final CircleIndicator mLeft = new CircleIndicator(0);
    private final CircleIndicator mRight = new CircleIndicator(MAX);
    private final CircleIndicator mTop = new CircleIndicator(MAX / 2);
    /**
     * The mark the current gesture moves. It is null between gestures, so move then changes
     * nothing.
     */
    private CircleIndicator mDragging;
    private OnSeekFinishListener mListener;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTriangle = new Path();
    /**
     * Screen density. Every size below is a dp value multiplied by this.
     */
    private final float mDensity;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBarPaint.setColor(Color.parseColor("#DDDDDD"));
        mBarPaint.setStrokeWidth(4 * mDensity);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(Color.parseColor("#5CC9A7"));
        mRangePaint.setStrokeWidth(4 * mDensity);
        mTopPaint.setColor(Color.parseColor("#FA7568"));
    }

    /** Positions (0..100) of the left and right marks. */
    public void setPos(int left, int right) {
        // Taking min and max first keeps left at or below right even when the arguments are
        // swapped, e.g. setPos(80, 20) gives left 20 and right 80.
        mLeft.pos = clamp(Math.min(left, right));
        mRight.pos = clamp(Math.max(left, right));
        invalidate();
    }

    /** Position (0..100) of the mark above the bar. */
    public void setTopPos(int top) {
        mTop.pos = clamp(top);
        invalidate();
    }

    public void setListener(OnSeekFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 48 dp unless the parent's spec fixes or limits it. Width comes from the spec.
        int height = resolveSize((int) (48 * mDensity), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float radius() {
        return 8 * mDensity;
    }

    private float barY() {
        // The bar sits at two thirds of the height, leaving the space above it for the triangle.
        return getHeight() * 2f / 3f;
    }

    private float xOf(int pos) {
        // The track is inset one radius from each padded edge so the end circles draw fully inside
        // the view.
        float start = getPaddingLeft() + radius();
        float end = getWidth() - getPaddingRight() - radius();
        // Example: width 300, no padding, radius 16 gives start 16 and end 284, so pos 50 maps to
        // x 150.
        return start + (end - start) * pos / MAX;
    }

    private int posOf(float x) {
        float start = getPaddingLeft() + radius();
        float end = getWidth() - getPaddingRight() - radius();
        // Guards a view narrower than two radii or not yet laid out, which would otherwise divide
        // by zero or a negative span.
        if (end <= start) {
            return 0;
        }
        // Inverse of xOf. Touches past either end clamp to 0 or 100. With the numbers above, x 150
        // gives 50.
        return clamp(Math.round((x - start) / (end - start) * MAX));
    }

    private static int clamp(int pos) {
        return Math.max(0, Math.min(MAX, pos));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = barY();
        // Grey full track first, then the selected span drawn over it in the range colour.
        canvas.drawLine(xOf(0), y, xOf(MAX), y, mBarPaint);
        canvas.drawLine(xOf(mLeft.pos), y, xOf(mRight.pos), y, mRangePaint);
        canvas.drawCircle(xOf(mLeft.pos), y, radius(), mRangePaint);
        canvas.drawCircle(xOf(mRight.pos), y, radius(), mRangePaint);
        float tx = xOf(mTop.pos);
        // The triangle's apex sits 2 dp above the circles' top edge and points down at the bar. It
        // is two radii wide and 1.5 radii tall.
        float tb = y - radius() - 2 * mDensity;
        mTriangle.reset();
        mTriangle.moveTo(tx, tb);
        mTriangle.lineTo(tx - radius(), tb - radius() * 1.5f);
        mTriangle.lineTo(tx + radius(), tb - radius() * 1.5f);
        mTriangle.close();
        canvas.drawPath(mTriangle, mTopPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Computed once and used by every action branch.
        int pos = posOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press above the circles' top edge grabs the triangle. Otherwise the nearer of
                // left and right is grabbed, and a tie goes to left.
                if (event.getY() < barY() - radius()) {
                    mDragging = mTop;
                } else {
                    mDragging = Math.abs(pos - mLeft.pos) <= Math.abs(pos - mRight.pos) ? mLeft : mRight;
                }
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The grabbed mark jumps to the press point at once.
                move(pos);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(pos);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel are handled the same way: the last position is applied, the drag
                // ends and the listener is called.
                move(pos);
                mDragging = null;
                if (mListener != null) {
                    mListener.seekPos(mLeft, mRight, mTop);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(int pos) {
        if (mDragging == mLeft) {
            // Left cannot pass right and right cannot pass left, so dragging one past the other
            // stops it at the other's position. The triangle moves freely.
            mLeft.pos = Math.min(pos, mRight.pos);
        } else if (mDragging == mRight) {
            mRight.pos = Math.max(pos, mLeft.pos);
        } else if (mDragging == mTop) {
            mTop.pos = pos;
        }
        invalidate();
    }
}
