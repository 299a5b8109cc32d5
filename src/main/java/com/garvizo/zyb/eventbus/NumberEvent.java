package com.garvizo.zyb.eventbus;

/**
 * Carries one int, fixed at construction; there is no setter.
 */
public class NumberEvent {
    private int numbser;

    public int getNumbser() {
        return numbser;
    }

    public NumberEvent(int numbser) {
        this.numbser = numbser;
    }
}
