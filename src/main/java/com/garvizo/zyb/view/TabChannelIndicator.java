/*
 * Shows one fixed-width tab per ViewPager page in a horizontally scrolling row and underlines the
 * selected tab. setViewPager moves the page listener to the new pager and rebuilds the tabs. Tab
 * clicks set the pager's page, and the pager's onPageSelected calls setCurrentItem. setCurrentItem
 * marks the selected tab, scrolls it toward the centre and records mSelected, which onDraw uses.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.util.Utils;
import com.garvizo.zyb.adapter.PagerAdapterEx;

/**
 * 可横向滚动的频道标签条，跟随 ViewPager：每页一个标签（PagerAdapterEx 提供标签视图，否则用页标题），
 * 点标签翻到该页，当前页的标签下画一条蓝线并滚动到可见处。
 */
public class TabChannelIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tabs in page order, so a child index equals its page index.
     */
    private final LinearLayout mTabLayout;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    private int mItemWidth;
    private ViewPager mViewPager;
    private int mSelected;

    public TabChannelIndicator(Context context) {
        this(context, null);
    }

    public TabChannelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the view, so it can scroll.
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLinePaint.setColor(Color.parseColor("#3A73FF"));
        mLineHeight = Utils.dip2px(context, 2);
        // Each tab is 80 dp wide until setItemWidth changes it.
        mItemWidth = Utils.dip2px(context, 80);
    }

    /** 每个标签的宽度（像素） */
    public void setItemWidth(int itemWidth) {
        // The width is kept for tabs created later and written into the layout params of existing
        // tabs; requestLayout makes the new widths take effect.
        mItemWidth = itemWidth;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).getLayoutParams().width = itemWidth;
        }
        mTabLayout.requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        // Unregisters from the previous pager so its page changes no longer move these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null here.
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** 按 ViewPager 的页数重建标签 */
    private void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // With no pager or no adapter, the row stays empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof PagerAdapterEx) {
                tab = ((PagerAdapterEx) adapter).getTabView(i);
            } else {
                TextView text = new TextView(getContext());
                text.setGravity(android.view.Gravity.CENTER);
                text.setText(adapter.getPageTitle(i));
                tab = text;
            }
            final int index = i;
            // Any click listener the adapter put on its tab view is replaced by this one.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Each tab gets the mItemWidth in effect at the moment it is added.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Selects the pager's current page so the highlight matches after a rebuild.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    /** 清除标签 */
    void clear() {
        mTabLayout.removeAllViews();
        // Reset to 0, so onDraw finds no tab or the first one once new tabs arrive.
        mSelected = 0;
        invalidate();
    }

    private void setCurrentItem(int position) {
        mSelected = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // setSelected lets tab views with state-based drawables or colours show their selected
            // look.
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        View tab = mTabLayout.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with 80 px tabs in a 360 px view, a tab at left 400 scrolls to 400
            // - 140 = 260. max keeps the scroll from going negative.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - mItemWidth) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabLayout.getChildAt(mSelected);
        if (tab != null) {
            // The underline spans the full tab width, mLineHeight high, along the bottom edge in
            // scroll coordinates.
            canvas.drawRect(tab.getLeft(), getHeight() - mLineHeight, tab.getRight(), getHeight(), mLinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
