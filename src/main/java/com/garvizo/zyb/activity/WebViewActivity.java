/*
 * Loads the address from "data1" into a WebView with JavaScript and DOM storage enabled. http and
 * https navigation stays inside the WebView, while other schemes go to the system. The title shows
 * "data2", or, when that is empty, each page title the WebChromeClient reports. A progress bar is
 * shown until progress reaches 100, and back, from the button or the key, steps through the
 * WebView history before leaving.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.R;

/**
 * 网页：显示 extra "data1" 的地址，标题为 "data2"（为空时用网页自己的标题）。
 * 网页内的链接在本页打开，返回键先回退网页历史。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView tv_title;
    private ProgressBar mProgressBar;
    /**
     * Fixed from the extra; when empty, onReceivedTitle replaces the title with each loaded page's
     * title.
     */
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("data1");
        mTitle = getIntent().getStringExtra("data2");

        ImageView btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.webView);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode makes pages that declare a wide layout start zoomed out
        // to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load http and https links itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // 电话等其他链接交给系统处理
                try {
                    // Other schemes, such as tel:, open in whatever app handles them; an
                    // exception, as when no app matches, only shows a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    Toast.makeText(WebViewActivity.this, "无法打开该链接", Toast.LENGTH_SHORT).show();
                }
                // True stops the WebView from trying to load the non-web link itself.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again when the next load
                // starts.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });

        // Checked after the clients are set; the return skips loadUrl for a null or empty address.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "网页地址为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pre) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers onCreate stopping before the WebView was found.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy, while the activity is still alive.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected String getSubActivityName() {
        return null;
    }
}
