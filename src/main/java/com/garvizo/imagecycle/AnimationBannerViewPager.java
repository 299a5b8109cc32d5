/*
 * ViewPager that fades and shrinks pages as they move away from the centre, and tells a host which
 * page to animate each time a page is selected.
 */
package com.garvizo.imagecycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 动画页的 ViewPager：翻页时淡入并缩放，每翻到一页就让宿主开始该页的动画。
 */
public class AnimationBannerViewPager extends ViewPager {

    /**
     * 宿主页面：开始第 page 页的动画
     */
    public interface AnimationHost {
        void startAnimation(int page);
    }

    public AnimationBannerViewPager(Context context) {
        super(context);
    }

    public AnimationBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置页面，并在翻页（以及第一页显示）时调用 host.startAnimation(页码)
     */
    public void setAdapter(PagerAdapter adapter, final AnimationHost host) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the centred page and ±1 for a page one full width away, and it
                // is clamped to 1. For example, 0.4 gives alpha 0.8 and scale 0.94, while 1 or
                // more gives alpha 0.5 and scale 0.85.
                float offset = Math.min(1f, Math.abs(position));
                page.setAlpha(1f - offset * 0.5f);
                float scale = 1f - offset * 0.15f;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        setAdapter(adapter);
        // Each call adds one more listener, so calling this twice would start each animation
        // twice.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                host.startAnimation(position);
            }
        });
        // onPageSelected does not fire for the page that is already showing, so the host is called
        // directly for the current item.
        host.startAnimation(getCurrentItem());
    }
}
