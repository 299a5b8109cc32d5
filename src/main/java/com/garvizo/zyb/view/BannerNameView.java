/*
 * Wraps one card inflated from carouse_name_dialog that shows an image from url. When url is null
 * the ly_1 block is shown instead. Otherwise ly_1 is hidden, and
 * ImageLoader.getInstance(context).DisplayImage receives url, img_1, R.drawable.hospatal_hot_icon
 * and false. All of this happens in the constructor through init, which adds the card to this
 * RelativeLayout at a fixed size, centred horizontally at the top.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Global;
import com.garvizo.zyb.R;

public class BannerNameView extends RelativeLayout {
    public static final String TAG = "BannerViewPager";
    private ViewPager vBanner;
    private LinearLayout lBannerTabs;
    private View mMainView;

    /**
     * 每个位移
     */
    private int offset = 0;
    /**
     * 当前位置
     */
    private int currIndex = 0;
    private Handler handler = new Handler();

    public int bannerViewHeight;
    /**
     * 自动滚动间隔 ms
     */
    public int interval_AutoScroll = 1000 * 6;
    private Context context;
    private String url;
    private String linkUrl;
    ImageView img_1;
    LinearLayout ly_1;
    RelativeLayout ry_1;

    public BannerNameView(Context context, String url, String linkUrl) {
        super(context, null);
        this.context = context;
        this.url = url;
        this.linkUrl = linkUrl;
        init();
    }

    /**
     * Returns the inner card, which init has already added as a child of this layout, so it must
     * be removed from here before it is attached to another parent.
     */
    public View getView() {
        return mMainView;
    }

    private void init() {
        mMainView = LayoutInflater.from(context).inflate(
                R.layout.carouse_name_dialog, null);

        ry_1 = (RelativeLayout) mMainView.findViewById(R.id.ry_1);
        ly_1 = (LinearLayout) mMainView.findViewById(R.id.ly_1);
        img_1 = (ImageView) mMainView.findViewById(R.id.img_1);

        // Only null is tested, so any non-null url goes to the ImageLoader.
        if (url == null) {


            ly_1.setVisibility(View.VISIBLE);

        } else {

            ly_1.setVisibility(View.GONE);
            ImageLoader imageLoader = ImageLoader.getInstance(context);
            imageLoader.DisplayImage(
                    url, img_1, R.drawable.hospatal_hot_icon, false);

        }
        // The height and width set below replace the FILL_PARENT values, sizing the card through
        // Global.dp2px with 270 wide and 290 high.
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.height=Global.dp2px(getContext(),290);
        params.width=Global.dp2px(getContext(),270);
        addView(mMainView, params);


    }

}
