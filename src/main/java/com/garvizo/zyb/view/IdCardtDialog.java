/*
 * Builds a bottom action sheet from student_class_details_idcard with the same window setup as
 * DanqinActionSheetDialog, but builder() wires no button; click() supplies both actions. builder()
 * has to be called before click, show, dismiss or the setters, because it creates the dialog and
 * the buttons.
 */
package com.garvizo.zyb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garvizo.zyb.R;

public class IdCardtDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	public Button btn_class_banchun,  btn_class_mu;
	private boolean showTitle = false;
	public IdCardtDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public IdCardtDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.student_class_details_idcard, null);
		// 设置Dialog最小宽度为屏幕宽度
		ViewHolder(view);
		view.setMinimumWidth(display.getWidth());

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Left-bottom gravity with zero offsets pins the sheet to the bottom-left corner, and the
		// minimum width set above makes it as wide as the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	/**
	 * Passing null for click_astrict hides btn_class_banchun with GONE, so it also gives up its
	 * space and only btn_class_mu remains. btn_class_mu gets click_other in both cases.
	 */
	public void click(View.OnClickListener click_astrict, View.OnClickListener click_other) {
		if (click_astrict == null) {
			btn_class_banchun.setVisibility(View.GONE);
		} else {
			btn_class_banchun.setOnClickListener(click_astrict);
		}
		btn_class_mu.setOnClickListener(click_other);
	}

	public IdCardtDialog setTitle(String title) {
		showTitle = true;
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public IdCardtDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public IdCardtDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void addSheetItem(View.OnClickListener click) {
	}

	public void show() {
		dialog.show();
	}

	public void ViewHolder(View rootView) {
		btn_class_banchun = (Button) rootView.findViewById(R.id.btn_class_banchun);
		btn_class_mu = (Button) rootView.findViewById(R.id.btn_class_mu);
	}
}
