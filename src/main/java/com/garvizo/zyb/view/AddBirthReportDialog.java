/*
 * Shows a dialog that collects a baby's birth date and the mother's ID card number, sends them to
 * the server, and then reloads a list view the caller passed in. The constructor builds and shows
 * the dialog at 90% of screen width. Tapping the date field opens a date picker whose choice fills
 * that field, and the confirm button checks both fields and submits them. After a successful save
 * the list is reloaded by one of two requests, chosen by whether a SeeBirthReportAdapter was
 * supplied, and each reload puts a new adapter on the list view.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garvizo.action.api.IAppAction;
import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.orm.ZybUserChildren;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BirthReportAdapter;
import com.garvizo.zyb.adapter.SeeBirthReportAdapter;
import com.garvizo.zyb.dialog.ChooseDateTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBirthReportDialog {
	private IAppAction action;
	private ICertAction icaction;
	private Activity activity;
	private AlertDialog dialog;
	private int width = 0;
	private Button btn_bangding;
	ListView lv_birth_report;
	BirthReportAdapter mAdapter;
	SeeBirthReportAdapter seeAdapter;
	private String userId;
	private EditText et_add_certNo,et_add_idcard;
	
	public AddBirthReportDialog(Activity m_activity, IAppAction maction, String id, BirthReportAdapter Adapter,SeeBirthReportAdapter seeAdapter,
			ListView lv_birth_report) {
		this.activity = m_activity;
		this.action = maction;
		this.userId = id;
		this.lv_birth_report = lv_birth_report;
		this.mAdapter = Adapter;
		this.seeAdapter=seeAdapter;
		this.dialog = new AlertDialog.Builder(m_activity).create();
		this.dialog.setView(LayoutInflater.from(m_activity).inflate(R.layout.add_birth_dialog, null));
		this.dialog.show();
		// The dialog is shown first, then its window content is replaced with the add_birth_dialog
		// layout, so the findViewById lookups below search that layout rather than the view given
		// to setView.
		this.dialog.getWindow().setContentView(R.layout.add_birth_dialog);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// Integer division truncates before scaling: a 1080-pixel-wide screen gives 1080 / 10 * 9
		// = 972, and a 1085-pixel one also gives 972. The result is applied to the window at the
		// end of the constructor.
		this.width = width / 10 * 9;
		btn_bangding = (Button) this.dialog.findViewById(R.id.btn_bangding);
		et_add_certNo = (EditText) dialog.findViewById(R.id.et_add_certNo);
		et_add_idcard = (EditText) dialog.findViewById(R.id.et_add_idcard);//孕产妇身份证号
		
		
		btn_bangding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs first; the dialog closes only once both fields are filled.
				showCertInfo();
			}
		});
		// et_add_certNo holds the baby's birth date, which showCertInfo checks and sends as the
		// date.
		et_add_certNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseDateDialog();
			}
		});
		
		// The width is changed only after show() and setContentView, on the window attributes that
		// already exist; the height is left unchanged.
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = this.width;
		dialog.getWindow().setAttributes(params);
	}
	
	/**
	 * 选择出生日期--弹出框
	 */
    public void chooseDateDialog(){
        // Today's date is formatted without zero padding and split to seed the picker. Splitting
        // on '-' gives the year, the month (1-based, as formatted) and a "day HH:mm" part, whose
        // day is the text before the space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm");
        String datetime = sdf.format(new Date()).toString();
        String[] dateTimeStr = datetime.split("-");
        int year = Integer.valueOf(dateTimeStr[0]);
        int month = Integer.valueOf(dateTimeStr[1]);
        String[] dayTime = dateTimeStr[2].split(" ");
        int day = Integer.valueOf(dayTime[0]);
		String[] timeStr = dayTime[1].split(":");
		int[] oldDateArray=new int[]{year,month,day};
        final ChooseDateTimeDialog dialog = new ChooseDateTimeDialog(activity,oldDateArray);
        WindowManager wm = activity.getWindowManager();
        // The picker takes the full display width, unlike the main dialog's 90%.
        int width = wm.getDefaultDisplay().getWidth();	
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);    
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int[] newDateArray = dialog.getDateArray();
				// The chosen date is written as year-month-day with no zero padding, the text that
				// showCertInfo later sends.
				et_add_certNo.setText(newDateArray[0] + "-" +
                        newDateArray[1] + "-" + newDateArray[2]);
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With cancel turned off, the back key cannot close the picker; only its two buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setText("请选择宝宝出生日期");
        dialog.show();
    }
    
  	/**
  	 * The dialog is already gone before the server answers, so a rejection from the server appears
  	 * only as a toast, and the user has to open the dialog again to retry.
  	 */
  	private void showCertInfo() {
  		final ICertAction maction = HelperApplication.createApp(ICertAction.class);
  		if (TextUtils.isEmpty(et_add_certNo.getText())) {
  			Toast.makeText(activity, "宝宝出生日期不能为空", Toast.LENGTH_LONG).show();
  			return;
  		}
  		if (TextUtils.isEmpty(et_add_idcard.getText())) {
  			Toast.makeText(activity, "身份证号不能为空", Toast.LENGTH_LONG).show();
  			return;
  		}
  		dismiss();
		 maction.saveUserChildren(userId,et_add_certNo.getText().toString(),et_add_idcard.getText().toString()).enqueue(new Callback<Result>() {
  			@Override
  			public void onResponse(Call<Result> call, Response<Result> response) {
  				if (response.isSuccessful()) {
  					try {
  						Result mitem = response.body();
  						// Any positive code counts as success. A null body makes mitem.code throw,
  						// and the catch below reports that as a service error.
  						if (mitem.code > 0) {
  							// The reload follows the adapter the caller supplied: with no
  							// SeeBirthReportAdapter, init reloads the children list into a
  							// BirthReportAdapter; otherwise listCertBabies reloads it into a
  							// SeeBirthReportAdapter.
  							if(seeAdapter==null){
  								init(userId);
  							}else{
  								listCertBabies(userId);
  							}
							Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
  						} else {
  							Toast.makeText(activity, mitem.msg, Toast.LENGTH_LONG).show();
  						}
  					} catch (Exception e) {
  						e.printStackTrace();
  						Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
  					}
  				} else {
  					// an unsuccessful response carries no body
  					Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
  				}
  			}
  			@Override
  			public void onFailure(Call<Result> call, Throwable throwable) {
  				throwable.printStackTrace();
  				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
  			}
  		});
  	}
	
	
	/**
	 * Sends a whole ZybUserChildren through the IAppAction service. Unlike showCertInfo, only a
	 * code equal to 1 counts as success, and the dialog closes only in that case. An exception
	 * inside the handler, such as one from a null body, ends it with no message.
	 */
	private void saveZybUserChildren(ZybUserChildren zybUserChildren) {
		action.saveZybUserChildren(zybUserChildren).enqueue(new Callback<Result>() {
			@Override
			public void onResponse(Call<Result> call, Response<Result> response) {
				try {
					 if(!response.isSuccessful()){
						 Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
						 return;
					 }
					 Result mlist = response.body();
					 if(mlist.code==1){
	    					Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
	    					init(userId);
	    					dismiss();
	    				}else{
                             Toast.makeText(activity, mlist.msg, Toast.LENGTH_LONG).show();
	    				}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void listCertBabies(String id) {
		// Retrofit on Android delivers these callbacks on the main thread, so the list view and
		// adapter are updated directly here.
		this.action.listCertBaby(id).enqueue(new Callback<BeanResult<List<ZybUserChildren>>>() {
			@Override
			public void onResponse(Call<BeanResult<List<ZybUserChildren>>> call,Response<BeanResult<List<ZybUserChildren>>> response) {
				 try {
					 dialog.dismiss();
					 if(!response.isSuccessful()){
						 Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
						 return;
					 }
	    			 BeanResult<List<ZybUserChildren>> mlist = response.body();
	    			 List<ZybUserChildren> list=mlist.data;
	    			 // Every reload builds a new adapter and stores it in seeAdapter, so later
	    			 // saves keep taking the listCertBabies branch.
	    			 seeAdapter = new SeeBirthReportAdapter(list, activity);
	    			 lv_birth_report.setAdapter(seeAdapter);
	    			 seeAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<BeanResult<List<ZybUserChildren>>> call, Throwable throwable) {
				throwable.printStackTrace();
				dialog.dismiss();
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	private void init(String id) {
		// Works like listCertBabies but calls listChildren and does not dismiss the dialog; the
		// new BirthReportAdapter replaces mAdapter.
		this.action.listChildren(id).enqueue(new Callback<BeanResult<List<ZybUserChildren>>>() {
			@Override
			public void onResponse(Call<BeanResult<List<ZybUserChildren>>> call,Response<BeanResult<List<ZybUserChildren>>> response) {
				try {
					 if(!response.isSuccessful()){
						 Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
						 return;
					 }
	    			 BeanResult<List<ZybUserChildren>> mlist = response.body();
	    			 List<ZybUserChildren> list=mlist.data;
	    			 mAdapter = new BirthReportAdapter(list, activity);
	    			 lv_birth_report.setAdapter(mAdapter);
	    			 mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "远程系统服务出错", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Call<BeanResult<List<ZybUserChildren>>> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Returns the adapter init installed most recently, which after a reload is no longer the one
	 * passed to the constructor.
	 */
	public BirthReportAdapter getmAdapter() {
		return mAdapter;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
