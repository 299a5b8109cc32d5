/*
 * ViewPager that pages itself forward on a timer, which runs only while the view is attached to a
 * window.
 */
package com.garvizo.imagecycle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：显示在窗口上时每隔 interval 毫秒翻到下一页，最后一页后回到第一页。
 */
public class BannerViewPager extends ViewPager {

    private static final long interval = 5000;

    /**
     * The runnable always schedules itself again, even with fewer than two pages. A page list that
     * grows later therefore starts to rotate without a restart.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps to the start: with 3 pages, item 2 moves to item 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callbacks are removed before the view is detached, so the timer loop does not keep
        // the view posting while it is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
