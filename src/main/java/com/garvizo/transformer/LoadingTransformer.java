/*
 * Each apply call builds one dialog and chains it onto the stream, so a transformer returned by
 * applyLoading can be composed onto several streams and each stream gets its own dialog. The
 * stream is subscribed on io and observed on the main thread.
 */
package com.garvizo.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求期间显示进度框：订阅时在主线程显示，请求结束或取消时关闭。请求本身在 io 线程执行。
 */
public class LoadingTransformer {

    public static <T> ObservableTransformer<T, T> applyLoading(final Context context, final String message) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The dialog is created when the transformer is applied, not when the stream is
                // subscribed, so resubscribing the same composed Observable reuses this one
                // dialog.
                final LoadDataAsyncTaskDialog dialog = new LoadDataAsyncTaskDialog(context, message);
                // The order of the calls matters. The later subscribeOn(mainThread) makes
                // doOnSubscribe, and so show(), run on the main thread. This first subscribeOn(io)
                // is the one that moves the upstream subscription onto io.
                return upstream.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                dialog.show();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally runs on whichever thread ends or disposes the stream,
                                // so the dismiss is posted to the main looper. The isShowing check
                                // skips a dialog that is already gone.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
            }
        };
    }
}
