/*
 * Builds three equal-width NumberPicker columns in code. The month column holds 1-12, while the
 * public methods convert to and from zero-based months. Every value change, and every call to
 * updateDate or setMaxDate, runs updateRanges, which narrows the year, month and day maxima from
 * the current year and month and from the optional mMaxDate. The listener receives the date only
 * after that narrowing.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 年、月、日三列滚轮的日期选择控件（月份从 0 起，与 Calendar 一致）；日一列可以隐藏，
 * 隐藏时日期取所选月份的 1 日。可设最晚日期，超出的年月日不可选。
 */
public class DatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    /**
     * Null means no limit; only its year, month and day fields are read.
     */
    private Calendar mMaxDate;
    private OnDateChangedListener mOnDateChangedListener;

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addColumn("年");
        mMonthPicker = addColumn("月");
        mDayPicker = addColumn("日");
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Ranges are narrowed before reporting, so NumberPicker first clamps a day that no
                // longer fits; moving from the 31st of March to February in a leap year reports
                // the 29th.
                updateRanges();
                if (mOnDateChangedListener != null) {
                    mOnDateChangedListener.onDateChanged(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
                }
            }
        };
        mYearPicker.setOnValueChangedListener(listener);
        mMonthPicker.setOnValueChangedListener(listener);
        mDayPicker.setOnValueChangedListener(listener);
        Calendar today = Calendar.getInstance();
        updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addColumn(String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocks focus on the picker's inner text field, so values cannot be typed and no keyboard
        // appears.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setContentDescription(unit);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(picker, lp);
        return picker;
    }

    /** Sets the shown date; month is zero-based. Values outside the allowed range are clamped. */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        // The limits are reset to full ranges first so setValue is not clamped by maxima left from
        // an earlier updateRanges, which then narrows them again.
        mYearPicker.setMinValue(MIN_YEAR);
        mYearPicker.setMaxValue(MAX_YEAR);
        mYearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        // Example: monthOfYear 0 shows 1, and 14 is clamped to 11 and shows 12.
        mMonthPicker.setValue(Math.max(0, Math.min(11, monthOfYear)) + 1);
        mDayPicker.setMinValue(1);
        mDayPicker.setMaxValue(31);
        mDayPicker.setValue(Math.max(1, Math.min(31, dayOfMonth)));
        updateRanges();
    }

    /** Keeps the month and day columns inside the chosen month and not after the latest date. */
    private void updateRanges() {
        int maxYear = MAX_YEAR;
        int maxMonth = 12;
        if (mMaxDate != null) {
            maxYear = mMaxDate.get(Calendar.YEAR);
            // The month limit applies only in the limit year; >= also catches a year value still
            // above it, because setMaxValue clamps it only below.
            if (mYearPicker.getValue() >= maxYear) {
                maxMonth = mMaxDate.get(Calendar.MONTH) + 1;
            }
        }
        mYearPicker.setMaxValue(maxYear);
        mMonthPicker.setMaxValue(maxMonth);
        Calendar month = Calendar.getInstance();
        month.clear();
        // clear() drops the current time so only the year, the month and day 1 are set before
        // getActualMaximum; February of a non-leap year gives 28.
        month.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day limit applies only in the limit year and month; if the limit falls on the 15th,
        // that month caps days at 15 while earlier months keep their full length.
        if (mMaxDate != null && mYearPicker.getValue() >= maxYear && mMonthPicker.getValue() >= maxMonth) {
            maxDay = Math.min(maxDay, mMaxDate.get(Calendar.DAY_OF_MONTH));
        }
        mDayPicker.setMaxValue(maxDay);
    }

    /** The latest date that can be picked (millis), or 0 for no limit. */
    public void setMaxDate(long maxDate) {
        // Zero or a negative value clears the limit, and updateRanges then widens the columns back
        // to MAX_YEAR and 12 months.
        if (maxDate <= 0) {
            mMaxDate = null;
        } else {
            mMaxDate = Calendar.getInstance();
            mMaxDate.setTimeInMillis(maxDate);
        }
        updateRanges();
    }

    public void setDayColumnVisible(boolean visible) {
        // Hiding only changes visibility; the column still tracks and clamps its value, and
        // getDayOfMonth then ignores it.
        mDayPicker.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mOnDateChangedListener = listener;
    }

    public int getYear() {
        return mYearPicker.getValue();
    }

    /** Zero-based month, as in Calendar. */
    public int getMonth() {
        return mMonthPicker.getValue() - 1;
    }

    public int getDayOfMonth() {
        return mDayPicker.getVisibility() == VISIBLE ? mDayPicker.getValue() : 1;
    }
}
