/*
 * Shows a BannerView built from an image url and a link, with a close button laid over it. Every
 * view is created in onCreate, which runs when the dialog is first shown. Tapping the banner opens
 * linkUrl in the app's web view when it is non-empty and then dismisses; the close button only
 * dismisses.
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.util.Global;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselDialog extends Dialog  {

    Activity context;
    private String url;
    private TextView tv_no;
    private TextView tv_ok;
    private LinearLayout linCancel;
    private String linkUrl;
    private String resultType;
    private String tel = null;
    public CarouselDialog(Activity context ,String url,String linkUrl){
        super(context,R.style.dialog);
        this.context=context;
        this.url=url;
        this.linkUrl=linkUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog);
        List<String> list=new ArrayList<>();
        // url and linkUrl are handed to the banner view, which decides what it displays.
        BannerView bannerViewPager =  new BannerView(context,url,linkUrl);

        Button currentBt = new Button(getContext());

        currentBt.setBackgroundResource(R.mipmap.close_btn);

        // The close button is a 30dp square, converted to pixels for the current screen density
        // through Global.dp2px.
        RelativeLayout.LayoutParams paramsImageBottom1 =
                new RelativeLayout.LayoutParams(Global.dp2px(getContext(), 30), Global.dp2px(getContext(),30));

        paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // Horizontal centering plus a 320dp top margin places the button well below the top of the
        // banner view, with 50dp kept clear on each side.
        paramsImageBottom1.setMargins(Global.dp2px(getContext(), 50), Global.dp2px(getContext(),320),
                Global.dp2px(getContext(), 50), 0);
        bannerViewPager.addView(currentBt,paramsImageBottom1);

        currentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarouselDialog.this.dismiss();
            }
        });
        bannerViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty linkUrl skips navigation but still dismisses. A null linkUrl makes
                    // equals throw; the catch swallows that exception, so dismiss is skipped and
                    // the dialog stays open.
                    if(!linkUrl.equals("")){
                        ActivityBuilder.startWebViewActivity(getContext(), linkUrl,"");
                    }
                    CarouselDialog.this.dismiss();
                }catch (Exception e){

                }
            }
        });
        // Making the banner the window content replaces any layout the dialog style would provide.
        window.setContentView(bannerViewPager);



    }

    public interface OnClickDriveListener {
        void onClickOK();

        void onClickNo();
    }
}
