/*
 * Immutable event carrying one string flag, fixed at construction, no setter.
 */
package com.garvizo.zyb.eventbus;

public class PostEvent {
    private String tabFlag;

    public String getTabFlag() {
        return tabFlag;
    }

    public PostEvent(String mtabFlag) {
        this.tabFlag = mtabFlag;
    }
}
