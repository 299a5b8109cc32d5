/*
 * Shows a drawable fitted and centred in the view, and lets the user pinch, double-tap and drag to
 * zoom and pan it. Three matrices work together: mBaseMatrix holds the fit computed by
 * resetMatrix, mSuppMatrix collects the user's zoom and pan, and applyMatrix combines them into
 * mDrawMatrix, pulls the image back inside the view and hands the result to ImageView. Touch
 * events go first to the scale detector and then, outside a pinch, to the gesture detector. A new
 * drawable or a new view size discards any zoom.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：图片居中完整显示，双指缩放（1～4 倍）、双击放大/还原、放大后可拖动；单击当作 click。
 */
public class TouchImageView extends ImageView {

    /**
     * Clamp range for getScale, where 1 means the base fit with no user zoom.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    /**
     * The fit that shows the whole drawable centred in the content area; it stays identity until
     * the drawable and content size are both positive.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit; its X scale entry is what getScale reports.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: any zoom above 1 goes back to 1, otherwise it zooms to 2
                // around the tap, e.g. at scale 1 zoomBy gets the factor 2/1 = 2.
                float target = getScale() > MIN_SCALE ? MIN_SCALE : 2f;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At base scale the image already fits, so dragging is ignored and the scroll is
                // left unconsumed by this listener.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                // dx and dy are the distance scrolled since the last call, opposite to the
                // finger's motion, hence the negation.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
    }

    /** 当前放大倍数（1 为完整显示） */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only scales and translations are ever posted, with the same factor on both axes, so the
        // X scale entry is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The target is clamped, not the factor: at scale 3 a pinch factor of 2 gives target 4 and
        // a post-scale of 4/3.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the gesture detector is skipped mid-pinch so a
        // two-finger zoom doesn't also scroll or count as a tap.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (getScale() > MIN_SCALE && getParent() != null) {
            // 放大时自己处理拖动，不让 ViewPager 翻页
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        // Consuming every event keeps the stream coming after ACTION_DOWN, which both detectors
        // need to recognise taps and drags.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** 图片按比例缩放到控件内并居中，清除缩放 */
    private void resetMatrix() {
        if (mSuppMatrix == null) {
            return; // ImageView 的构造方法里设置图片时，本类的字段还没有初始化
        }
        // Both matrices are cleared, so any zoom is lost whenever the drawable or the size
        // changes.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        // Content size excludes padding; a zero size before layout leaves mBaseMatrix as identity
        // until onSizeChanged calls back here.
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 拖动不超出图片边缘 */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // rect now holds the drawable's bounds on screen.
            mDrawMatrix.mapRect(rect);
            float dx = fix(rect.left, rect.right, getWidth());
            float dy = fix(rect.top, rect.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                // The correction goes into mSuppMatrix too, so the next gesture starts from the
                // corrected position instead of snapping back.
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis that keeps the image in view. A side no longer than the
     * view is centred, e.g. size 1000, start 100, length 600 gives 400/2 - 100 = 100. A longer
     * side is moved only enough to close a gap at an edge, e.g. start 50 gives -50.
     */
    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
