/*
 * Shows a BannerNameView with a close button over it and exposes the banner's own cancel and
 * confirm buttons to the caller. onCreate runs the first time the dialog is shown. It creates the
 * banner, adds the close button, and looks up btn_cancel and btn_ok. So onClick must be called
 * after show(), because before that both button fields are unassigned.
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
import com.garvizo.zyb.view.BannerNameView;

import java.util.ArrayList;
import java.util.List;

public class CarouselNameDialog extends Dialog  {

    Context context;
    BannerNameView bannerViewPager;
    private String url;
    private TextView tv_no;
    private TextView tv_ok;
    private Button btn_cancel;
    private Button btn_ok;
    private LinearLayout linCancel;
    private String linkUrl;
    private String resultType;
    private String tel = null;
    public CarouselNameDialog(Activity context){
        super(context,R.style.dialog);
        this.context=context;
        this.url=url;
        this.resultType=resultType;
        this.linkUrl=linkUrl;
    }

    /**
     * Wires the caller's two handlers onto the buttons found in onCreate, the first onto cancel
     * and the second onto confirm.
     */
    public void onClick(View.OnClickListener listener,View.OnClickListener listener_ok) {
        btn_cancel.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener_ok);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog);
        List<String> list=new ArrayList<>();

        // Created anew in onCreate; the button lookups below read from this instance.
        bannerViewPager =  new BannerNameView(context,url,linkUrl);

        Button currentBt = new Button(getContext());

        currentBt.setBackgroundResource(R.mipmap.close_btn);

        RelativeLayout.LayoutParams paramsImageBottom1 =
                new RelativeLayout.LayoutParams(Global.dp2px(getContext(), 30), Global.dp2px(getContext(),30));

        paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // A 310dp top margin with horizontal centering sets the 30dp close button below the top of
        // the banner.
        paramsImageBottom1.setMargins(Global.dp2px(getContext(), 50), Global.dp2px(getContext(),310),
                Global.dp2px(getContext(), 50), 0);
        bannerViewPager.addView(currentBt,paramsImageBottom1);

        currentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarouselNameDialog.this.dismiss();
            }
        });
        // The buttons are looked up inside the banner view, so that view's content must carry the
        // btn_cancel and btn_ok ids.
        btn_cancel = (Button) bannerViewPager.findViewById(R.id.btn_cancel);
        btn_ok = (Button) bannerViewPager.findViewById(R.id.btn_ok);

        // The banner, with the close button added, becomes the whole window content.
        window.setContentView(bannerViewPager);



    }

    public interface OnClickDriveListener {
        void onClickOK();

        void onClickNo();
    }
}
