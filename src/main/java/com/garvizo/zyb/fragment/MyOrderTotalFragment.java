package com.garvizo.zyb.fragment;

/**
 * Order tab for all orders of MainActivity.userID (no type filter): the to-pay tab without its type.
 */
public class MyOrderTotalFragment extends MyOrderWaitPayFragment {

    @Override
    protected String orderType() {
        return null;
    }
}
