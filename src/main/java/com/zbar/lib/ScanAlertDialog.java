/*
 * Dialog for typing a code by hand, shown with the activity_input_qr_scan layout at nine tenths of
 * screen width. The scan button only dismisses it. By default chargingDetail dismisses it, posts
 * an ErweimaEvent with the typed text on the default EventBus and finishes the owning activity.
 */
package com.zbar.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvizo.zyb.R;
import com.garvizo.zyb.eventbus.ErweimaEvent;

import de.greenrobot.event.EventBus;

public class ScanAlertDialog {
	private AlertDialog dialog;
	LinearLayout root;
	View line;
	int width = 0;
	Activity context;
	private EditText in_code;
	private Button chargingDetail;
	private Button scan;
	private RelativeLayout capture_containter;

	public ScanAlertDialog(Activity _context) {
		context = _context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.setView(LayoutInflater.from(context).inflate(R.layout.activity_input_qr_scan, null));
		dialog.show();
		dialog.getWindow().setContentView(R.layout.activity_input_qr_scan);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Divides before multiplying, as in CancelOrderDialog; the width is applied to the window
		// after show.
		width = screenWidth / 10 * 9;
		
		in_code = (EditText) dialog.findViewById(R.id.in_code);
		
		
		
		scan = (Button) dialog.findViewById(R.id.scan);
		scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		chargingDetail = (Button) dialog.findViewById(R.id.chargingDetail);
		chargingDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				// The event is posted before finish(); an empty field is sent as an empty string.
				EventBus.getDefault().post(new ErweimaEvent(in_code.getText().toString()));
                context.finish();
			}
		});

		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = width;
		dialog.getWindow().setAttributes(lp);
	}


	public void setButton(View.OnClickListener onclickListener) {
		// Replaces the default listener entirely, so the event post and finish() no longer happen.
		chargingDetail.setOnClickListener(onclickListener);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
