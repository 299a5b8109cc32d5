package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0: the data sets a line chart shows, with their overall x and y
 * ranges (y per axis side).
 */
public class LineData {

    private final List<ILineDataSet> mDataSets;
    private float mXMin, mXMax;
    private float mLeftMin, mLeftMax, mRightMin, mRightMax;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
        calcMinMax();
    }

    public void addDataSet(ILineDataSet d) {
        if (d == null) return;
        mDataSets.add(d);
        calcMinMax();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** The set at index, or null when there is none. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Switches the value labels of every set on or off. */
    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : mDataSets) set.setDrawValues(enabled);
    }

    /** Recomputes the ranges after entries changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : mDataSets) set.calcMinMax();
        calcMinMax();
    }

    private void calcMinMax() {
        mXMin = mLeftMin = mRightMin = Float.MAX_VALUE;
        mXMax = mLeftMax = mRightMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                mRightMin = Math.min(mRightMin, set.getYMin());
                mRightMax = Math.max(mRightMax, set.getYMax());
            } else {
                mLeftMin = Math.min(mLeftMin, set.getYMin());
                mLeftMax = Math.max(mLeftMax, set.getYMax());
            }
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** Lowest y of the sets on that axis side (the other side's when this side has none). */
    public float getYMin(YAxis.AxisDependency side) {
        if (side == YAxis.AxisDependency.RIGHT) return mRightMin == Float.MAX_VALUE ? mLeftMin : mRightMin;
        return mLeftMin == Float.MAX_VALUE ? mRightMin : mLeftMin;
    }

    public float getYMax(YAxis.AxisDependency side) {
        if (side == YAxis.AxisDependency.RIGHT) return mRightMax == -Float.MAX_VALUE ? mLeftMax : mRightMax;
        return mLeftMax == -Float.MAX_VALUE ? mRightMax : mLeftMax;
    }
}
