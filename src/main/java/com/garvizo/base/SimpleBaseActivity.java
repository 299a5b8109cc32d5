/*
 * Base activity that ties a presenter to its view for the activity's lifetime. The presenter is
 * attached once the views exist and is detached in onDestroy.
 */
package com.garvizo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * MVP 页面基类：设置布局并绑定控件，然后依次 initView、createPresenter（并关联视图）、initEventAndData。
 */
public abstract class SimpleBaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity implements BaseContract.BaseView {

    protected T mPresenter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, otherwise there are no views to bind
        // and the annotated fields stay unset.
        setContentView(getLayout());
        ButterKnife.bind(this);
        mContext = this;
        initView();
        createPresenter();
        // createPresenter may leave mPresenter null, and both attach and detach then skip it.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // initEventAndData runs after attachView, so it can already call into an attached
        // presenter.
        initEventAndData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void createPresenter();

    protected abstract void initEventAndData();
}
