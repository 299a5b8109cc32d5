/*
 * Fills the activity's eight view fields with views found by id under the given root view, and
 * sets them back to null on unbind. Each lookup casts the found view to the field's type and names
 * the field, so that a missing view can be reported.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

/**
 * Holds the activity until unbind, when the field is cleared.
 */
public class BabyGrowUpActivity_ViewBinding<T extends BabyGrowUpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BabyGrowUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mZybRadioGroup = Utils.findRequiredViewAsType(source, R.id.zyb_radio_group, "field 'mZybRadioGroup'", RadioGroup.class);
    target.mGrowUpRadioBtn = Utils.findRequiredViewAsType(source, R.id.grow_btn, "field 'mGrowUpRadioBtn'", RadioButton.class);
    target.mZhishiRadiuBtn = Utils.findRequiredViewAsType(source, R.id.zhishi_btn, "field 'mZhishiRadiuBtn'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mViewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_pre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'btn_pre'", ImageView.class);
    target.btn_phone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btn_phone'", ImageView.class);
    target.btn_home = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btn_home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mZybRadioGroup = null;
    target.mGrowUpRadioBtn = null;
    target.mZhishiRadiuBtn = null;
    target.mViewPager = null;
    target.tv_title = null;
    target.btn_pre = null;
    target.btn_phone = null;
    target.btn_home = null;

    // Clearing the reference makes a repeated unbind detectable and stops this object from holding
    // on to the activity.
    this.target = null;
  }
}
