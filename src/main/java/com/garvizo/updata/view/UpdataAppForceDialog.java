/*
 * Shows an update prompt that the user cannot close by back, by an outside touch or by a cancel
 * button, nine tenths of the screen wide. The constructor shows an inner AlertDialog and then sets
 * its layout. setContent and setConfim fill in the message and the single button. Pressing back
 * calls the finishing callback.
 */
package com.garvizo.updata.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvizo.updata.FinishingAppCallbackImpl;
import com.garvizo.zyb.R;

public class UpdataAppForceDialog extends AlertDialog{
	private Button confim;
	private Activity activity;
	private AlertDialog ad ;
	private TextView tv_content ;
	private int width = 0 ;
	private int hight = 0 ;
	private FinishingAppCallbackImpl finishingListener ;

	/**
	 * Fires on key down only, so one back press calls finishingApp once; a null callback is
	 * skipped.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if(finishingListener != null){
					finishingListener.finishingApp();
				}
			}
			return false;
		}
	};
	public UpdataAppForceDialog(Activity _context , final FinishingAppCallbackImpl m_finishingListener) {
		super(_context);
		activity = _context ;
		this.finishingListener = m_finishingListener ;
		ad = new AlertDialog.Builder(activity).create();
		ad.setCancelable(false);
		ad.setCanceledOnTouchOutside(false);
		ad.setOnKeyListener(onKeyListener);
		// Showing first lets the layout set below replace AlertDialog's default content instead of
		// being overwritten by it.
		ad.show();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Truncates before scaling: a 720 pixel screen gives 72 * 9 = 648.
		this.width= width/10*9 ;
		Window window = ad.getWindow();
		window.setContentView(R.layout.updata_app_force_dialog);
		confim = (Button) window.findViewById(R.id.confim);
		tv_content = (TextView) window.findViewById(R.id.tv_content);
		WindowManager.LayoutParams params = ad.getWindow().getAttributes(); // 获取对话框当前的参数值
		params.width = this.width; // 宽度是屏幕的0.9
		ad.getWindow().setAttributes(params);
	}
	
	public void setContent(String content){
		// Unlike the cancellable dialog, the text is set as given, with no bracket or quote
		// filtering.
		tv_content.setText(content);
	}

	public void setConfim(String confim , View.OnClickListener listener){
		this.confim.setText(confim);
		this.confim.setOnClickListener(listener);
	}
	
	public void dismiss(){
		ad.dismiss();
	}
}
