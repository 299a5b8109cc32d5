/*
 * Builds a progress dialog in code with the dialog style: a spinner followed by the message in
 * white, on a translucent black bar.
 */
package com.garvizo.transformer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvizo.util.Global;
import com.garvizo.zyb.R;

/**
 * 加载数据时显示的进度框。
 */
public class LoadDataAsyncTaskDialog extends Dialog {

    public LoadDataAsyncTaskDialog(Context context, String message) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The same padding surrounds the bar and also separates the text from the spinner.
        int padding = Global.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        // Alpha 0xCC is 204 of 255, which makes the black background 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(new ProgressBar(context));
        layout.addView(text);
        setContentView(layout);
    }
}
