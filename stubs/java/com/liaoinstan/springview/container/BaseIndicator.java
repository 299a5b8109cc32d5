package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for SpringView 1.x (not on Maven Central): the strip shown above or below the content
 * while it is pulled: a spinner and a text for the three states (pulling, ready to release,
 * loading).
 */
public abstract class BaseIndicator {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;

    private final LinearLayout mView;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final String[] mTexts;

    protected BaseIndicator(Context context, String pull, String release, String loading) {
        mTexts = new String[]{pull, release, loading};
        float density = context.getResources().getDisplayMetrics().density;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER);
        mView.setMinimumHeight((int) (60 * density));
        mProgress = new ProgressBar(context);
        int size = (int) (20 * density);
        mView.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setPadding((int) (8 * density), 0, 0, 0);
        mView.addView(mText);
        setState(STATE_PULL);
    }

    public View getView() {
        return mView;
    }

    /** Shows the text for the state; the spinner only while loading. */
    public void setState(int state) {
        mText.setText(mTexts[state]);
        mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }
}
