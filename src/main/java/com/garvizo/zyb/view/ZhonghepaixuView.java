/*
 * Builds a sort-option row: it inflates a layout with a label and an icon, sets the label to the
 * given text, and keeps the caller's position in mpost. Callers read the inflated layout through
 * getView, since it is not added to this LinearLayout, and can change the icon through the public
 * img_zhonghe field.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.zyb.R;

public class ZhonghepaixuView extends LinearLayout {

    private Activity activity;
    private Dialog dialog;
    private View mMainView;
    public TextView tv_zhonghe_view;
    public ImageView img_zhonghe;
    int mpost;
    String text;

    public ZhonghepaixuView(Activity localActivity, String text, int mpost) {
        super(localActivity, null);
        this.activity = localActivity;
        this.activity = localActivity;
        this.mpost = mpost;
        this.text = text;
        initView(localActivity);
    }

    public int getMpost(){
        return mpost;
    }
    public View getView(){
        return mMainView;
    }

    protected void initView(Activity localActivity) {
        mMainView = LayoutInflater.from(localActivity).inflate(R.layout.paixu_view, null);
        ViewHolder(mMainView);
        tv_zhonghe_view.setText(text);
    }
    /**
     * Called from initView before the label is set, since it assigns tv_zhonghe_view.
     */
    public void ViewHolder(View localView){
        tv_zhonghe_view= (TextView) localView.findViewById(R.id.tv_zhonghe_view);
        img_zhonghe= (ImageView) localView.findViewById(R.id.img_zhonghe);
    }
}
