/*
 * Shows a non-cancellable dialog with a progress bar and a text line, nine tenths of the screen
 * wide. The constructor builds and shows an inner AlertDialog, then sets its layout and finds the
 * views, so the other methods only change the text, hide the bar or dismiss. Pressing back calls
 * the finishing callback.
 */
package com.garvizo.updata.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvizo.updata.FinishingAppCallbackImpl;
import com.garvizo.zyb.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ProgressBarDialog extends AlertDialog{
	
	private Activity activity;
	private AlertDialog ad ;
	private int width = 0 ;
	private int hight = 0 ;
	private TextView tv_content;
	private ProgressBar progressBar;
	private FinishingAppCallbackImpl finishingListener ;
	
	/**
	 * Acts on key down only, so one press calls the callback once; returning false leaves the
	 * event unhandled, and the non-cancelable dialog stays open.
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

	public ProgressBarDialog(Context _context ,final FinishingAppCallbackImpl m_finishingListener) {
		super(_context);
		this.activity = (Activity) _context;
		this.finishingListener = m_finishingListener ;
		ad = new AlertDialog.Builder(activity).create();
		ad.setCancelable(false);
		ad.setCanceledOnTouchOutside(false);
		ad.setOnKeyListener(onKeyListener);
		// Shown before its content is set, since AlertDialog installs its own layout on first show
		// and would replace one set earlier.
		ad.show();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Integer division truncates first: 1080 pixels gives 108 * 9 = 972, and 1085 pixels gives
		// 972 as well.
		this.width= width/10*9 ;
		Window window = ad.getWindow();
		window.setContentView(R.layout.progress_bar_dialog);
		tv_content = (TextView) window.findViewById(R.id.tv_content);
		progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
		WindowManager.LayoutParams params = ad.getWindow().getAttributes(); // 获取对话框当前的参数值
		params.width = this.width; // 宽度是屏幕的0.9
		ad.getWindow().setAttributes(params);
        
	}
	
	public void setNumberbar(int fraction){
	}
	
	public void seinVisiblebar(){
		progressBar.setVisibility(View.GONE);
	}
	
	public void setNumberbarSize(String fraction){
		tv_content.setText(fraction);
	}
	
	public void dismiss(){
		ad.dismiss();
	}
	public static String stringFilter (String str) throws PatternSyntaxException {
    	 // Turns "【新版】！" into "[新版]!": the full-width brackets and mark become ASCII, the corner
    	 // quotes are removed and the ends are trimmed.
    	 str = str.replaceAll("【", "[").replaceAll("】", "]")
    			.replaceAll("！", "!");//替换中文标号
    		String regEx="[『』]"; //清除掉特殊字符 
    		Pattern p = Pattern.compile(regEx);
    		Matcher m = p.matcher(str);
    		return m.replaceAll("").trim();
	 }
}
