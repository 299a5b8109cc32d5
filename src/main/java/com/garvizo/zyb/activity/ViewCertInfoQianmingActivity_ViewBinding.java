/*
 * Wires the views of a layout into the fields of a ViewCertInfoQianmingActivity and routes taps on
 * its submit and back buttons to the activity's onClick. The constructor looks up each view by id
 * in the source view, casts it to the field's type and stores it on the target. It fails with an
 * exception if a view is missing or has the wrong type. The two button views are also kept here so
 * that unbind can detach their listeners. unbind may run only once: it clears every bound field,
 * removes both listeners and drops the target, and a second call throws.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

public class ViewCertInfoQianmingActivity_ViewBinding<T extends ViewCertInfoQianmingActivity> implements Unbinder {
  protected T target;

  /**
   * Submit button view, kept only so that unbind can remove its click listener.
   */
  private View view2131755166;

  /**
   * Back button view, kept for the same reason as the submit button view.
   */
  private View view2131755157;

  @UiThread
  public ViewCertInfoQianmingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    target.hospitalPhone = Utils.findRequiredViewAsType(source, R.id.hospital_phone, "field 'hospitalPhone'", TextView.class);
    target.hospitalAddress = Utils.findRequiredViewAsType(source, R.id.hospital_address, "field 'hospitalAddress'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.motherName = Utils.findRequiredViewAsType(source, R.id.mother_name, "field 'motherName'", TextView.class);
    target.motherEthnic = Utils.findRequiredViewAsType(source, R.id.mother_ethnic, "field 'motherEthnic'", TextView.class);
    target.motherBirthday = Utils.findRequiredViewAsType(source, R.id.mother_birthday, "field 'motherBirthday'", TextView.class);
    // Looks the view up first and casts it afterwards, because the raw view is needed both for the
    // field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131755166 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.motherIdcard = Utils.findRequiredViewAsType(source, R.id.mother_idcard, "field 'motherIdcard'", TextView.class);
    target.motherAddress = Utils.findRequiredViewAsType(source, R.id.mother_address, "field 'motherAddress'", TextView.class);
    target.fatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'fatherName'", TextView.class);
    target.fatherEthnic = Utils.findRequiredViewAsType(source, R.id.father_ethnic, "field 'fatherEthnic'", TextView.class);
    target.fatherBirthday = Utils.findRequiredViewAsType(source, R.id.father_birthday, "field 'fatherBirthday'", TextView.class);
    target.fatherIdcard = Utils.findRequiredViewAsType(source, R.id.father_idcard, "field 'fatherIdcard'", TextView.class);
    target.fatherAddress = Utils.findRequiredViewAsType(source, R.id.father_address, "field 'fatherAddress'", TextView.class);
    target.father_gender = Utils.findRequiredViewAsType(source, R.id.father_gender, "field 'father_gender'", TextView.class);
    target.babyLinearLayout = Utils.findRequiredViewAsType(source, R.id.baby_linearLayout, "field 'babyLinearLayout'", LinearLayout.class);
    // Both buttons share the activity's single onClick, so that method has to tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131755157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faceText = Utils.findRequiredViewAsType(source, R.id.face_text, "field 'faceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a double unbind fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hospitalName = null;
    target.hospitalPhone = null;
    target.hospitalAddress = null;
    target.address = null;
    target.motherName = null;
    target.motherEthnic = null;
    target.motherBirthday = null;
    target.btn_submit = null;
    target.motherIdcard = null;
    target.motherAddress = null;
    target.fatherName = null;
    target.fatherEthnic = null;
    target.fatherBirthday = null;
    target.fatherIdcard = null;
    target.fatherAddress = null;
    target.father_gender = null;
    target.babyLinearLayout = null;
    target.btnBack = null;
    target.faceText = null;

    // The listeners are removed before the references are dropped, because each listener captures
    // target and the button views would otherwise keep the activity reachable.
    view2131755166.setOnClickListener(null);
    view2131755166 = null;
    view2131755157.setOnClickListener(null);
    view2131755157 = null;

    this.target = null;
  }
}
