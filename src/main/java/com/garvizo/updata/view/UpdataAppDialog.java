/*
 * Shows a cancellable update prompt with a message and confirm and cancel buttons, nine tenths of
 * the screen wide. The constructor creates, shows and lays out an inner AlertDialog. The setters
 * then fill in the button labels and listeners and the message, which passes through stringFilter
 * first.
 */
package com.garvizo.updata.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvizo.zyb.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UpdataAppDialog extends AlertDialog{
	private Button confim , cancel ;
	private Activity activity;
	private AlertDialog ad ;
	private int width = 0 ;
	private TextView tv_content;

	public UpdataAppDialog(Activity _context) {
		super(_context);
		this.activity = _context;
		ad = new AlertDialog.Builder(activity).create();
		ad.setCancelable(true);
		ad.setCanceledOnTouchOutside(true);
		// Show comes before setContentView so the custom layout is not replaced by AlertDialog's
		// own layout on first show.
		ad.show();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		this.width= width/10*9 ;
		Window window = ad.getWindow();
		window.setContentView(R.layout.updata_app_dialog);
		confim = (Button) window.findViewById(R.id.confim);
		cancel = (Button) window.findViewById(R.id.cancel);
		// This default cancel action lasts until setCancel replaces it; a replacing listener must
		// dismiss the dialog itself if the dialog should close.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		tv_content = (TextView) window.findViewById(R.id.tv_content);
		WindowManager.LayoutParams params = ad.getWindow().getAttributes(); // 获取对话框当前的参数值
		params.width = this.width; // 宽度是屏幕的0.9
		ad.getWindow().setAttributes(params);
        
	}

	/**
	 * Replaces any earlier confirm listener; nothing here dismisses the dialog on confirm.
	 */
	public void setConfim(String confim , View.OnClickListener listener){
		this.confim.setText(confim);
		this.confim.setOnClickListener(listener);
	}

	public void setContent(String content){
		this.tv_content.setText(stringFilter(content));
	}

	public void setCancel(String cancel , View.OnClickListener listener){
		this.cancel.setText(cancel);
		this.cancel.setOnClickListener(listener);
	}
	
	public void dismiss(){
		ad.dismiss();
	}
	public static String stringFilter (String str) throws PatternSyntaxException {
    	 // Maps the full-width brackets and exclamation mark to ASCII, strips the corner quotes
    	 // and trims; a null string throws NullPointerException.
    	 str = str.replaceAll("【", "[").replaceAll("】", "]")
    			.replaceAll("！", "!");//替换中文标号
    		String regEx="[『』]"; //清除掉特殊字符 
    		Pattern p = Pattern.compile(regEx);
    		Matcher m = p.matcher(str);
    		return m.replaceAll("").trim();
	 }
}
