/*
 * Immutable event carrying an int tab flag; CertBabyFragment posts 1 or 3.
 */
package com.garvizo.zyb.eventbus;

public class ChangeTabEvent {
    private int tabFlag;

    public int getTabFlag() {
        return tabFlag;
    }

    public ChangeTabEvent(int mtabFlag) {
        this.tabFlag = mtabFlag;
    }
}
