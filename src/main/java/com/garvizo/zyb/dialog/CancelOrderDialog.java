/*
 * Shows a fixed confirmation prompt asking whether to cancel an order, sized to nine tenths of the
 * screen width. The constructor creates and immediately shows the AlertDialog, puts the custom
 * layout into its window, binds and pre-fills the views through ViewHolder, and then resizes the
 * window. The caller only supplies the confirm action through setOnPositiveListener and may close
 * the dialog with dismiss.
 */
package com.garvizo.zyb.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvizo.zyb.R;

public class CancelOrderDialog {
    private Activity activity;
    public TextView title_tv;
    public Button btn_cancel;
    public Button btn_ok;
    public TextView messge_tv;
    public View view_line;
    private int width = 0;
    public  View rootView;
    private AlertDialog dialog;

    public CancelOrderDialog(Activity m_activity) {
        this.activity = m_activity;
        dialog=new AlertDialog.Builder(m_activity).create();
        dialog.setView(LayoutInflater.from(m_activity).inflate(R.layout.dialog_my_alert, null));
        dialog.show();
        // The layout is set on the window after show(), which replaces the content the AlertDialog
        // installed while showing, so ViewHolder finds its views in this layout.
        dialog.getWindow().setContentView(R.layout.dialog_my_alert);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width1 = dm.widthPixels;  //获取屏幕分辨率宽度
        int heightPixels = dm.heightPixels;

        // Division happens first on integers. A 1080-pixel screen gives 1080/10*9 = 972, and 1085
        // also gives 972, because 1085/10 truncates to 108.
        width=width1 /10*9;
        ViewHolder(dialog);
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();

        // Only the width is changed; the height keeps whatever the window already had.
        params.width = width;
        dialog.getWindow().setAttributes(params);
    }


    public void setOnPositiveListener(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void ViewHolder(AlertDialog rootView) {
        title_tv= (TextView)rootView.findViewById(R.id.title_tv);
        messge_tv= (TextView)rootView.findViewById(R.id.messge_tv);
        view_line= rootView.findViewById(R.id.view_line);
        btn_cancel= (Button)rootView.findViewById(R.id.btn_cancel);

        btn_ok= (Button)rootView.findViewById(R.id.btn_ok);
        btn_ok.setText("确认");
        btn_cancel.setText("取消");
        // Cancel closes the dialog without calling back to the caller.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Placeholder handler; setOnPositiveListener replaces it with the caller's action.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        messge_tv.setText("是否确定取消订单？");
        // With the title hidden, only the message and the two buttons are visible.
        title_tv.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);

    }

}
