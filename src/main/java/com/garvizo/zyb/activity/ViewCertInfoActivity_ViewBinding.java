/*
 * Wires a ViewCertInfoActivity to its inflated layout. The constructor looks up each required view
 * in source by id, stores it in the target's fields, and attaches debounced click listeners that
 * all forward to target.onClick. The clickable views are also kept in private fields so that
 * unbind can detach their listeners later. unbind runs after the constructor and nulls each field
 * the constructor set, removes all five listeners and clears target, so a second call throws
 * IllegalStateException.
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

public class ViewCertInfoActivity_ViewBinding<T extends ViewCertInfoActivity> implements Unbinder {
  /**
   * The activity being filled in; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. btn_pre, btn_home and btn_phone have no
   * target field, so these fields are the binding's only references to those views.
   */
  private View viewBtnSubmit;

  private View viewBtnBack;

  private View viewBtnPre;

  private View viewBtnHome;

  private View viewBtnPhone;

  /**
   * Must run on the UI thread after the layout is inflated into source. Each ButterKnife Utils
   * lookup throws, naming the field or method in its description string, if the id is absent or
   * the view has the wrong type, so a layout missing any of these ids fails here.
   */
  @UiThread
  public ViewCertInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    target.hospitalPhone = Utils.findRequiredViewAsType(source, R.id.hospital_phone, "field 'hospitalPhone'", TextView.class);
    target.hospitalAddress = Utils.findRequiredViewAsType(source, R.id.hospital_address, "field 'hospitalAddress'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.motherName = Utils.findRequiredViewAsType(source, R.id.mother_name, "field 'motherName'", TextView.class);
    target.motherEthnic = Utils.findRequiredViewAsType(source, R.id.mother_ethnic, "field 'motherEthnic'", TextView.class);
    target.motherBirthday = Utils.findRequiredViewAsType(source, R.id.mother_birthday, "field 'motherBirthday'", TextView.class);
    // Fetched once as a plain View, then cast for the target field and kept for listener removal,
    // so the same object serves both bindings.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards to the same target.onClick, which has to branch on p0's id.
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
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.faceText = Utils.findRequiredViewAsType(source, R.id.face_text, "field 'faceText'", TextView.class);
    // Only a method binding, so the view is found but never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onClick'");
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClick'");
    viewBtnPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this, or the listeners and view references stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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

    // The anonymous listeners capture target, so they are detached from the views before the
    // references are dropped.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnPhone.setOnClickListener(null);
    viewBtnPhone = null;

    this.target = null;
  }
}
