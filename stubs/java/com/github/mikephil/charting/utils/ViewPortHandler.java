package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart 3.0: the plot area of a chart and the zoom/pan matrix applied to
 * it. The matrix works in plot-relative pixels: a point at (u, v) from the plot's top-left corner
 * is drawn at matrix(u, v) from that corner. Scale is kept at least 1 and the translation keeps
 * the zoomed plot covering the whole area.
 */
public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] mValues = new float[9];

    /** The zoom/pan matrix; changes made to it take effect when the chart next draws. */
    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        constrain();
    }

    /** Brings the matrix back into the allowed scale and translation. */
    public void constrain() {
        mMatrixTouch.getValues(mValues);
        float w = mContentRect.width();
        float h = mContentRect.height();
        float sx = Math.max(1f, mValues[Matrix.MSCALE_X]);
        float sy = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        float tx = Math.min(0f, Math.max(w - w * sx, mValues[Matrix.MTRANS_X]));
        float ty = Math.min(0f, Math.max(h - h * sy, mValues[Matrix.MTRANS_Y]));
        mMatrixTouch.setValues(new float[]{sx, 0f, tx, 0f, sy, ty, 0f, 0f, 1f});
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    public float getTransY() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MTRANS_Y];
    }

    /** Sets the translation, keeping the scale, and constrains it. */
    public void setTranslation(float tx, float ty) {
        mMatrixTouch.getValues(mValues);
        mValues[Matrix.MTRANS_X] = tx;
        mValues[Matrix.MTRANS_Y] = ty;
        mMatrixTouch.setValues(mValues);
        constrain();
    }
}
