/*
 * A plain View, not the library's ViewGroup-based chart, that renders and pans what the library's
 * LineChart would, but reads fewer of the settings that the components and data sets carry. The
 * comments below mark where it draws or reacts less than MPAndroidChart does.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0's LineChart (the library is not on Maven Central). A plain View
 * that draws what it is given: grid background, grid lines, x limit lines, each data set's line
 * (straight or smoothed) in its colour with its fill and circles, value labels, axis labels
 * through the axes' value formatters, and a legend. Dragging pans and pinching zooms through the
 * ViewPortHandler's matrix.
 */
public class LineChart extends View implements LineDataProvider {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The description is only stored and never drawn here, whereas the library draws its text in
     * the chart's lower right corner by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPort = new ViewPortHandler();

    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawGridBackground;
    private boolean mPinchZoom;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mTouchEnabled = true;

    /** A moveViewTo call made before the chart had a size; applied once it has one. */
    private float[] mPendingMove;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ScaleGestureDetector mScaleDetector;
    private float mLastTouchX, mLastTouchY;
    private boolean mDragging;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(dp(10f));
        // Every axis label uses this fixed size and dark grey colour, ignoring each axis's own
        // text colour and size, which the library's axis renderers apply.
        mTextPaint.setColor(Color.DKGRAY);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float fx = 1f, fy = 1f;
                if (mPinchZoom) {
                    fx = fy = d.getScaleFactor();
                } else {
                    if (d.getPreviousSpanX() > 0) fx = d.getCurrentSpanX() / d.getPreviousSpanX();
                    if (d.getPreviousSpanY() > 0) fy = d.getCurrentSpanY() / d.getPreviousSpanY();
                }
                if (!mScaleXEnabled) fx = 1f;
                if (!mScaleYEnabled) fy = 1f;
                RectF c = mViewPort.getContentRect();
                mViewPort.getMatrixTouch().postScale(fx, fy, d.getFocusX() - c.left, d.getFocusY() - c.top);
                mViewPort.constrain();
                invalidate();
                return true;
            }
        });
    }

    private float dp(float v) {
        return v * mDensity;
    }

    // ---- settings -------------------------------------------------------------------------

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** true: pinching zooms both axes alike; false: each axis follows the fingers' spread on it. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPort;
    }

    // ---- data -----------------------------------------------------------------------------

    /** Null until setData is called. */
    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Recomputes the axis ranges from the data (after entries changed) and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getXMin() <= mData.getXMax()) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            calcYAxis(mAxisLeft);
            calcYAxis(mAxisRight);
        }
        if (getWidth() > 0 && getHeight() > 0) calculateOffsets();
        invalidate();
    }

    private void calcYAxis(YAxis axis) {
        float min = mData.getYMin(axis.getAxisDependency());
        float max = mData.getYMax(axis.getAxisDependency());
        if (min > max) return;
        float space = (max - min) * 0.1f;
        axis.calculate(min - space, max + space);
    }

    /**
     * Pans so that xValue is at the left edge of the plot and yValue in its vertical middle
     * (measured on the given axis). The zoom stays as it is.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        mPendingMove = new float[]{xValue, yValue, axis == YAxis.AxisDependency.RIGHT ? 1 : 0};
        if (mViewPort.getContentRect().width() > 0) applyPendingMove();
        invalidate();
    }

    private void applyPendingMove() {
        float[] m = mPendingMove;
        mPendingMove = null;
        RectF c = mViewPort.getContentRect();
        YAxis axis = m[2] == 1 ? mAxisRight : mAxisLeft;
        float u = (m[0] - mXAxis.getAxisMinimum()) / range(mXAxis) * c.width();
        float v = (axis.getAxisMaximum() - m[1]) / range(axis) * c.height();
        mViewPort.setTranslation(-u * mViewPort.getScaleX(), c.height() / 2f - v * mViewPort.getScaleY());
    }

    // ---- geometry -------------------------------------------------------------------------

    private static float range(AxisBase axis) {
        float r = axis.getAxisMaximum() - axis.getAxisMinimum();
        return r == 0f ? 1f : r;
    }

    private float toPixelX(float x) {
        RectF c = mViewPort.getContentRect();
        float u = (x - mXAxis.getAxisMinimum()) / range(mXAxis) * c.width();
        return c.left + u * mViewPort.getScaleX() + mViewPort.getTransX();
    }

    private float toPixelY(float y, YAxis axis) {
        RectF c = mViewPort.getContentRect();
        float v = (axis.getAxisMaximum() - y) / range(axis) * c.height();
        return c.top + v * mViewPort.getScaleY() + mViewPort.getTransY();
    }

    private float toValueX(float px) {
        RectF c = mViewPort.getContentRect();
        float u = (px - c.left - mViewPort.getTransX()) / mViewPort.getScaleX();
        return mXAxis.getAxisMinimum() + u / Math.max(1f, c.width()) * range(mXAxis);
    }

    private float toValueY(float py, YAxis axis) {
        RectF c = mViewPort.getContentRect();
        float v = (py - c.top - mViewPort.getTransY()) / mViewPort.getScaleY();
        return axis.getAxisMaximum() - v / Math.max(1f, c.height()) * range(axis);
    }

    /** Label positions between from and to: a tidy step from the label count and granularity. */
    private static List<Float> labelValues(AxisBase axis, float from, float to) {
        List<Float> out = new ArrayList<>();
        float lo = Math.min(from, to), hi = Math.max(from, to);
        float span = hi - lo;
        if (span <= 0f || Float.isNaN(span) || Float.isInfinite(span)) return out;
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float step = count > 1 ? span / (count - 1) : span;
            for (int i = 0; i < count; i++) out.add(lo + step * i);
            return out;
        }
        double raw = span / count;
        raw = Math.max(raw, axis.getGranularity());
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) step = axis.getGranularity();
        double first = Math.ceil(lo / step) * step;
        for (double v = first; v <= hi + step * 1e-4 && out.size() < 100; v += step) {
            out.add((float) (Math.abs(v) < step * 1e-6 ? 0 : v));
        }
        return out;
    }

    private String format(AxisBase axis, float value) {
        IAxisValueFormatter f = axis.getValueFormatter();
        String s = f.getFormattedValue(value, axis);
        return s == null ? "" : s;
    }

    private boolean hasData() {
        return mData != null && mData.getDataSetCount() > 0 && mData.getXMin() <= mData.getXMax();
    }

    /** Sets the plot area: the view less room for the y labels, the x labels and the legend. */
    private void calculateOffsets() {
        float pad = dp(5f);
        float textH = mTextPaint.getFontSpacing();
        float left = pad, right = pad, top = pad, bottom = pad;
        if (hasData()) {
            if (mAxisLeft.isEnabled()) left += yLabelWidth(mAxisLeft) + pad;
            if (mAxisRight.isEnabled()) right += yLabelWidth(mAxisRight) + pad;
            if (mXAxis.isEnabled()) {
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += textH + pad;
                else top += textH + pad;
            }
            if (mLegend.isEnabled()) bottom += textH + pad;
        }
        mViewPort.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
        if (mPendingMove != null && hasData()) applyPendingMove();
    }

    private float yLabelWidth(YAxis axis) {
        float w = 0f;
        for (float v : labelValues(axis, axis.getAxisMinimum(), axis.getAxisMaximum())) {
            w = Math.max(w, mTextPaint.measureText(format(axis, v)));
        }
        return w;
    }

    // ---- drawing --------------------------------------------------------------------------

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        RectF c = mViewPort.getContentRect();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mPaint);
        }
        int save = canvas.save();
        canvas.clipRect(c);
        drawGrid(canvas, c);
        // Only the x axis's limit lines are drawn, unlike the library, which also draws the limit
        // lines added to the left and right y axes.
        for (LimitLine l : mXAxis.getLimitLines()) drawXLimitLine(canvas, c, l);
        for (ILineDataSet set : mData.getDataSets()) drawDataSet(canvas, c, set);
        for (ILineDataSet set : mData.getDataSets()) drawCirclesAndValues(canvas, set);
        canvas.restoreToCount(save);
        drawAxes(canvas, c);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.BLACK);
            mPaint.setPathEffect(null);
            canvas.drawRect(c, mPaint);
        }
        if (mLegend.isEnabled()) drawLegend(canvas);
    }

    private void drawGrid(Canvas canvas, RectF c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        // Grid lines always take this light grey and a fixed width, ignoring the axis's grid
        // colour and grid line width that the library uses when drawing the grid.
        mPaint.setColor(Color.rgb(200, 200, 200));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : labelValues(mXAxis, toValueX(c.left), toValueX(c.right))) {
                float x = toPixelX(v);
                drawLine(canvas, x, c.top, x, c.bottom);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                for (float v : labelValues(axis, toValueY(c.bottom, axis), toValueY(c.top, axis))) {
                    float y = toPixelY(v, axis);
                    drawLine(canvas, c.left, y, c.right, y);
                }
            }
            if (axis.isDrawZeroLineEnabled()) {
                mPaint.setPathEffect(null);
                mPaint.setColor(Color.GRAY);
                float y = toPixelY(0f, axis);
                drawLine(canvas, c.left, y, c.right, y);
                mPaint.setColor(Color.rgb(200, 200, 200));
            }
        }
        mPaint.setPathEffect(null);
    }

    /** Draws through a Path so that dash effects apply. */
    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        Path p = new Path();
        p.moveTo(x1, y1);
        p.lineTo(x2, y2);
        canvas.drawPath(p, mPaint);
    }

    private void drawXLimitLine(Canvas canvas, RectF c, LimitLine l) {
        float x = toPixelX(l.getLimit());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(l.getLineWidth()));
        mPaint.setColor(l.getLineColor());
        mPaint.setPathEffect(l.getDashPathEffect());
        drawLine(canvas, x, c.top, x, c.bottom);
        mPaint.setPathEffect(null);
        if (l.getLabel().length() == 0) return;
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(l.getLineColor());
        tp.setTextSize(dp(l.getTextSize()));
        float gap = dp(4f) + dp(l.getLineWidth());
        boolean left = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
        boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP
                || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
        tp.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float ty = top ? c.top + dp(4f) - tp.ascent() : c.bottom - dp(4f) - tp.descent();
        canvas.drawText(l.getLabel(), left ? x - gap : x + gap, ty, tp);
    }

    private void drawDataSet(Canvas canvas, RectF c, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) return;
        YAxis axis = getAxis(set.getAxisDependency());
        float[] px = new float[n], py = new float[n];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            px[i] = toPixelX(e.getX());
            py[i] = toPixelY(e.getY(), axis);
        }
        Path line = new Path();
        line.moveTo(px[0], py[0]);
        boolean cubic = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        for (int i = 1; i < n; i++) {
            if (cubic) {
                // Smoothed: control points follow the direction through the neighbouring points.
                float k = 0.2f;
                // The smoothing strength is fixed at 0.2 here, so a cubic intensity set on the
                // data set has no effect, unlike the library.
                int p = Math.max(0, i - 2), q = Math.min(n - 1, i + 1);
                float c1x = px[i - 1] + (px[i] - px[p]) * k, c1y = py[i - 1] + (py[i] - py[p]) * k;
                float c2x = px[i] - (px[q] - px[i - 1]) * k, c2y = py[i] - (py[q] - py[i - 1]) * k;
                line.cubicTo(c1x, c1y, c2x, c2y, px[i], py[i]);
            } else {
                line.lineTo(px[i], py[i]);
            }
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f));
            float fy = toPixelY(fillValue, axis);
            Path fill = new Path(line);
            fill.lineTo(px[n - 1], fy);
            fill.lineTo(px[0], fy);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            int fc = set.getFillColor();
            mPaint.setColor(Color.argb(set.getFillAlpha(), Color.red(fc), Color.green(fc), Color.blue(fc)));
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(null);
        canvas.drawPath(line, mPaint);
    }

    private void drawCirclesAndValues(Canvas canvas, ILineDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        float r = dp(set.getCircleRadius());
        Paint vp = null;
        if (set.isDrawValuesEnabled()) {
            vp = new Paint(Paint.ANTI_ALIAS_FLAG);
            vp.setColor(set.getValueTextColor());
            vp.setTextSize(dp(set.getValueTextSize()));
            vp.setTextAlign(Paint.Align.CENTER);
        }
        // Value labels always show one decimal place, ignoring the data set's value formatter,
        // which the library uses to format each drawn value.
        DecimalFormat valueFormat = new DecimalFormat("0.0");
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX()), y = toPixelY(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, r, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, r / 2f, mPaint);
                }
            }
            if (vp != null) {
                float above = set.isDrawCirclesEnabled() ? r : 0f;
                canvas.drawText(valueFormat.format(e.getY()), x, y - above - dp(3f), vp);
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF c) {
        float textH = mTextPaint.getFontSpacing();
        float pad = dp(5f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.GRAY);
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled()) {
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float edge = bottom ? c.bottom : c.top;
            if (mXAxis.isDrawAxisLineEnabled()) canvas.drawLine(c.left, edge, c.right, edge, mPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float ty = bottom ? c.bottom + pad - mTextPaint.ascent() : c.top - pad - mTextPaint.descent();
            for (float v : labelValues(mXAxis, toValueX(c.left), toValueX(c.right))) {
                canvas.drawText(format(mXAxis, v), toPixelX(v), ty, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            float edge = left ? c.left : c.right;
            if (axis.isDrawAxisLineEnabled()) canvas.drawLine(edge, c.top, edge, c.bottom, mPaint);
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = left ? c.left - pad : c.right + pad;
            for (float v : labelValues(axis, toValueY(c.bottom, axis), toValueY(c.top, axis))) {
                canvas.drawText(format(axis, v), tx, toPixelY(v, axis) + textH / 3f, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        float pad = dp(5f);
        float box = dp(8f);
        float y = getHeight() - pad - mTextPaint.descent();
        float x = pad;
        mPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null) continue;
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + pad;
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + 2 * pad;
        }
    }

    // ---- touch ----------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drag and pinch zoom are handled here, with no double-tap zoom or fling
        // deceleration, both of which the library enables by default.
        if (!mTouchEnabled || !hasData()) return super.onTouchEvent(event);
        if (mScaleXEnabled || mScaleYEnabled) mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()
                        && !Float.isNaN(mLastTouchX)) {
                    float dx = event.getX() - mLastTouchX, dy = event.getY() - mLastTouchY;
                    mViewPort.setTranslation(mViewPort.getTransX() + dx, mViewPort.getTransY() + dy);
                    mDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger set changed: start the next drag step from wherever the finger is.
                mLastTouchX = Float.NaN;
                mDragging = true;
                break;
            case MotionEvent.ACTION_UP:
                // A tap only reaches performClick and highlights no entry, whereas the library
                // highlights the touched value when highlight-per-tap is on, as it is by default.
                if (!mDragging) performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
