/*
 * Shows one text tab per ViewPager page in a horizontally scrolling strip, sized so a set number
 * of tabs fill the visible width. setupWithViewPager builds the tabs from the adapter's page
 * titles and registers this view as the page-change listener. A tap calls setCurrentItem, and the
 * resulting onPageSelected stores mSelected and runs updateSelection, which recolours the tabs,
 * scrolls the chosen one toward the centre and invalidates, so that onDraw paints the underline
 * beneath it. Tabs are built only in setupWithViewPager, so pages added later get no tab until it
 * is called again.
 */
package com.garvizo.zyb.view.tablayout;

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
 * 与 ViewPager 联动的标签栏：一屏显示 setxTabDisplayNum 个等宽标签（多出的横向滑动），
 * 标签文字取各页标题；点标签翻页，翻页时选中标签用选中色并带下划线。
 */
public class XTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's single child; its TextView children are indexed by page position.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mDisplayNum = 4;
    private int mNormalColor = Color.parseColor("#666666");
    private int mSelectedColor = Color.parseColor("#3A73FF");
    /**
     * Index of the selected page; onDraw and updateSelection get a null child and skip their work
     * when it is out of range.
     */
    private int mSelected;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the strip when the tabs are narrower than the view; turning
        // willNotDraw off lets onDraw run for the underline.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorPaint.setColor(mSelectedColor);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** How many tabs share the visible width. */
    public void setxTabDisplayNum(int num) {
        // At least 1, because resizeTabs divides the width by it.
        mDisplayNum = Math.max(1, num);
        resizeTabs(getWidth());
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        mIndicatorPaint.setColor(selectedColor);
        updateSelection();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the old pager so it no longer drives the selection here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // The strip is emptied even when the new pager or its adapter is null, which leaves no
        // tabs.
        mTabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a tap goes to whichever pager is attached at that
                    // moment.
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 is a placeholder until resizeTabs sets the real width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The listener isn't called for the page already showing, so the initial selection is read
        // directly.
        mSelected = viewPager.getCurrentItem();
        resizeTabs(getWidth());
        updateSelection();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted so the layout-param changes happen after the current layout pass instead of
            // inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    resizeTabs(getWidth());
                }
            });
        }
    }

    private void resizeTabs(int width) {
        // Before the first layout the width is 0 and each tab falls back to 80dp; otherwise
        // integer division applies, e.g. 1081 px over 4 tabs gives 270 each.
        int tabWidth = width > 0 ? width / mDisplayNum : dp(80);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.width = tabWidth;
            tab.setLayoutParams(lp);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            tab.setTextColor(i == mSelected ? mSelectedColor : mNormalColor);
            tab.setSelected(i == mSelected);
        }
        final View selected = mTabStrip.getChildAt(mSelected);
        if (selected != null) {
            // Posted so the scroll uses child positions after any pending layout.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a 270 px tab at left 810 in a 1080 px view scrolls to 810 -
                    // 405 = 405. The value is clamped at 0 for the first tabs.
                    smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = mTabStrip.getChildAt(mSelected);
        if (selected != null) {
            // An underline 2dp high along the bottom edge, inset 12dp from each side of the
            // selected tab.
            canvas.drawRect(selected.getLeft() + dp(12), getHeight() - dp(2),
                    selected.getRight() - dp(12), getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12dp at density 2.625 is
        // 31.5, which becomes 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Left empty, so the underline jumps on selection rather than following the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        updateSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
