/*
 * Observer for subclasses to extend, overriding only the callbacks they need. Values and
 * completion are ignored, and errors are only logged.
 */
package com.garvizo.network.util;

import com.garvizo.util.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 默认观察者：只记录日志，提示由调用方自己处理。
 */
public class DefaultDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.i(e);
    }

    @Override
    public void onComplete() {
    }
}
