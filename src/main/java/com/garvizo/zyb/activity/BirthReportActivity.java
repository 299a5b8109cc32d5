/*
 * Sets up a swipeable banner of fifteen pages, each inflated from the same item layout, whose
 * inner image view carries an AnimationDrawable background. onCreate inflates the pages, collects
 * their animations and starts all fifteen in one posted task. It then hands the page list to a
 * ViewPagerAdapter whose click listener only logs the position, and passes the activity to the
 * banner as its AnimationHost. Two helpers build a looping AnimationDrawable from resource ids
 * using reduced-memory bitmaps, and a third stops such a drawable, recycles its bitmap frames and
 * drops its callbacks.
 */
package com.garvizo.zyb.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.imagecycle.AnimationBannerViewPager;
import com.garvizo.imagecycle.OnPageClickListener;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BirthReportActivity extends BaseActivity implements AnimationBannerViewPager.AnimationHost {

    /**
     * imageN holds the inner view of page N and mAnimationN its background animation, while ivN is
     * the root view of that page in the banner.
     */
    private LinearLayout image0;
    private AnimationDrawable mAnimation0;
    private LinearLayout image1;
    private AnimationDrawable mAnimation1;
    private LinearLayout image2;
    private AnimationDrawable mAnimation2;
    private LinearLayout image3;
    private AnimationDrawable mAnimation3;
    private LinearLayout image4;
    private AnimationDrawable mAnimation4;
    private LinearLayout image5;
    private AnimationDrawable mAnimation5;
    private LinearLayout image6;
    private AnimationDrawable mAnimation6;
    private LinearLayout image7;
    private AnimationDrawable mAnimation7;
    private LinearLayout image8;
    private AnimationDrawable mAnimation8;
    private LinearLayout image9;
    private AnimationDrawable mAnimation9;
    private LinearLayout image10;
    private AnimationDrawable mAnimation10;
    private LinearLayout image11;
    private AnimationDrawable mAnimation11;
    private LinearLayout image12;
    private AnimationDrawable mAnimation12;
    private LinearLayout image13;
    private AnimationDrawable mAnimation13;
    private LinearLayout image14;
    private AnimationDrawable mAnimation14;
    private AnimationDrawable mAnimation15;
    private TextView text;
    private ViewPagerAdapter mAdapter;
    private LinearLayout iv0;
    private LinearLayout iv1;
    private LinearLayout iv2;
    private LinearLayout iv3;
    private LinearLayout iv4;
    private LinearLayout iv5;
    private LinearLayout iv6;
    private LinearLayout iv7;
    private LinearLayout iv8;
    private LinearLayout iv9;
    private LinearLayout iv10;
    private LinearLayout iv11;
    private LinearLayout iv12;
    private LinearLayout iv13;
    private LinearLayout iv14;
    private AnimationBannerViewPager animationBannerViewPager;

    @Override
    protected String getSubActivityName() {
        // Returns the full class name, "com.garvizo.zyb.activity.BirthReportActivity".
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_report);
        ButterKnife.bind(this);
        animationBannerViewPager = (AnimationBannerViewPager) this.findViewById(R.id.banner);

        // Each page is inflated with the banner as parent but attachToRoot false, so the parent
        // supplies layout parameters while the page itself is not added to it here.
        iv0 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv7 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv8 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv9 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv10 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv11 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv12 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv13 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        iv14 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.animation_banner_item, animationBannerViewPager, false);
        // mViews lists the pages in order iv0 to iv14 and is the list the adapter receives; adding
        // a page means inflating it, adding it here and wiring its image view and animation below.
        final ArrayList<View> mViews = new ArrayList<>();
        mViews.add(iv0);
        mViews.add(iv1);
        mViews.add(iv2);
        mViews.add(iv3);
        mViews.add(iv4);
        mViews.add(iv5);
        mViews.add(iv6);
        mViews.add(iv7);
        mViews.add(iv8);
        mViews.add(iv9);
        mViews.add(iv10);
        mViews.add(iv11);
        mViews.add(iv12);
        mViews.add(iv13);
        mViews.add(iv14);
        // Each id lookup is scoped to one page's root, so the fifteen views with id image are
        // distinct even though they share one id.
        image0 = (LinearLayout) iv0.findViewById(R.id.image);
        image1 = (LinearLayout) iv1.findViewById(R.id.image);
        image2 = (LinearLayout) iv2.findViewById(R.id.image);
        image3 = (LinearLayout) iv3.findViewById(R.id.image);
        image4 = (LinearLayout) iv4.findViewById(R.id.image);
        image5 = (LinearLayout) iv5.findViewById(R.id.image);
        image6 = (LinearLayout) iv6.findViewById(R.id.image);
        image7 = (LinearLayout) iv7.findViewById(R.id.image);
        image8 = (LinearLayout) iv8.findViewById(R.id.image);
        image9 = (LinearLayout) iv9.findViewById(R.id.image);
        image10 = (LinearLayout) iv10.findViewById(R.id.image);
        image11 = (LinearLayout) iv11.findViewById(R.id.image);
        image12 = (LinearLayout) iv12.findViewById(R.id.image);
        image13 = (LinearLayout) iv13.findViewById(R.id.image);
        image14 = (LinearLayout) iv14.findViewById(R.id.image);
        // Each page's animation is the animated background of its image view.
        mAnimation0 = (AnimationDrawable) image0.getBackground();
        // Each cast throws ClassCastException if the item layout's image background is not an
        // animation-list drawable, so the layout must keep that background.
        mAnimation1 = (AnimationDrawable) image1.getBackground();
        mAnimation2 = (AnimationDrawable) image2.getBackground();
        mAnimation3 = (AnimationDrawable) image3.getBackground();
        mAnimation4 = (AnimationDrawable) image4.getBackground();
        mAnimation5 = (AnimationDrawable) image5.getBackground();
        mAnimation6 = (AnimationDrawable) image6.getBackground();
        mAnimation7 = (AnimationDrawable) image7.getBackground();
        mAnimation8 = (AnimationDrawable) image8.getBackground();
        mAnimation9 = (AnimationDrawable) image9.getBackground();
        mAnimation10 = (AnimationDrawable) image10.getBackground();
        mAnimation11 = (AnimationDrawable) image11.getBackground();
        mAnimation12 = (AnimationDrawable) image12.getBackground();
        mAnimation13 = (AnimationDrawable) image13.getBackground();
        mAnimation14 = (AnimationDrawable) image14.getBackground();
        // The starts are posted instead of called directly because an AnimationDrawable started
        // inside onCreate, before its view is attached to a window, may not run; posting on iv0
        // defers all fifteen to a later pass of the main-thread queue.
        iv0.post(new Runnable() {
            @Override
            public void run() {
                mAnimation0.start();
                mAnimation1.start();
                mAnimation2.start();
                mAnimation3.start();
                mAnimation4.start();
                mAnimation5.start();
                mAnimation6.start();
                mAnimation7.start();
                mAnimation8.start();
                mAnimation9.start();
                mAnimation10.start();
                mAnimation11.start();
                mAnimation12.start();
                mAnimation13.start();
                mAnimation14.start();
            }
        });
        // The listener only writes the clicked position to the log under tag cylog.
        mAdapter = new ViewPagerAdapter(mViews, new OnPageClickListener() {
            @Override
            public void onPageClick(View v, int position) {
                Log.d("cylog", "position:" + position);
            }
        });
        // Passing this registers the activity as the banner's AnimationHost, whose startAnimation
        // callback takes a page number.
        animationBannerViewPager.setAdapter(mAdapter, this);
        mAdapter.notifyDataSetChanged();
    }


    public void startAnimation(int page) {
    }


    @OnClick({})
    public void OnClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Releases an AnimationDrawable, and a null argument does nothing. Besides stopping and
     * recycling, it clears each frame's callback and then the drawable's own, so nothing keeps a
     * reference back to a view. After this call the drawable must not be drawn again, because
     * recycled bitmaps cannot be drawn.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawables) {
        if (animationDrawables != null) {
            // If any animation is running, stop it first.
            animationDrawables.stop();
            // Recycle the bitmaps of all frames.
            for (int i = 0; i < animationDrawables.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawables.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                // Frames that are not BitmapDrawables are not recycled, but their callback is
                // still cleared.
                frame.setCallback(null);
            }
            animationDrawables.setCallback(null);
        }

    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // Decodes with RGB_565, which uses two bytes per pixel instead of four for ARGB_8888, so a
        // 200x100 image takes 40,000 bytes instead of 80,000 at the cost of any alpha channel;
        // inPurgeable and inInputShareable are deprecated flags that newer Android versions
        // ignore.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally, so it is released even if decoding throws. A failed
        // close is only logged and the decoded bitmap is still returned, while decodeStream
        // returns null when the data cannot be decoded.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w("cylog", "close failed", e);
            }
        }
    }

    /**
     * Builds a looping animation with page frames, reading resources image[0] to image[page-1].
     * image must hold at least page ids or an ArrayIndexOutOfBoundsException is thrown, and page 0
     * gives an animation with no frames. duration is how long each frame is shown in milliseconds,
     * so page 4 with duration 125 makes one cycle last 500 ms.
     */
    public AnimationDrawable getAnimationDrawable(int[] image, final int page, final int duration) {
        //读取每一帧的bitmap
        Bitmap[] pictures = new Bitmap[page];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = readBitMap(this, image[i]);
        }

        //动画控件
        AnimationDrawable animation = new AnimationDrawable();
        //将bitmap放到drawable
        for (int i = 0; i < pictures.length; i++) {
            // This constructor takes no Resources argument, so the drawable does not get the
            // screen's target density.
            animation.addFrame(new BitmapDrawable(pictures[i]), duration);
        }
        // setOneShot(false) makes the frames repeat until stop is called.
        animation.setOneShot(false);
        return animation;
    }

}
