package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0: the legend. When enabled, the chart draws one colour swatch
 * and label per data set below the plot.
 */
public class Legend extends ComponentBase {
}
