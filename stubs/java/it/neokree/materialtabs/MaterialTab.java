/*
 * Builds one tab's view in code: a single-line label over a 3 dp bar that setSelected shows. It
 * hands taps to its host, which numbers the tab through setPosition.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for MaterialTabs (not on Maven Central): one tab of a MaterialTabHost: a text with an
 * underline that shows while the tab is selected. Made by MaterialTabHost.newTab().
 */
public class MaterialTab {

    private final MaterialTabHost mHost;
    private final LinearLayout mView;
    private final TextView mText;
    private final View mIndicator;
    private MaterialTabListener mListener;
    private int mPosition = -1;

    MaterialTab(Context context, MaterialTabHost host, int accentColor) {
        mHost = host;
        float density = context.getResources().getDisplayMetrics().density;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setMinimumWidth((int) (72 * density));
        mView.setClickable(true);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setSingleLine(true);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Unselected text is white at alpha 180 of 255, about 70% opaque.
        mText.setTextColor(Color.argb(180, 255, 255, 255));
        int pad = (int) (12 * density);
        mText.setPadding(pad, 0, pad, 0);
        mView.addView(mText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mIndicator = new View(context);
        mIndicator.setBackgroundColor(accentColor);
        mIndicator.setVisibility(View.INVISIBLE);
        mView.addView(mIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * density)));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHost.onTabClicked(MaterialTab.this);
            }
        });
    }

    public MaterialTab setText(CharSequence text) {
        mText.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        mListener = listener;
        return this;
    }

    /** Index in the host, in the order the tabs were added; -1 before addTab. */
    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    MaterialTabListener getTabListener() {
        return mListener;
    }

    View getView() {
        return mView;
    }

    void setSelected(boolean selected) {
        mIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        mText.setTextColor(selected ? Color.WHITE : Color.argb(180, 255, 255, 255));
        mText.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        mView.setSelected(selected);
    }
}
