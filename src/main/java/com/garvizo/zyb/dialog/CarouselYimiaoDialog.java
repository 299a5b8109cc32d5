/*
 * Shows a BannerYimiaoView with a caption and either a cancel/confirm pair or a single button,
 * depending on type. onCreate runs on first show. It builds the banner, sets the caption, finds
 * the three buttons and, for type "0", hides the pair and shows btn_o1. The caller then wires
 * actions through one of the two onClick overloads, after show(), since the button fields are
 * assigned only in onCreate.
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
import com.garvizo.zyb.view.BannerYimiaoView;

import java.util.ArrayList;
import java.util.List;

public class CarouselYimiaoDialog extends Dialog  {

     Context context;
    BannerYimiaoView bannerViewPager;
    private String url;
    private Button btn_o1;
    private Button btn_ok;
    private Button btn_cancel;
    private TextView tv_ok;
    private LinearLayout linCancel;
    private String linkUrl;
    /**
     * Caption that onCreate writes into tv_1.
     */
    private String text;
    /**
     * "0" selects the single-button form; any other value leaves button visibility as the layout
     * defines it.
     */
    private String type;
    private TextView tv_1;
    private String tel = null;
    public CarouselYimiaoDialog(Activity context , String url, String text, String type){
        super(context,R.style.dialog);
        this.context=context;
        this.url=url;
        this.type=type;
        this.text=text;
    }

    /**
     * Two-button form: sets both labels and both handlers. It fits any type other than "0", where
     * btn_cancel and btn_ok stay visible.
     */
    public void onClick(String cancel, String ok, View.OnClickListener listener_cancel, View.OnClickListener listener_ok) {
        btn_cancel.setText(cancel);
        btn_ok.setText(ok);
        btn_cancel.setOnClickListener(listener_cancel);
        btn_ok.setOnClickListener(listener_ok);
    }

    /**
     * Single-button form for type "0", where btn_o1 is the only visible action.
     */
    public void onClick( View.OnClickListener listener_ok) {


        btn_o1.setOnClickListener(listener_ok);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialog);
        List<String> list=new ArrayList<>();

        // type goes to the banner view as well as steering the button visibility below.
        bannerViewPager =  new BannerYimiaoView(context,url,linkUrl,type);

        Button currentBt = new Button(getContext());

        currentBt.setBackgroundResource(R.mipmap.close_btn);

        RelativeLayout.LayoutParams paramsImageBottom1 =
                new RelativeLayout.LayoutParams(Global.dp2px(getContext(), 30), Global.dp2px(getContext(),30));

        paramsImageBottom1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // The close button is a 30dp square, centered horizontally, 310dp from the top of the
        // banner.
        paramsImageBottom1.setMargins(Global.dp2px(getContext(), 50), Global.dp2px(getContext(),310),
                Global.dp2px(getContext(), 50), 0);
        bannerViewPager.addView(currentBt,paramsImageBottom1);

        currentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarouselYimiaoDialog.this.dismiss();
            }
        });
        btn_cancel = (Button) bannerViewPager.findViewById(R.id.btn_cancel);
        tv_1 = (TextView) bannerViewPager.findViewById(R.id.tv_1);
        tv_1.setText(text);
        btn_ok = (Button) bannerViewPager.findViewById(R.id.btn_ok);
        btn_o1 = (Button) bannerViewPager.findViewById(R.id.btn_o1);
        // For type "0" the pair is set to GONE, so it takes no space, and btn_o1 is made visible
        // in its place.
        if(type.equals("0")){
            btn_cancel.setVisibility(View.GONE);
           btn_ok.setVisibility(View.GONE);
            btn_o1.setVisibility(View.VISIBLE);
        }
        window.setContentView(bannerViewPager);



    }

    public interface OnClickDriveListener {
        void onClickOK();

        void onClickNo();
    }
}
