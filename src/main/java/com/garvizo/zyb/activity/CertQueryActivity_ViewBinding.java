/*
 * Connects CertQueryActivity's view fields and click handler to an inflated layout. The
 * constructor looks up each id under source, casts the view to the field's type and stores it on
 * the target. For each of the nine clickable ids it installs a debouncing listener that forwards
 * to target.OnClick. The clickable views are also kept in this object so unbind can detach their
 * listeners. unbind nulls the target's fields, removes those listeners and clears target, so it
 * can run only once per binding.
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
 * The activity's bound fields must be accessible from this package, since they are assigned
 * directly here.
 */
public class CertQueryActivity_ViewBinding<T extends CertQueryActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    protected T target;
    /**
     * These view references exist so unbind can remove the click listeners, including those on ids
     * such as btn_close that have no activity field.
     */
    private View btnPhoneView;
    private View mobileDelIvView;
    private View mobileDelIv2View;
    private View btnSubmitView;
    private View btnCloseView;
    private View btnPreView;
    private View btnFinishView;
    private View btnBackView;
    private View btnHomeView;

    @UiThread
    public CertQueryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type, and the quoted description names the field in that error.
        target.fatherName = Utils.findRequiredViewAsType(source, R.id.father_name, "field 'fatherName'", TextView.class);
        target.fatherIdcard = Utils.findRequiredViewAsType(source, R.id.father_idcard, "field 'fatherIdcard'", TextView.class);
        target.motherName = Utils.findRequiredViewAsType(source, R.id.mother_name, "field 'motherName'", TextView.class);
        target.motherIdcard = Utils.findRequiredViewAsType(source, R.id.mother_idcard, "field 'motherIdcard'", TextView.class);
        target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast into the field
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btn_phone' and method 'OnClick'");
        target.btn_phone = Utils.castView(view, R.id.btn_phone, "field 'btn_phone'", ImageView.class);
        btnPhoneView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a
        // previous click, so a fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });


        target.babyName = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'babyName'", TextView.class);
        target.certTime = Utils.findRequiredViewAsType(source, R.id.cert_time, "field 'certTime'", TextView.class);
        target.certUnit = Utils.findRequiredViewAsType(source, R.id.cert_unit, "field 'certUnit'", TextView.class);
        target.certNo = Utils.findRequiredViewAsType(source, R.id.cert_no, "field 'certNo'", TextView.class);
        target.showInfo = Utils.findRequiredViewAsType(source, R.id.show_info, "field 'showInfo'", ScrollView.class);

        target.showParam = Utils.findRequiredViewAsType(source, R.id.show_param, "field 'showParam'", LinearLayout.class);
        target.paramCertNo = Utils.findRequiredViewAsType(source, R.id.param_cert_no, "field 'paramCertNo'", EditText.class);
        target.paramIdcard = Utils.findRequiredViewAsType(source, R.id.param_idcard, "field 'paramIdcard'", EditText.class);


        view = Utils.findRequiredView(source, R.id.mobile_del_iv, "field 'mobile_del_iv' and method 'OnClick'");
        target.mobile_del_iv = Utils.castView(view, R.id.mobile_del_iv, "field 'mobile_del_iv'", ImageView.class);
        mobileDelIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.mobile_del_iv2, "field 'mobile_del_iv2' and method 'OnClick'");
        target.mobile_del_iv2 = Utils.castView(view, R.id.mobile_del_iv2, "field 'mobile_del_iv2'", ImageView.class);
        mobileDelIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'OnClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);


        target.baby_sex = Utils.findRequiredViewAsType(source, R.id.baby_sex, "field 'baby_sex'", TextView.class);

        // btn_close, btn_pre, btn_finish, btn_back and btn_home have no activity field; they are
        // looked up only to attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pre, "method 'OnClick'");
        btnPreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'OnClick'");
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
        btnBackView = view;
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
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of working on references that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every bound field, so activity code that reads a view after unbind gets null.
        target.fatherName = null;
        target.fatherIdcard = null;
        target.motherName = null;
        target.motherIdcard = null;
        target.birthday = null;
        target.btn_phone = null;
        target.babyName = null;
        target.certTime = null;
        target.certUnit = null;
        target.certNo = null;
        target.showInfo = null;
        target.showParam = null;
        target.paramCertNo = null;
        target.paramIdcard = null;
        target.mobile_del_iv = null;
        target.mobile_del_iv2 = null;
        target.btn_submit = null;
        target.tv_title = null;
        target.baby_sex = null;


        // Each stored view's listener is removed before the reference is dropped, so later clicks
        // on that view no longer reach target.
        btnPhoneView.setOnClickListener(null);
        btnPhoneView = null;
        mobileDelIvView.setOnClickListener(null);
        mobileDelIvView = null;
        mobileDelIv2View.setOnClickListener(null);
        mobileDelIv2View = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnPreView.setOnClickListener(null);
        btnPreView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnHomeView.setOnClickListener(null);
        btnHomeView = null;
        // Cleared last, after the references it guards are released; this is the value checked at
        // the top of unbind.
        this.target = null;
    }
}
