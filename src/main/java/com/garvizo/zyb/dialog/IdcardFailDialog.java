/*
 * Builds a two-button alert from a fixed layout with an optional title, image and content area. A
 * null argument keeps the layout's default, and the buttons act only through listeners the caller
 * attaches.
 */
package com.garvizo.zyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.zyb.R;

public class IdcardFailDialog extends Dialog {
    private Button btnOk;//确定按钮
    private TextView contentTv;//提示内容
    private TextView titleTv;
    private Button btnCancel;
    private ImageView image;

    public IdcardFailDialog(Context context, String ok, String cancel, String title, String content, Bitmap bitmap) {
        super(context, R.style.ThemeIOSDialog);
        setCustomDialog(ok, cancel, title, content, bitmap);
    }

    private void setCustomDialog(String ok, String cancel, String title, String content, Bitmap bitmap) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_idcard_fail, null);
        btnOk = (Button) mView.findViewById(R.id.btn_ok);
        btnCancel = (Button) mView.findViewById(R.id.btn_cancel);

        // A null content hides the content view; a non-null one leaves that view as the layout
        // defines it.
        if(content == null){
            contentTv = (TextView) mView.findViewById(R.id.content_tv);
            contentTv.setVisibility(View.GONE);
        }

        if(ok != null){
            btnOk.setText(ok);
        }
        if(cancel != null){
            btnCancel.setText(cancel);
        }

        if(title != null){
            titleTv = (TextView) mView.findViewById(R.id.title_tv);
            titleTv.setText(title);
        }
        // Without a bitmap the image view keeps what the layout gives it.
        if(bitmap != null) {
            image = (ImageView) mView.findViewById(R.id.image);
            image.setImageBitmap(bitmap);
        }
        super.setContentView(mView);
    }

    /**
     * 确定按钮监听
     * @param listener
     */
    public void setOnPositiveListener(View.OnClickListener listener) {

        // The dialog attaches no click handling of its own, so the listener must call dismiss if
        // the button should close the dialog.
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
