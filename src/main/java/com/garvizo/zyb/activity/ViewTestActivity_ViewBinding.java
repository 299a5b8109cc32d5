/*
 * Connects ViewTestActivity's annotated fields to views found under source and routes clicks on
 * five buttons to target.onClick. The constructor looks up each view as required, so a missing or
 * wrongly typed view fails at bind time rather than later. Each clickable view is kept in its own
 * field so unbind can detach its listener. unbind nulls every bound field on the target, clears
 * the five listeners and drops the target, so a second call throws.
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

public class ViewTestActivity_ViewBinding<T extends ViewTestActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the four below each hold one clickable button, so unbind can remove exactly the
   * listeners set here.
   */
  private View view2131558668;

  private View view2131558597;

  private View view2131558573;

  private View view2131558615;

  private View view2131558926;

  /**
   * Annotated for the UI thread, since it reads and modifies views.
   */
  @UiThread
  public ViewTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable button: it is looked up as a plain View first, then stored and
    // given a listener.
    View view;
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    target.hospitalPhone = Utils.findRequiredViewAsType(source, R.id.hospital_phone, "field 'hospitalPhone'", TextView.class);
    target.hospitalAddress = Utils.findRequiredViewAsType(source, R.id.hospital_address, "field 'hospitalAddress'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.motherName = Utils.findRequiredViewAsType(source, R.id.mother_name, "field 'motherName'", TextView.class);
    target.motherEthnic = Utils.findRequiredViewAsType(source, R.id.mother_ethnic, "field 'motherEthnic'", TextView.class);
    target.motherBirthday = Utils.findRequiredViewAsType(source, R.id.mother_birthday, "field 'motherBirthday'", TextView.class);
    // btn_submit is both a field and a click target, so it is found once, cast to Button for the
    // field and kept for unbinding. The description string appears in the error raised if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131558597 = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before forwarding to
    // doClick, and the shared onClick then dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.motherIdcard = Utils.findRequiredViewAsType(source, R.id.mother_idcard, "field 'motherIdcard'", TextView.class);
    target.motherAddress = Utils.findRequiredViewAsType(source, R.id.mother_address, "field 'motherAddress'", TextView.class);
    target.motherHouseAddress = Utils.findRequiredViewAsType(source, R.id.mother_house_address, "field 'motherHouseAddress'", TextView.class);
    target.fatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'fatherName'", TextView.class);
    target.fatherEthnic = Utils.findRequiredViewAsType(source, R.id.father_ethnic, "field 'fatherEthnic'", TextView.class);
    target.fatherBirthday = Utils.findRequiredViewAsType(source, R.id.father_birthday, "field 'fatherBirthday'", TextView.class);
    target.fatherIdcard = Utils.findRequiredViewAsType(source, R.id.father_idcard, "field 'fatherIdcard'", TextView.class);
    target.fatherAddress = Utils.findRequiredViewAsType(source, R.id.father_address, "field 'fatherAddress'", TextView.class);
    target.fatherHouseAddress = Utils.findRequiredViewAsType(source, R.id.father_house_address, "field 'fatherHouseAddress'", TextView.class);
    target.babyLinearLayout = Utils.findRequiredViewAsType(source, R.id.baby_linearLayout, "field 'babyLinearLayout'", LinearLayout.class);
    target.baby_linearLayout1 = Utils.findRequiredViewAsType(source, R.id.baby_linearLayout1, "field 'baby_linearLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131558668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faceText = Utils.findRequiredViewAsType(source, R.id.face_text, "field 'faceText'", TextView.class);
    // btn_pre, btn_home and btn_phone have no field on the target; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onClick'");
    view2131558573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    view2131558615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClick'");
    view2131558926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail fast instead of clearing the fields again.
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
    target.motherHouseAddress = null;
    target.fatherName = null;
    target.fatherEthnic = null;
    target.fatherBirthday = null;
    target.fatherIdcard = null;
    target.fatherAddress = null;
    target.fatherHouseAddress = null;
    target.babyLinearLayout = null;
    target.baby_linearLayout1 = null;
    target.btnBack = null;
    target.faceText = null;

    // Removing the listeners stops the buttons from keeping references back to the activity after
    // unbinding.
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558668.setOnClickListener(null);
    view2131558668 = null;
    view2131558573.setOnClickListener(null);
    view2131558573 = null;
    view2131558615.setOnClickListener(null);
    view2131558615 = null;
    view2131558926.setOnClickListener(null);
    view2131558926 = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
