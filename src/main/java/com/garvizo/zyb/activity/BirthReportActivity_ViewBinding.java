/*
 * Holds BirthReportActivity as its target and later clears it; because the activity's OnClick
 * lists no view ids, no view is looked up or given a listener.
 */
package com.garvizo.zyb.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BirthReportActivity_ViewBinding<T extends BirthReportActivity> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public BirthReportActivity_ViewBinding(T target, View source) {
    // The View form delegates to the Context form using the context of source.
    this(target, source.getContext());
  }

  @UiThread
  public BirthReportActivity_ViewBinding(T target, Context context) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
