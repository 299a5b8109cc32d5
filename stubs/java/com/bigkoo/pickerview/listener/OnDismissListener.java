package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView 3.2 (not on Maven Central): told when a picker closes, after
 * any selection callback. o is the picker that closed.
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
