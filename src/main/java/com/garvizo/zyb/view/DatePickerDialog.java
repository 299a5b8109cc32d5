/*
 * Wraps a DatePicker in an AlertDialog. The constructor seeds the picker, can cap it at the
 * current time, hides the day column, and registers the dialog as both the button handler and the
 * picker's change listener. Each change in the picker re-runs updateTitle. Only the positive
 * button passes the picker's year, zero-based month and day to the callback.
 */
package com.garvizo.zyb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 日期选择对话框：内容为 DatePicker，“确定”时把所选年、月（从 0 起）、日交给 OnDateSetListener。
 * showTitle 为 true 时标题显示当前所选日期；notAfterToday 为 true 时不能选今天以后的日期。
 * 日一列默认隐藏（只选年月），setShowDayColumn(true) 显示。
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;
    private final boolean mShowTitle;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
                            int monthOfYear, int dayOfMonth, boolean showTitle, boolean notAfterToday) {
        super(context, theme);
        mCallBack = callBack;
        mShowTitle = showTitle;
        mDatePicker = new DatePicker(context);
        if (notAfterToday) {
            // The cap is System.currentTimeMillis() read at construction, so it does not move
            // while the dialog stays open.
            mDatePicker.setMaxDate(System.currentTimeMillis());
        }
        mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
        mDatePicker.setDayColumnVisible(false);
        mDatePicker.setOnDateChangedListener(this);
        setView(mDatePicker);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        updateTitle();
    }

    public void setShowDayColumn(boolean show) {
        mDatePicker.setDayColumnVisible(show);
        updateTitle();
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button also reaches here but does nothing here. With a null callback, the
        // positive button just closes the dialog as well.
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle();
    }

    private void updateTitle() {
        if (mShowTitle) {
            // getMonth() is zero-based, so month index 0 is shown as 1月. When mShowTitle is false
            // nothing is set, and any title the caller gave stays.
            setTitle(mDatePicker.getYear() + "年" + (mDatePicker.getMonth() + 1) + "月"
                    + (mDatePicker.getDayOfMonth()) + "日");
        }
    }
}
