/*
 * Displays a BannerView for the given image url and link with a close button over it, and leaves
 * the banner's tap action to the caller. onCreate builds the banner when the dialog is first
 * shown. onClick, which attaches the caller's listener to that banner, therefore has effect only
 * after show().
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.util.Global;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselNewDialog extends Dialog  {

     Context context;
    BannerView bannerViewPager;
    private String url;
    private TextView tv_no;
    private TextView tv_ok;
    private LinearLayout linCancel;
    private String linkUrl;
    private String resultType;
    private String tel = null;
    public CarouselNewDialog(Activity context , String url, String linkUrl){
        super(context,R.style.dialog);
        this.context=context;
        this.url=url;
        this.resultType=resultType;
        this.linkUrl=linkUrl;
    }

    /**
     * Sets the caller's listener on the banner. The close button keeps its own dismiss handler
     * because it is a separate view.
     */
    public void onClick(View.OnClickListener listener) {
        bannerViewPager.setOnClickListener(listener);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog);
        List<String> list=new ArrayList<>();

        // Created in onCreate, so bannerViewPager has no value until the dialog has been shown
        // once.
        bannerViewPager =  new BannerView(context,url,linkUrl);

        Button currentBt = new Button(getContext());

        currentBt.setBackgroundResource(R.mipmap.close_btn);

        RelativeLayout.LayoutParams paramsImageBottom1 =
                new RelativeLayout.LayoutParams(Global.dp2px(getContext(), 30), Global.dp2px(getContext(),30));

        paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The close button is a 30dp square, centered horizontally with a 310dp top margin and
        // 50dp side margins.
        paramsImageBottom1.setMargins(Global.dp2px(getContext(), 50), Global.dp2px(getContext(),310),
                Global.dp2px(getContext(), 50), 0);
        bannerViewPager.addView(currentBt,paramsImageBottom1);

        currentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarouselNewDialog.this.dismiss();
            }
        });


        // The banner, carrying the close button, replaces the window content.
        window.setContentView(bannerViewPager);



    }

    public interface OnClickDriveListener {
        void onClickOK();

        void onClickNo();
    }
}
