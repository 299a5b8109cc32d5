/*
 * A RadarView whose axis labels add each axis's rounded score after the name, so a value of 79.6
 * on the third axis reads "语言 80".
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 雷达图的一种：各轴名称后面直接带上该项的分值（如“语言 80”）。
 */
public class RadarNameView extends RadarView {

    public RadarNameView(Context context) {
        super(context);
    }

    public RadarNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getLabel(int i, double value) {
        return super.getLabel(i, value) + " " + Math.round(value);
    }
}
