/*
 * Pages through a list of post pictures, one zoomable TouchImageView per page, loaded by URL
 * through ImageLoader. Tapping a page finishes the host activity. instantiateItem creates and adds
 * each page view and returns it as the page key, and destroyItem removes that same view.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.vo.TopicPic;
import com.garvizo.zyb.view.TouchImageView;

import java.util.List;

/**
 * 帖子图片大图翻页：每页一张可缩放的图片，单击关闭页面。
 */
public class BBSPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private List<TopicPic> mPics;

    public BBSPagerAdapter(Activity activity, List<TopicPic> pics) {
        mActivity = activity;
        mPics = pics;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for one.
        return mPics == null ? 0 : mPics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the whole check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView image = new TouchImageView(mActivity);
        ImageLoader.getInstance(mActivity).DisplayImage(mPics.get(position).getUrl(), image, null, false);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // The image fills the pager; tapping it closes the page instead of zooming.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
}
