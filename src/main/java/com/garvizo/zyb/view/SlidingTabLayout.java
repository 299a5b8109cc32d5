/*
 * Builds one text tab per ViewPager page in a horizontal row and keeps the selected tab in step
 * with the pager both ways. setViewPager registers this view as a page listener and calls
 * notifyDataSetChanged, which recreates the tabs. mCurrentTab is the one index that
 * updateTabSelection reads for colours and scrolling and that onDraw reads for the underline. Tab
 * clicks move the pager, whose onPageSelected callback then updates mCurrentTab. A pager must be
 * set before notifyDataSetChanged or setCurrentTab is called, since both use it.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滑动的标签栏：setViewPager 后按 ViewPager 各页的标题生成标签，点标签翻到该页，
 * 翻页时选中标签随之变化（选中标签变色并带下划线，滚动到可见处）。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#3A73FF");

    /**
     * The scroll view's only child. It holds the tab TextViews in page order, so a child index
     * equals its page index.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the row to full width when there are few tabs, and the weight on
        // each tab then shares the spare width.
        setFillViewport(true);
        // Lets onDraw run so the underline is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Rebuilds the tabs from the pager's page titles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = dp(15);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab instead of failing.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the current tab only reports a reselect. Clicking another tab moves
                    // the pager and reports a select, and the pager's onPageSelected then updates
                    // the highlight.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // The width wraps the text, and weight 1 splits any space left in the viewport evenly
            // among the tabs.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The index comes from the pager rather than the old value, since the number of tabs may
        // have changed.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // When the page actually changes, ViewPager also calls onPageSelected, which repeats the
        // same update.
        mViewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECTED_COLOR : TEXT_COLOR);
            tab.setSelected(i == mCurrentTab);
        }
        final View selected = mTabsContainer.getChildAt(mCurrentTab);
        if (selected != null) {
            // Posted so the scroll runs after layout has given the tab its position and size;
            // straight after the tabs are created, getLeft and getWidth are still zero.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab in the visible width: a tab at left 600 and 100 wide in a
                    // 400-wide view scrolls to 600 - 150 = 450. max keeps the start at 0, and the
                    // scroll view limits the far end.
                    smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = mTabsContainer.getChildAt(mCurrentTab);
        if (selected != null) {
            int height = dp(2);
            // The underline is 2 dp high along the bottom edge and inset 10 dp from each side of
            // the selected tab. It is drawn in scroll coordinates, so it moves with the tabs.
            canvas.drawRect(selected.getLeft() + dp(10), getHeight() - height,
                    selected.getRight() - dp(10), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float dp) {
        // Converts dp to pixels with rounding: 15 dp at density 2.75 is 41.25, plus 0.5 is 41.75,
        // which the cast turns into 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
