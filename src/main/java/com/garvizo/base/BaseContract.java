/*
 * Declares base contracts: presenters attach and detach a typed view.
 */
package com.garvizo.base;

public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }

    interface BaseView {
        void showNoNetWorkView();
    }
}
