package com.garvizo.zyb.eventbus;

/**
 * Carries one int and, for pushed messages, the message text and its JSON extras, all fixed at
 * construction; there is no setter.
 */
public class NumberEvent {
    private int numbser;
    private String message;
    private String extras;

    public int getNumbser() {
        return numbser;
    }

    public String getMessage() {
        return message;
    }

    public String getExtras() {
        return extras;
    }

    public NumberEvent(int numbser) {
        this.numbser = numbser;
    }

    public NumberEvent(int numbser, String message, String extras) {
        this.numbser = numbser;
        this.message = message;
        this.extras = extras;
    }
}
