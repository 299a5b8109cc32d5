/*
 * Binds the certificate progress screen's views to fields on a CertProgressActivity and sends taps
 * on nine of those views to the activity's single OnClick handler. The constructor finds each view
 * by id under source and assigns it to the matching target field. For each clickable view it also
 * keeps its own reference and attaches a listener that forwards to target.OnClick. unbind undoes
 * all of this: it nulls the target's fields, detaches every listener through the saved references
 * and drops target. Binding must therefore come first, and unbind may run only once.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

public class CertProgressActivity_ViewBinding<T extends CertProgressActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so a null here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * The private View fields below hold the clickable views so unbind can remove their listeners;
   * for btn_pre, btn_home and btn_phone they are the only references, since the activity has no
   * field for those.
   */
  private View tvCertidcardView;

  private View btnExpressView;

  private View btnExcuseView;

  private View btnViewExpressView;

  private View btnBabyView;

  private View btnCertEditView;

  private View btnPreView;

  private View btnHomeView;

  private View btnPhoneView;

  @UiThread
  public CertProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup, because every such view needs both a typed field on the
    // target and its raw View kept here for the listener.
    View view;
    // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not of
    // the given class; the quoted description names the field in that error.
    target.applyText = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'applyText'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
    target.applyImage = Utils.findRequiredViewAsType(source, R.id.apply_image, "field 'applyImage'", ImageView.class);
    target.receiveText = Utils.findRequiredViewAsType(source, R.id.receive_text, "field 'receiveText'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.receiveImage = Utils.findRequiredViewAsType(source, R.id.receive_image, "field 'receiveImage'", ImageView.class);
    target.printText = Utils.findRequiredViewAsType(source, R.id.print_text, "field 'printText'", TextView.class);
    target.printTime = Utils.findRequiredViewAsType(source, R.id.print_time, "field 'printTime'", TextView.class);
    target.printImage = Utils.findRequiredViewAsType(source, R.id.print_image, "field 'printImage'", ImageView.class);
    target.expressText = Utils.findRequiredViewAsType(source, R.id.express_text, "field 'expressText'", TextView.class);
    target.expressTime = Utils.findRequiredViewAsType(source, R.id.express_time, "field 'expressTime'", TextView.class);
    // Clickable fields are looked up in two steps: findRequiredView returns the plain View, and
    // castView then checks its type for the target field. The same View object is kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_certidcard, "field 'tv_certidcard' and method 'OnClick'");
    target.tv_certidcard = Utils.castView(view, R.id.tv_certidcard, "field 'tv_certidcard'", TextView.class);
    tvCertidcardView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while an earlier one is
    // still being handled, so a quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.expressImage = Utils.findRequiredViewAsType(source, R.id.express_image, "field 'expressImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_express, "field 'btnExpress' and method 'OnClick'");
    target.btnExpress = Utils.castView(view, R.id.btn_express, "field 'btnExpress'", LinearLayout.class);
    btnExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.expressDetail = Utils.findRequiredViewAsType(source, R.id.express_detail, "field 'expressDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_excuse, "field 'btnExcuse' and method 'OnClick'");
    target.btnExcuse = Utils.castView(view, R.id.btn_excuse, "field 'btnExcuse'", LinearLayout.class);
    btnExcuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // expressView is bound as a plain View, so no type check or cast is done.
    target.expressView = Utils.findRequiredView(source, R.id.express_view, "field 'expressView'");
    view = Utils.findRequiredView(source, R.id.btn_view_express, "field 'btnViewExpress' and method 'OnClick'");
    target.btnViewExpress = Utils.castView(view, R.id.btn_view_express, "field 'btnViewExpress'", LinearLayout.class);
    btnViewExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_baby, "field 'btnBaby' and method 'OnClick'");
    target.btnBaby = Utils.castView(view, R.id.btn_baby, "field 'btnBaby'", LinearLayout.class);
    btnBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cert_edit, "field 'btn_cert_edit' and method 'OnClick'");
    target.btn_cert_edit = Utils.castView(view, R.id.btn_cert_edit, "field 'btn_cert_edit'", LinearLayout.class);
    btnCertEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // These three views get click handling only: the description names just the method, the target
    // has no field for them, and btnPreView is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'OnClick'");
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'OnClick'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'OnClick'");
    btnPhoneView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases its hold on the views; the order among these
    // assignments does not matter.
    target.applyText = null;
    target.applyTime = null;
    target.applyImage = null;
    target.receiveText = null;
    target.receiveTime = null;
    target.receiveImage = null;
    target.printText = null;
    target.printTime = null;
    target.printImage = null;
    target.expressText = null;
    target.expressTime = null;
    target.tv_certidcard = null;
    target.expressImage = null;
    target.btnExpress = null;
    target.expressDetail = null;
    target.btnExcuse = null;
    target.expressView = null;
    target.btnViewExpress = null;
    target.btnBaby = null;
    target.btn_cert_edit = null;
    target.tv_title = null;

    // Listeners are removed through the saved views rather than through target fields, because
    // three of the clickable views exist only here. Each anonymous listener captures target, so
    // clearing them also drops the views' reference to the activity.
    tvCertidcardView.setOnClickListener(null);
    tvCertidcardView = null;
    btnExpressView.setOnClickListener(null);
    btnExpressView = null;
    btnExcuseView.setOnClickListener(null);
    btnExcuseView = null;
    btnViewExpressView.setOnClickListener(null);
    btnViewExpressView = null;
    btnBabyView.setOnClickListener(null);
    btnBabyView = null;
    btnCertEditView.setOnClickListener(null);
    btnCertEditView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;

    // Done last, so that any later unbind call fails the check at the top.
    this.target = null;
  }
}
