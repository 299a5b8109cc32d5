/*
 * Draws a radar chart made of five concentric polygon grids, spokes with text labels, and a filled
 * polygon of the stored values. setData cleans and clamps its input into mData, then invalidates
 * the view. onDraw takes the number of corners from mData's size, with a minimum of three, and
 * maps every point through pointX and pointY. Subclasses change the spoke text by overriding
 * getLabel.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 发育测评雷达图：五项能力（大运动、精细动作、语言、行为、适应）各占一轴，数值为 0～100 的百分比，
 * 画出五层网格、各轴名称和数据多边形；setData 的 showValue 为 true 时在各顶点旁标出数值。
 */
public class RadarView extends View {

    protected static final String[] TITLES = {"大运动", "精细动作", "语言", "行为", "适应"};
    private static final int LAYERS = 5;
    private static final double MAX_VALUE = 100;

    /**
     * Starts with one zero per title, so a chart that has not been given data still draws a
     * five-sided grid. Subclasses can read it.
     */
    protected final List<Double> mData = new ArrayList<>();
    private boolean mShowValue;
    private final Paint mNetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mNetPaint.setStyle(Paint.Style.STROKE);
        mNetPaint.setColor(Color.parseColor("#CCCCCC"));
        mNetPaint.setStrokeWidth(1 * density);
        mValuePaint.setColor(Color.parseColor("#FA7568"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < TITLES.length; i++) {
            mData.add(0d);
        }
    }

    /**
     * @param data      one value (0..100) per axis, in the order of the axis names
     * @param showValue whether each value is written beside its point
     */
    public void setData(List<Double> data, boolean showValue) {
        // The stored list follows the size of the input, not TITLES. Passing null empties it,
        // which leaves a three-sided grid and no data polygon.
        mData.clear();
        if (data != null) {
            for (Double d : data) {
                // Null, NaN and infinite entries become 0. Every value is then clamped to 0..100,
                // so 130 is stored as 100 and -5 as 0.
                double v = d == null || d.isNaN() || d.isInfinite() ? 0 : d;
                mData.add(Math.max(0, Math.min(MAX_VALUE, v)));
            }
        }
        mShowValue = showValue;
        invalidate();
    }

    /** Text written at the end of axis i. */
    protected String getLabel(int i, double value) {
        // Axes beyond the five titles get an empty label.
        return i < TITLES.length ? TITLES[i] : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid keeps at least three corners so it is always a polygon. With two values, the
        // third spoke is drawn with value 0, while the data shape still uses only the stored
        // points.
        int count = Math.max(3, mData.size());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 70% of half the shorter side, which leaves room outside for the labels: a
        // 400 x 300 view gives 105.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.7f;
        double angle = 2 * Math.PI / count;
        for (int layer = 1; layer <= LAYERS; layer++) {
            // Rings sit at fifths of the radius: with radius 105 they are at 21, 42, 63, 84 and
            // 105.
            float r = radius * layer / LAYERS;
            mPath.reset();
            for (int i = 0; i < count; i++) {
                float x = pointX(cx, r, angle * i);
                float y = pointY(cy, r, angle * i);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mNetPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, angle * i), pointY(cy, radius, angle * i), mNetPaint);
            double value = i < mData.size() ? mData.get(i) : 0;
            // Labels sit 1.2 text heights beyond the outer ring. Adding half the text size to y
            // moves the baseline down so the text sits roughly centred on that point.
            float lr = radius + mTextPaint.getTextSize() * 1.2f;
            canvas.drawText(getLabel(i, value), pointX(cx, lr, angle * i),
                    pointY(cy, lr, angle * i) + mTextPaint.getTextSize() / 2, mTextPaint);
        }
        if (mData.isEmpty()) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mData.size(); i++) {
            // Values scale linearly: 60 on a radius of 105 gives 63, which lands on the third
            // ring.
            float r = (float) (radius * mData.get(i) / MAX_VALUE);
            float x = pointX(cx, r, angle * i);
            float y = pointY(cy, r, angle * i);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            if (mShowValue) {
                // The rounded value is drawn 4 pixels above its corner point.
                canvas.drawText(String.valueOf(Math.round(mData.get(i))), x, y - 4, mTextPaint);
            }
        }
        mPath.close();
        // The same path is filled at alpha 110 out of 255 and then outlined. The alpha is set back
        // to 255 so the outline is opaque.
        mValuePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setAlpha(110);
        canvas.drawPath(mPath, mValuePaint);
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setAlpha(255);
        canvas.drawPath(mPath, mValuePaint);
    }

    /**
     * Angle 0 points straight up and angles grow clockwise, because x uses sin and y subtracts cos
     * while screen y grows downward. With five axes, the second sits 72 degrees clockwise from the
     * top.
     */
    private static float pointX(float cx, float r, double a) {
        return (float) (cx + r * Math.sin(a));
    }

    private static float pointY(float cy, float r, double a) {
        return (float) (cy - r * Math.cos(a));
    }
}
