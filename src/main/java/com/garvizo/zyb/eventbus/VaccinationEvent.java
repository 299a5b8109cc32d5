/*
 * Event carrying a baby id in a public, mutable int field.
 */
package com.garvizo.zyb.eventbus;

public class VaccinationEvent {

    public int babyId = 0;

    public VaccinationEvent(int id) {
        this.babyId = id;
    }
}
