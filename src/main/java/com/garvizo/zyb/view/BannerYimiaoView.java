/*
 * Builds a RelativeLayout that inflates a dialog layout with an image and two text views, adjusts
 * the text by a type code, and adds the inflated view at a fixed size, centered horizontally at
 * the top. The constructor stores its arguments and then calls init(), which reads type and url,
 * so both must be set before init runs. getView returns the inflated content.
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
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.Global;
import com.garvizo.zyb.R;

//弹出疫苗接种广告界面
public class BannerYimiaoView extends RelativeLayout {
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
    private TextView tv_2;
    ImageView img_1;
    private TextView tv_3;
    private String type;

    /**
     * The returned view is already a child of this layout, so it must be removed from here before
     * being added to another parent.
     */
    public View getView() {
        return mMainView;
    }

    // 构造函数
    public BannerYimiaoView(Context context, String url, String linkUrl, String type) {
        super(context, null);
        this.context = context;
        this.url = url;
        this.linkUrl = linkUrl;
        // type must be non-null because init calls equals on it.
        this.type = type;
        init();
    }

    // 初始化
    private void init() {
        // Inflated with a null root, so the root's own layout attributes are not applied; the
        // params built below go to addView instead.
        mMainView = LayoutInflater.from(context).inflate(R.layout.carouse_yimiao_dialog, null);
        ry_1 = (RelativeLayout) mMainView.findViewById(R.id.ry_1);
        ly_1 = (LinearLayout) mMainView.findViewById(R.id.ly_1);
        img_1 = (ImageView) mMainView.findViewById(R.id.img_1);
        tv_3 = (TextView) mMainView.findViewById(R.id.tv_3);
        tv_2 = (TextView) mMainView.findViewById(R.id.tv_2);

        // Only the exact string "0" hides tv_3 and replaces tv_2's text with a fixed message; any
        // other value leaves both as the layout defines them.
        if (type.equals("0")) {
            tv_3.setVisibility(View.GONE);
            tv_2.setText("恭喜您，您宝宝的接种单位已设置为");
        }

        // The url is passed to ImageLoader with no null check, whatever its value.
        ImageLoader.getInstance(context).DisplayImage(url, img_1,
                R.drawable.hospatal_hot_icon, false);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Height is 290 here, so this view is 10 units shorter than the other banner views, which
        // use 300.
        layoutParams.height = Global.dp2px(getContext(), 290);
        layoutParams.width = Global.dp2px(getContext(), 270);


        addView(mMainView, layoutParams);
    }
}
