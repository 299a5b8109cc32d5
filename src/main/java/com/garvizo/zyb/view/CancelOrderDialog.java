/*
 * Confirmation dialog asking whether to cancel an order. The constructor shows an AlertDialog,
 * swaps in the dialog_my_alert layout, wires its views through ViewHolder and sets the window to
 * nine tenths of screen width. Cancel dismisses the dialog; OK does nothing until
 * setOnPositiveListener replaces its listener.
 */
package com.garvizo.zyb.view;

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
	public TextView title_tv;
	public TextView messge_tv;
	public View view_line;
	public Button btn_cancel;
	public Button btn_ok;
	private int width = 0;
	private AlertDialog dialog;
	public View rootView;
	private Activity activity;

	public CancelOrderDialog(Activity m_activity) {
		activity = m_activity;
		dialog = new AlertDialog.Builder(m_activity).create();
		dialog.setView(LayoutInflater.from(m_activity).inflate(
				R.layout.dialog_my_alert, null));
		// Shown first so the window exists; setContentView then replaces its content, and
		// ViewHolder looks views up in that layout.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_my_alert);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Divides before multiplying, so a 1085 px screen gives 108 * 9 = 972 px.
		width = screenWidth / 10 * 9;

		ViewHolder(dialog);
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		lp.width = width;
		// Set after show so it applies to the displayed window.
		dialog.getWindow().setAttributes(lp);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		btn_ok.setOnClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void ViewHolder(AlertDialog rootView) {
		title_tv = (TextView) rootView.findViewById(R.id.title_tv);
		messge_tv = (TextView) rootView.findViewById(R.id.messge_tv);
		view_line = (View) rootView.findViewById(R.id.view_line);
		btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
		btn_ok.setText("确认");
		btn_cancel.setText("取消");
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Empty listener; OK has no effect until setOnPositiveListener is called.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		messge_tv.setText("是否确定取消订单？");
		title_tv.setVisibility(View.GONE);
		btn_cancel.setVisibility(View.VISIBLE);
	}

}
