/*
 * Shows five fixed birth-certificate images in a banner pager. Each image view is inflated from
 * the same item layout, given its drawable, and added in order to a list. The list goes to a
 * ViewPagerAdapter whose page-click listener only logs the clicked position.
 */
package com.garvizo.zyb.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garvizo.imagecycle.BannerViewPager;
import com.garvizo.imagecycle.OnPageClickListener;
import com.garvizo.imagecycle.ViewPagerAdapter;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class CertPacketDetailActivity extends BaseActivity {

    private BannerViewPager bannerViewPager;
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cert_packet_detail);
        ButterKnife.bind(this);

        bannerViewPager = (BannerViewPager) findViewById(R.id.banner);
        // attachToRoot is false, so the pager's layout params are applied but the view is not
        // added; the adapter is left to place it as a page.
        ImageView iv1 = (ImageView) LayoutInflater.from(this)
                .inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv2 = (ImageView) LayoutInflater.from(this)
                .inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv3 = (ImageView) LayoutInflater.from(this)
                .inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv4 = (ImageView) LayoutInflater.from(this)
                .inflate(R.layout.image_banner_item, bannerViewPager, false);
        ImageView iv5 = (ImageView) LayoutInflater.from(this)
                .inflate(R.layout.image_banner_item, bannerViewPager, false);
        iv1.setImageResource(R.drawable.birth_certificate_one);
        iv2.setImageResource(R.drawable.birth_certificate_two);
        iv3.setImageResource(R.drawable.birth_certificate_three);
        iv4.setImageResource(R.drawable.birth_certificate_four);
        iv5.setImageResource(R.drawable.birth_certificate_five);
        // The order in which views are added sets the page positions, from 0 for iv1 to 4 for iv5.
        List<View> mViews = new ArrayList<View>();
        mViews.add(iv1);
        mViews.add(iv2);
        mViews.add(iv3);
        mViews.add(iv4);
        mViews.add(iv5);
        mAdapter = new ViewPagerAdapter(mViews, new OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A click only writes the page index to the debug log; nothing is opened or
                // changed.
                Log.d("cylog", "position:" + position);
            }
        });
        bannerViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getSubActivityName() {
        return getClass().getName();
    }
}
