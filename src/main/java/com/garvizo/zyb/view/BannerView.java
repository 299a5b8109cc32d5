/*
 * Builds a RelativeLayout that inflates a dialog layout, toggles the ly_1 section by whether an
 * image url was given, and adds the inflated view at a fixed size, centered horizontally at the
 * top. The constructor does all the work through init(), so the view is complete once built;
 * getView returns the inflated content.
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

public class BannerView extends RelativeLayout {
    public static final String TAG = "BannerViewPager";
    private ViewPager vBanner;
    private Context context;
    private String url;
    private String linkUrl;
    private View mMainView;       // 返回的 View 对象

    private LinearLayout lBannerTabs;
    public int bannerViewHeight;

    private int offset = 0;
    private int currIndex = 0;
    private Handler handler = new Handler();
    public int interval_AutoScroll = 6000;

    RelativeLayout ry_1;
    LinearLayout ly_1;
    ImageView img_1;

    /**
     * The returned view is already a child of this layout, so it must be removed from here before
     * being added to another parent.
     */
    public View getView() {
        return mMainView;
    }

    // 构造函数
    public BannerView(Context context, String url, String linkUrl) {
        super(context, null);
        this.context = context;
        this.url = url;
        this.linkUrl = linkUrl;
        init();      // 初始化
    }

    // 初始化
    private void init() {
        // Inflated with a null root, so the root's own layout attributes are not applied; the
        // params built below are given to addView instead.
        mMainView = LayoutInflater.from(context).inflate(R.layout.carouse_dialog, null);
        ry_1 = (RelativeLayout) mMainView.findViewById(R.id.ry_1);
        ly_1 = (LinearLayout) mMainView.findViewById(R.id.ly_1);
        img_1 = (ImageView) mMainView.findViewById(R.id.img_1);
        // A null url keeps ly_1 shown and requests no image; any non-null url, even an empty one,
        // hides ly_1 and passes the url to ImageLoader.
        if (url == null ) {
            ly_1.setVisibility(View.VISIBLE);
        } else {
            ly_1.setVisibility(View.GONE);
            ImageLoader.getInstance(context).DisplayImage(url, img_1,
                    R.drawable.hospatal_hot_icon, false);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // These fixed sizes replace the MATCH_PARENT values passed to the constructor.
        layoutParams.height = Global.dp2px(getContext(), 300);
        layoutParams.width = Global.dp2px(getContext(), 270);

        addView(mMainView, layoutParams);
    }
}
