/*
 * A callback interface whose single method, finishingApp, takes no arguments and returns nothing.
 */
package com.garvizo.updata;

public interface FinishingAppCallbackImpl {
    void finishingApp();
}
