/*
 * Builds a bottom action sheet with two buttons from student_class_details_danqin. The constructor
 * only records the display. builder() has to run next, because it creates the dialog and the
 * buttons that every other method uses. btn_class_banchun is wired to dismiss the sheet, and
 * addSheetItem attaches the caller's action to btn_class_mu.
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

public class DanqinActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	public Button btn_class_banchun, btn_class_mu;
	private boolean showTitle = false;

	public DanqinActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public DanqinActionSheetDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.student_class_details_danqin, null);
		// 设置Dialog最小宽度为屏幕宽度
		ViewHolder(view);
		// The minimum width equals the screen width; together with left-bottom gravity and zero
		// offsets below, this makes the sheet span the bottom edge of the screen.
		view.setMinimumWidth(display.getWidth());

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// 初始化控件
		btn_class_banchun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return this;
	}

	public DanqinActionSheetDialog setTitle(String title) {
		showTitle = true;
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public DanqinActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public DanqinActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void addSheetItem(View.OnClickListener click) {
		// Each call replaces any earlier listener on btn_class_mu.
		btn_class_mu.setOnClickListener(click);
	}

	public void show() {
		dialog.show();
	}

	public void ViewHolder(View rootView) {
		btn_class_banchun = (Button) rootView.findViewById(R.id.btn_class_banchun);
		btn_class_mu = (Button) rootView.findViewById(R.id.btn_class_mu);
	}
}
