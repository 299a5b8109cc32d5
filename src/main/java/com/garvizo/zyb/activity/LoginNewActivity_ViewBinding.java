/*
 * Binds LoginNewActivity's views by id and clears those bindings again, following the Butter Knife
 * binding style. The constructor looks up six views under source and stores each on a field of
 * target. unbind sets those fields, and then target itself, to null.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;
import com.garvizo.zyb.view.ZybRadioGroup;

public class LoginNewActivity_ViewBinding<T extends LoginNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleVt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleVt'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBackBtn'", ImageView.class);
    target.mZybRadioGroup = Utils.findRequiredViewAsType(source, R.id.zyb_radio_group, "field 'mZybRadioGroup'", ZybRadioGroup.class);
    target.mLoginRadioBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginRadioBtn'", RadioButton.class);
    target.mLoginPswRadiuBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mLoginPswRadiuBtn'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleVt = null;
    target.mBackBtn = null;
    target.mZybRadioGroup = null;
    target.mLoginRadioBtn = null;
    target.mLoginPswRadiuBtn = null;
    target.mViewPager = null;

    this.target = null;
  }
}
