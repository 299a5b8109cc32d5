package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0 (not served by Maven Central): common base of the chart's
 * components; holds whether the component is drawn.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
