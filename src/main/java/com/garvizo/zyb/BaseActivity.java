/*
 * Every page gets an ICertAction for the app server, the user saved under "my_user" and a wait
 * dialog, all set in onCreate. Subclasses can use them only after calling super.onCreate. Resume
 * and pause report page start and end to analytics when the subclass gives a page name, and every
 * resume then calls refreshData.
 */
package com.garvizo.zyb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvizo.action.api.ICertAction;
import com.garvizo.orm.User;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.zyb.dialog.WaitProgressDialog;

/**
 * 页面基类：准备服务端接口、当前用户和等待框；每次回到页面时调用 refreshData 刷新数据。
 * 不设置布局，布局由子类自己设置。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The concrete subclass's simple name, for log tags.
     */
    protected final String TAG = getClass().getSimpleName();
    protected ICertAction action;
    protected User user;
    protected WaitProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = HelperApplication.createApp(ICertAction.class);
        user = (User) SPUtil.readObject(this, "my_user");
        waitDialog = new WaitProgressDialog(this, "正在加载中", R.drawable.animation_wait_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSubActivityName() != null) {
            // The name is fetched again on pause, so it has to stay the same for the start and end
            // reports to match.
            JAnalyticsUtils.onPageStart(this, getSubActivityName());
        }
        // Runs after the analytics call, on the first resume too.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getSubActivityName() != null) {
            JAnalyticsUtils.onPageEnd(this, getSubActivityName());
        }
    }

    /** 页面名称，用于统计；可以为 null */
    protected abstract String getSubActivityName();

    /** 刷新页面数据，每次 onResume 时调用 */
    protected void refreshData() {
    }
}
