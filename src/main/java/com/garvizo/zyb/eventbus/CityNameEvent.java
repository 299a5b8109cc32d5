/*
 * Immutable event carrying one string, fixed at construction with no setter.
 */
package com.garvizo.zyb.eventbus;

public class CityNameEvent {
    private String numbser;

    public String getNumbser() {
        return numbser;
    }

    public CityNameEvent(String numbser) {
        this.numbser = numbser;
    }
}
