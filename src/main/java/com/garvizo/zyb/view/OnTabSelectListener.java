/*
 * Callback that receives a tab's position when it is selected or selected again.
 */
package com.garvizo.zyb.view;

public interface OnTabSelectListener {

    void onTabReselect(int position);

    void onTabSelect(int position);
}
