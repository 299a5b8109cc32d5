package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0: the chart's description label. It carries no text of its own
 * here, so the chart draws nothing for it; callers only switch it off.
 */
public class Description extends ComponentBase {
}
