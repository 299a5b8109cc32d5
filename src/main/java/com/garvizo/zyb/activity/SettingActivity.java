/*
 * Settings screen whose buttons go back, call the service line, return home as a fresh task, check
 * for an app update, or open the about, feedback and password screens. The exit button logs out:
 * it writes null for the stored certVO and my_user entries, removes both keys, calls
 * SPUtil.clearSpf and opens LoginActivity. When a permission result arrives with request code 1
 * and access is confirmed, the service number is dialled. initHandler pairs a new
 * ProgressBarDialog with a Handler that turns download progress messages into megabyte text
 * through keepTwoDecimal.
 */
package com.garvizo.zyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cretin.www.cretinautoupdatelibrary.utils.CretinAutoUpdateUtils;
import com.garvizo.action.api.IAppAction;
import com.garvizo.updata.FinishingAppCallbackImpl;
import com.garvizo.updata.UpdataApp;
import com.garvizo.updata.view.ProgressBarDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;

/**
 * 设置页
 * 
 */
public class SettingActivity extends BaseActivity implements FinishingAppCallbackImpl{

	 @BindView(R.id.tv_title)
	 TextView tv_title;
	@BindView(R.id.all_order_text1)
	TextView allOrderText;
	private IAppAction action;
	private SQLiteDatabase db;

	private boolean isAutoUpdate;

	private ProgressBarDialog progressBarDialog;
	private UpdataApp updataApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		action = HelperApplication.createApp(IAppAction.class);
		tv_title.setText("设置");
	}
	@OnClick({
			R.id.find_pass_linearlayout,
			R.id.about_company,
			R.id.suggestions_linearlayout,
			R.id.btn_pre,
			R.id.check_version,
			R.id.btn_phone,
			R.id.btn_home,
			R.id.btn_exit
	})
	public void OnClick(View view){
		switch (view.getId()){
			case R.id.btn_pre:
				finish();
				break;
			case R.id.btn_phone:

				AndroidUtils.callPhone(this, "4000000000", "客服电话");


				break;
			case R.id.btn_home:
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				break;
			case R.id.check_version:
				CretinAutoUpdateUtils.getInstance(this).check();
				break;
			case R.id.about_company://关于公司
				HelperApplication.start(this, AboutCompanyActivity.class, 0);
				break;
			case R.id.find_pass_linearlayout:
				ActivityBuilder.startForgetActivity(this, "2");
				break;
			case R.id.suggestions_linearlayout:
				HelperApplication.start(this, FeedbackActivity.class, 0);
				break;
			case R.id.btn_exit:
				exitApp();
				break;
		}
	}

	public void exitApp() {
		SPUtil.saveObject(this, "certVO",null);
		SPUtil.saveObject(this, "my_user", null);
		SPUtil.remove("certVO");
		SPUtil.remove("my_user");
		SPUtil.clearSpf();
		// The login screen is started before this one finishes, so there is always a visible
		// activity while the settings screen closes.
		HelperApplication.start(this, LoginActivity.class);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

	@Override
	protected String getSubActivityName() {
		return getClass().getName();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}
	/**
	 * Handles only request code 1. An empty grantResults array, as when the request is cancelled,
	 * or a denial shows the toast asking the user to enable the phone permission.
	 */
	private void doNext(int requestCode, int[] grantResults) {
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Checks CALL_PHONE again before dialling. If it is still missing, the permission
				// is requested again with code 1, so the answer comes back through this same
				// method.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
					return;
				} else {
					// ACTION_CALL dials the service number directly, without a dialer screen,
					// which is why the CALL_PHONE check above must pass first.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
					startActivity(intent);
				}
			} else {
				Toast.makeText(SettingActivity.this, "请在应用管理或手机管家中打开“电话”访问权限！",
						Toast.LENGTH_LONG).show();
			}

		}
	}



    /**
     * Implements FinishingAppCallbackImpl with no action. This activity passes itself as that
     * callback when initHandler creates the ProgressBarDialog.
     */
    @Override
    public void finishingApp() {
    }
    //初始化handler
    private Handler initHandler() {
        // Each call creates a new ProgressBarDialog and replaces the field. The returned handler
        // reads the field when a message arrives, so it always updates the dialog created last.
        progressBarDialog = new ProgressBarDialog(SettingActivity.this, this);
        Handler downLoadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressBarDialog != null) {
                    // Only messages with what equal to 1 are handled. arg1 is the amount
                    // downloaded so far and arg2 is the total, and both go through keepTwoDecimal.
                    if (1 == msg.what) {
                        // Reports with a negative amount, or with a total of zero or less, are
                        // skipped and leave the dialog unchanged.
                        if (msg.arg1 < 0 || msg.arg2 <= 0) {
                            return;
                        }
                        // Equal values mean the download finished: seinVisiblebar is called and
                        // only the total is shown. Otherwise the text reads done/total; for
                        // example, arg1 2621440 and arg2 5242880 give 2.56M/5.12M.
                        if (msg.arg1 == msg.arg2) {
                            progressBarDialog.seinVisiblebar();
                            progressBarDialog.setNumberbarSize("下载已经完成：" + keepTwoDecimal(msg.arg2) + "M");
                        } else {
                            progressBarDialog.setNumberbarSize("正在下载：" + keepTwoDecimal(msg.arg1) + "M" + "/" + keepTwoDecimal(msg.arg2) + "M");
                        }
                    }
                }
            }
        };
        return downLoadHandler;
    }
    /**
     * Divides by 1024 and then by 1000, then rounds to two decimals. For example, 1048576 becomes
     * 1024, then 1.024, then Math.round(102.4) gives 102, and dividing by 100 returns 1.02.
     */
    private float keepTwoDecimal(float m_value) {
        float m_value1 = 0;
        m_value1 = m_value / 1024;
        m_value1 = m_value1 / 1000;
        m_value1 = Math.round(m_value1 * 100F) / 100F;
        return m_value1;
    }
}
