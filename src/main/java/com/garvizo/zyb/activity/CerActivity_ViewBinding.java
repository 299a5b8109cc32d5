/*
 * Connects the layout's views to CerActivity's fields and click handler, and undoes that on
 * unbind. The constructor looks up each required view in source and assigns it to the target's
 * field. For clickable views it also keeps the view in a private field and attaches a listener
 * that calls target.OnClick. unbind may run only once: it nulls the target's view fields, detaches
 * each stored listener and drops the target.
 */
package com.garvizo.zyb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvizo.zyb.R;

/**
 * T lets one binding write the fields of CerActivity or any subclass of it.
 */
public class CerActivity_ViewBinding<T extends CerActivity> implements Unbinder{
    /**
     * Set in the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    protected T target;

    /**
     * Clickable views kept so unbind can remove their listeners; five of them (close, previous,
     * finish, back, home) have no field in the activity and are held only here.
     */
    private View view2131755259;
    private View view2131755161;
    private View view2131755164;
    private View view2131755166;
    private View view2131755158;
    private View view2131755137;
    private View view2131755165;
    private View view2131755157;
    private View view2131755261;
    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent from source or the
     * view has another type, so a layout missing any of these views stops binding at that point.
     */
    @UiThread
    public CerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.fatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'fatherName'", TextView.class);
        target.fatherIdcard = Utils.findRequiredViewAsType(source, R.id.father_idcard, "field 'fatherIdcard'", TextView.class);
        target.motherName = Utils.findRequiredViewAsType(source, R.id.mother_name, "field 'motherName'", TextView.class);
        target.motherIdcard = Utils.findRequiredViewAsType(source, R.id.mother_idcard, "field 'motherIdcard'", TextView.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
        // Reused for each clickable view: found once, cast into the target field where one exists,
        // stored for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btn_phone' and method 'OnClick'");
        target.btn_phone = Utils.castView(view, R.id.btn_phone, "field 'btn_phone'",
                ImageView.class);
        view2131755259 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before its reset runs, then
        // hands the view to OnClick, which switches on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.babyName = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'babyName'", TextView.class);
        target.cert_yunzhou = Utils.findRequiredViewAsType(source, R.id.cert_yunzhou, "field 'cert_yunzhou'", TextView.class);
        target.cert_baobaoshenggao = Utils.findRequiredViewAsType(source, R.id.cert_baobaoshenggao, "field 'cert_baobaoshenggao'", TextView.class);
        target.cert_baobaotizhong = Utils.findRequiredViewAsType(source, R.id.cert_baobaotizhong, "field 'cert_baobaotizhong'", TextView.class);
        target.certTime = Utils.findRequiredViewAsType(source, R.id.cert_time, "field 'certTime'", TextView.class);
        target.certUnit = Utils.findRequiredViewAsType(source, R.id.cert_unit, "field 'certUnit'", TextView.class);
        target.certNo = Utils.findRequiredViewAsType(source, R.id.cert_no, "field 'certNo'", TextView.class);
        target.showInfo = Utils.findRequiredViewAsType(source, R.id.show_info, "field 'showInfo'", ScrollView.class);
        target.showParam = Utils.findRequiredViewAsType(source, R.id.show_param, "field 'showParam'", LinearLayout.class);
        target.paramCertNo = Utils.findRequiredViewAsType(source, R.id.param_cert_no, "field 'paramCertNo'", EditText.class);
        target.paramIdcard = Utils.findRequiredViewAsType(source, R.id.param_idcard, "field 'paramIdcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mobile_del_iv, "field 'mobile_del_iv' and method 'OnClick'");
        target.mobile_del_iv = Utils.castView(view, R.id.mobile_del_iv, "field 'mobile_del_iv'",
                ImageView.class);
        view2131755161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile_del_iv2, "field 'mobile_del_iv2' and method 'OnClick'");
        target.mobile_del_iv2 = Utils.castView(view, R.id.mobile_del_iv2, "field 'mobile_del_iv2'",
                ImageView.class);
        view2131755164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'",
                Button.class);
        view2131755166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.baby_sex = Utils.findRequiredViewAsType(source, R.id.baby_sex, "field 'baby_sex'", TextView.class);
        // From btn_close onward the activity has no matching field, so the lookup only serves the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
        view2131755158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pre, "method 'OnClick'");
        view2131755137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'OnClick'");
        view2131755165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        view2131755157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'OnClick'");
        view2131755261 = view;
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
        // Nulling the fields releases the views from the activity.
        target.fatherName =null;
        target.fatherIdcard =null;
        target.motherName =null;
        target.motherIdcard =null;
        target.birthday =null;
        target.btn_phone =null;
        target.babyName =null;
        target.cert_yunzhou =null;
        target.cert_baobaoshenggao =null;
        target.cert_baobaotizhong =null;
        target.certTime =null;
        target.certUnit =null;
        target.certNo =null;
        target.showInfo =null;
        target.showParam =null;
        target.paramCertNo =null;
        target.paramIdcard =null;
        target.mobile_del_iv =null;
        target.mobile_del_iv2 =null;
        target.btn_submit =null;
        target.tv_title =null;
        target.baby_sex =null;
        // Removing each listener stops the views from calling into the released target.
        view2131755259.setOnClickListener(null);
        view2131755259 =null;
        view2131755161.setOnClickListener(null);
        view2131755161 =null;
        view2131755164.setOnClickListener(null);
        view2131755164 =null;
        view2131755166.setOnClickListener(null);
        view2131755166 =null;
        view2131755158.setOnClickListener(null);
        view2131755158 =null;
        view2131755137.setOnClickListener(null);
        view2131755137 =null;
        view2131755165.setOnClickListener(null);
        view2131755165 =null;
        view2131755157.setOnClickListener(null);
        view2131755157 =null;
        view2131755261.setOnClickListener(null);
        view2131755261 =null;
        // Cleared last, so the guard at the top detects a second call.
        this.target = null;
    }
}
