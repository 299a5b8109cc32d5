package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0: a vertical axis (left or right of the plot).
 */
public class YAxis extends AxisBase {

    /** Which vertical axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private boolean mDrawZeroLine;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    /** Draws an extra line at y = 0 when it lies inside the range. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
