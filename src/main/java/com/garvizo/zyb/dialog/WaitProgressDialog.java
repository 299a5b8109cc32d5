/*
 * A wait dialog built in code, with no layout file: a vertical, centered, mostly opaque black
 * panel holding an image from animRes above a white message line. A frame-animation drawable is
 * started at once. closeDialog lets callers dismiss without their own null or showing checks.
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.util.Global;
import com.garvizo.zyb.R;

/**
 * 等待框：一个动画图片加一行提示文字。
 */
public class WaitProgressDialog extends Dialog {

    public WaitProgressDialog(Context context, String message, int animRes) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp is converted to pixels through Global.dp2px and used on all four sides.
        int padding = Global.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        layout.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(context);
        Drawable drawable = context.getResources().getDrawable(animRes);
        image.setImageDrawable(drawable);
        // Only an AnimationDrawable is started; any other drawable is shown still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        layout.addView(image);
        layout.addView(text);
        setContentView(layout);
    }

    /** 正在显示时关闭，可以传 null */
    public static void closeDialog(WaitProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
