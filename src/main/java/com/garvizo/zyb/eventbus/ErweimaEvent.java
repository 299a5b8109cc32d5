/*
 * Immutable event carrying one string, fixed at construction with no setter.
 */
package com.garvizo.zyb.eventbus;

public class ErweimaEvent {
    private String numbser;

    public String getNumbser() {
        return numbser;
    }

    public ErweimaEvent(String numbser) {
        this.numbser = numbser;
    }
}
