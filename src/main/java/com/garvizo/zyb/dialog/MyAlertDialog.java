/*
 * Builds a message dialog from a fixed layout with an OK button, an optional title and an optional
 * cancel button, and exposes setters for the two button listeners. The message is always set;
 * other null arguments keep the layout's defaults.
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvizo.zyb.R;

public class MyAlertDialog extends Dialog {
    private Button btnOk;//确定按钮
    private TextView messgeTv;//提示内容
    private TextView titleTv;
    private Button btnCancel;

    /**
     *
     * @param context
     * @param cancel true:显示取消button
     * @param okName 确定字符串
     * @param cancelName 取消字符串,为null时不显示取消button
     * @param title 标题
     * @param messge 提示内容
     */
    public MyAlertDialog(Context context, boolean cancel,String okName, String cancelName, String title, String messge) {
        super(context, R.style.ThemeIOSDialog);
        setCustomDialog(cancel,okName, cancelName, title, messge);
    }

    private void setCustomDialog(boolean cancel, String okName, String cancelName, String title, String messge) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_alert, null);
        btnOk = (Button) mView.findViewById(R.id.btn_ok);
        btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        titleTv = (TextView) mView.findViewById(R.id.title_tv);
        messgeTv = (TextView) mView.findViewById(R.id.messge_tv);

        messgeTv.setText(messge);

        // A null title leaves the title view as the layout sets it.
        if(title != null){
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        // cancelName is checked afterwards and wins: cancel true with a null cancelName still ends
        // hidden, and cancel false with a name leaves the layout's visibility.
        if(cancel){
            btnCancel.setVisibility(View.VISIBLE);
        }


        if(okName != null){
            btnOk.setText(okName);
        }
        if(cancelName != null){
            btnCancel.setText(cancelName);
        }else{
            btnCancel.setVisibility(View.GONE);
        }


        super.setContentView(mView);
    }

    /**
     * 确定按钮监听
     * @param listener
     */
    public void setOnPositiveListener(View.OnClickListener listener) {

        // The dialog sets no listener of its own, so closing on click is up to the given listener.
        btnOk.setOnClickListener(listener);
    }

    /**
     * 取消按钮监听
     * @param listener
     */
    public void setOnNegativeListener(View.OnClickListener listener) {

        btnCancel.setOnClickListener(listener);
    }

}
