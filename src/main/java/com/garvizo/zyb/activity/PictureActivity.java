/*
 * Full-screen image viewer that pages through the TopicPic list passed in the "img_urls" extra,
 * opening at the "currIndex" position. A ViewPager with BBSPagerAdapter renders the pages, a
 * listener keeps currIndex in step with the selected page, and a zoom-out transformer shrinks
 * neighbouring pages.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.garvizo.vo.TopicPic;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BBSPagerAdapter;
import com.garvizo.zyb.view.TouchImageView;

import java.util.List;

public class PictureActivity extends BaseActivity
{
	
	private TouchImageView mTouchImageView;
	private List<TopicPic> mPhotoUrls;
	private ViewPager mViewPager;
	private BBSPagerAdapter mAdapter;
	private int currIndex = 0; // 当前页卡编号

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		mPhotoUrls = (List<TopicPic>) getIntent().getSerializableExtra("img_urls");
		currIndex = getIntent().getIntExtra("currIndex", 0);

		mViewPager = (ViewPager) findViewById(R.id.tongcheng_viewpager);
		mAdapter = new BBSPagerAdapter(this, mPhotoUrls);
		// The pager is configured only when the list has items; a null or empty list leaves it
		// without an adapter.
		if(mPhotoUrls != null && mPhotoUrls.size() != 0)
		{
			// The offscreen limit equals the list size, so every page stays attached once it has
			// been created.
			mViewPager.setOffscreenPageLimit(mPhotoUrls.size());
			mViewPager.setAdapter(mAdapter);
			mViewPager.setCurrentItem(currIndex, true);
			mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		}
	}

	@Override
	protected String getSubActivityName()
	{
		return null;
	}

	@Override
	protected void refreshData()
	{

	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			currIndex = arg0;
		}
	}

	/**
	 * position is 0 for the centred page and ±1 for a page one slot away. At 0.5 the scale is 0.85
	 * + 0.15 × 0.5 = 0.925, and pages with position above 1 are fixed at 0.85.
	 */
	private class ZoomOutPageTransformer implements ViewPager.PageTransformer
	{
		private static final float MIN_SCALE = 0.85f;
		private static final float MAX_SCALE = 1f;

		@Override
		public void transformPage(View page, float position)
		{

			if(position <= MAX_SCALE)
			{
				float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
				page.setScaleX(scaleFactor);
				if(position > 0)
				{
					// Right-hand pages are nudged left and left-hand pages nudged right by twice
					// the scale factor, under 2 pixels.
					page.setTranslationX(-scaleFactor * 2);
				}
				else if(position < 0)
				{
					page.setTranslationX(scaleFactor * 2);
				}
				page.setScaleY(scaleFactor);
			}
			else
			{
				page.setScaleX(MIN_SCALE);
				page.setScaleY(MIN_SCALE);
			}

		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Swaps the default exit animation for fade-in plus push-up-out, applied right after the
		// finish that super.onBackPressed() triggers.
		overridePendingTransition(android.R.anim.fade_in, R.anim.push_up_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
		// Back finishes the activity here, and super.onKeyDown still runs afterwards.
		case KeyEvent.KEYCODE_BACK:// 返回键

			finish();
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
