/*
 * Connects AnnouncementActivity's btn_pre to its OnClick method and later undoes that link. The
 * constructor finds the view and sets a listener, and unbind clears that listener and both
 * references.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

public class AnnouncementActivity_ViewBinding<T extends AnnouncementActivity> implements Unbinder {
  protected T target;

  private View view2131755137;

  @UiThread
  public AnnouncementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_pre, so binding fails at once rather than
    // on a later click.
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'OnClick'");
    view2131755137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131755137.setOnClickListener(null);
    view2131755137 = null;

    this.target = null;
  }
}
