package it.neokree.materialtabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MaterialTabs (not on Maven Central): a horizontally scrolling strip of tabs on the
 * theme's primary colour. Tabs get positions 0, 1, … in the order they are added. A tap on a tab
 * selects it and calls its listener's onTabSelected (the tab left gets onTabUnselected), or
 * onTabReselected when it already was selected. setSelectedNavigationItem only moves the
 * selection and calls no listener.
 */
public class MaterialTabHost extends HorizontalScrollView {

    private final LinearLayout mStrip;
    private final List<MaterialTab> mTabs = new ArrayList<>();
    private final int mAccentColor = Color.WHITE;
    private int mSelected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        if (getBackground() == null) setBackgroundColor(primaryColor(context));
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    private static int primaryColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        try {
            return a.getColor(0, Color.rgb(0, 150, 136));
        } finally {
            a.recycle();
        }
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this, mAccentColor);
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(mTabs.size());
        mTabs.add(tab);
        mStrip.addView(tab.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (mSelected < 0) setSelectedNavigationItem(0);
    }

    /** Marks the tab at position as selected and scrolls it into view. */
    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= mTabs.size()) return;
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).setSelected(i == position);
        mSelected = position;
        final View v = mTabs.get(position).getView();
        post(new Runnable() {
            @Override
            public void run() {
                int target = v.getLeft() - (getWidth() - v.getWidth()) / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    void onTabClicked(MaterialTab tab) {
        MaterialTabListener l = tab.getTabListener();
        if (tab.getPosition() == mSelected) {
            if (l != null) l.onTabReselected(tab);
            return;
        }
        if (mSelected >= 0) {
            MaterialTab old = mTabs.get(mSelected);
            if (old.getTabListener() != null) old.getTabListener().onTabUnselected(old);
        }
        setSelectedNavigationItem(tab.getPosition());
        if (l != null) l.onTabSelected(tab);
    }
}
