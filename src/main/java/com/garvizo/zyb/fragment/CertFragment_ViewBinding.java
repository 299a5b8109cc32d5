/*
 * Wires CertFragment's annotated fields to views in the inflated layout and its onClick method to
 * the address button, then undoes both in unbind. Every lookup is required, so a missing id or a
 * wrong view type throws while binding, with the quoted field name in the message. The button view
 * is kept so unbind can clear its listener. unbind nulls each bound field and throws
 * IllegalStateException on a second call.
 */
package com.garvizo.zyb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

public class CertFragment_ViewBinding<T extends CertFragment> implements Unbinder {
  protected T target;

  private View view2131755507;

  @UiThread
  public CertFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabHospital = Utils.findRequiredViewAsType(source, R.id.tab_hospital, "field 'tabHospital'", ScrollView.class);
    target.tabParent = Utils.findRequiredViewAsType(source, R.id.tab_parent, "field 'tabParent'", ScrollView.class);
    target.tabBaby = Utils.findRequiredViewAsType(source, R.id.tab_baby, "field 'tabBaby'", ScrollView.class);
    target.tabInfo = Utils.findRequiredViewAsType(source, R.id.tab_info, "field 'tabInfo'", ScrollView.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", TabHost.class);
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onClick'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", ImageView.class);
    view2131755507 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts the address
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.tabHospital = null;
    target.tabParent = null;
    target.tabBaby = null;
    target.tabInfo = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.btnAddress = null;
    target.address = null;

    // Clearing the listener stops clicks after unbind from calling into a fragment whose fields
    // are now null.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;

    this.target = null;
  }
}
