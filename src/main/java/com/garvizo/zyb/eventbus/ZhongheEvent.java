/*
 * Event carrying a ValueText payload along with a separate public int item field.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.vo.ValueText;

public class ZhongheEvent {
    public ValueText valueText;
    public int item;

    public ZhongheEvent(ValueText valueText) {
        this.valueText = valueText;
        this.item = item;
    }
}
