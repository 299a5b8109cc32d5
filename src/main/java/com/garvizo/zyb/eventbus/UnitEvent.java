/*
 * Event value holding either a text flag or a chosen UnitVO; each constructor sets one field and
 * leaves the other null.
 */
package com.garvizo.zyb.eventbus;

import com.garvizo.vo.UnitVO;

/**
 * 接种单位事件：选定了单位（unit），或接种记录有变化（str 为 "1"）。
 */
public class UnitEvent {
    private String str;
    private UnitVO unit;

    public UnitEvent(String str) {
        this.str = str;
    }

    public UnitEvent(UnitVO unit) {
        this.unit = unit;
    }

    public String getStr() {
        return str;
    }

    public UnitVO getUnit() {
        return unit;
    }
}
