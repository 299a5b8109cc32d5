/*
 * Pager adapter over a caller-supplied list of ready-made views. Each page's view also serves as
 * its key object, and page clicks are passed on with their position.
 */
package com.garvizo.imagecycle;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播页适配器：页面视图由调用方提供，这里负责加入容器并转发点击。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final OnPageClickListener listener;

    public ViewPagerAdapter(List<View> views, OnPageClickListener listener) {
        this.views = views;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Keys are compared by identity, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = views.get(position);
        // A view that already has a parent is not added again, since addView would throw
        // IllegalStateException.
        if (view.getParent() == null) {
            container.addView(view);
        }
        // The click handler is set again on each instantiation with the current position. A null
        // listener makes clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageClick(v, position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
