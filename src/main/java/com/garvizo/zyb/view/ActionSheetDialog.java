/*
 * Bottom action menu built in two steps. builder() inflates the layout and creates the Dialog, and
 * setCancelable, setCanceledOnTouchOutside and show all use the dialog or lLayout_content it
 * creates. addSheetItem only records items. show() rebuilds the rows from that list each time,
 * puts a one-pixel divider before every row after the first, and then displays the dialog. Each
 * row is a 48dp-high white TextView coloured by its SheetItemColor.
 */
package com.garvizo.zyb.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：builder() 之后链式 addSheetItem，show() 时按添加顺序列出各项，
 * 点一项先关闭菜单再回调该项的监听（which 从 1 开始），“取消”只关闭。
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout lLayout_content;
	private TextView txt_cancel;
	/**
	 * Kept across show() calls, so showing the menu again lists the same items plus any added
	 * since.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 必须先调用：创建对话框和控件。
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
		// Forces the sheet to be at least as wide as the display.
		view.setMinimumWidth(display.getWidth());
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Anchored bottom-left with zero offsets, so the window sits flush against the bottom
		// edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Clears rows from an earlier show() so the items are not added twice.
		lLayout_content.removeAllViews();
		for (int i = 0; i < sheetItemList.size(); i++) {
			final int index = i + 1;
			final SheetItem sheetItem = sheetItemList.get(i);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundColor(Color.WHITE);
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			// Converts 48dp to pixels, rounded to nearest; density 2.0 gives (int)(96 + 0.5) = 96
			// px and density 1.5 gives 72.
			float scale = context.getResources().getDisplayMetrics().density;
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * scale + 0.5f)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
				}
			});
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#E5E5E5"));
				lLayout_content.addView(line, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			lLayout_content.addView(textView);
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			// A null color falls back to Black, so show() never calls getName on null.
			this.color = color == null ? SheetItemColor.Black : color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		/**
		 * Each value holds a hex string that show() passes to Color.parseColor.
		 */
		Black("#333333");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
