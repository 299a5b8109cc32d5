/*
 * Shows a fixed title and the installed version name read from the package manager. The back
 * button finishes the page.
 */
package com.garvizo.zyb.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

/**
 * 关于我们：应用名称、当前版本和简介（设置页打开）。
 */
public class AboutCompanyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.about_version)
    TextView aboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        tv_title.setText("关于我们");
        // If the lookup of its own package fails, the stack trace is printed and the version label
        // keeps its layout text.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            aboutVersion.setText("当前版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back button only finishes the page.
     */
    @OnClick(R.id.btn_pre)
    public void onClick(View view) {
        finish();
    }

    @Override
    protected String getSubActivityName() {
        // The full class name is the analytics page name.
        return getClass().getName();
    }
}
