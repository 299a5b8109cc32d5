/*
 * Loads and posts talks tied to a unit in three ways: a paged list of talks, the detail of one
 * entry with its nested talks, and saving a new question or answer. All three share one
 * accumulated list and one composite disposable, which detachView clears. They follow the same
 * pattern: an optional loading dialog on subscribe, dismissal in doFinally, and results passed to
 * the attached view on the main thread. loadData and loadDataDeali both write to mList, so a call
 * with first above 1 appends to whatever the previous call of either kind left there.
 */
package com.garvizo.zyb.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.UnitUserTalk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTalkingPresenterImpl implements HospitalContract.ListTalkingByUnitPresenter {
    private Context mContext;
    private HospitalContract.ListTalkingByUnit mHospitalView;

    /**
     * Both list loads share this list, and notifyAdapterDatachange receives this instance, except
     * after a save, which passes null.
     */
    private List<UnitUserTalk> mList = new ArrayList<>();

    /**
     * Every request is added here so detachView can cancel them; clear() keeps the composite
     * reusable for later calls.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public ListTalkingPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(HospitalContract.ListTalkingByUnit view) {
        this.mHospitalView = view;
    }

    @Override
    public void detachView() {
        // Disposing first means pending callbacks cannot run against the view after it is set to
        // null.
        mDisposables.clear();
        this.mHospitalView = null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(final int first, int size, String type, boolean show, String unit) {
        // The list query sets the page start, size, type and unit, and leaves id unset, unlike the
        // detail query below.
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.type = type;
        loadMoreQ.unit = unit;

        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(mContext, "正在加载..");
        mDisposables.add(ServiceConnetor.listTalkingByUnit(loadMoreQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // With show false the dialog is not displayed, and dismiss is called
                        // instead.
                        if (show)
                            loadDataAsyncTaskDialog.show();
                        else
                            loadDataAsyncTaskDialog.dismiss();
                    }
                }).doFinally(new Action() {
            // doFinally closes the dialog on completion, error or disposal, which covers requests
            // cancelled by detachView.
            @Override
            public void run() throws Exception {
                loadDataAsyncTaskDialog.dismiss();
            }
        }).subscribeWith(new DefaultDisposableObserver<ResponseResult<List<UnitUserTalk>>>() {
            @Override
            public void onNext(ResponseResult<List<UnitUserTalk>> listResponseResult) {
                super.onNext(listResponseResult);
                loadDataAsyncTaskDialog.dismiss();
                if (listResponseResult != null) {
                    List<UnitUserTalk> regionList = listResponseResult.data;
                    if (regionList != null && regionList.size() != 0) {
                        // A first above 1 appends the page, so 10 rows followed by a second page
                        // of 10 gives 20 in mList. A first of 1 or less clears mList before
                        // adding. In both cases the second argument is null because there is no
                        // detail header.
                        if (first > 1) {
                            mList.addAll(regionList);
                            mHospitalView.notifyAdapterDatachange(mList, null);
                        } else {
                            mList.clear();
                            mList.addAll(regionList);
                            mHospitalView.notifyAdapterDatachange(mList, null);
                        }
                    } else {
                        // An empty page after the first only shows a toast. On the first page the
                        // view gets a new empty list, and mList keeps its rows.
                        if (first > 1)
                            ToastUtil.show("已无更多");
                        else {
                            List<UnitUserTalk> list = new ArrayList<>();
                            mHospitalView.showlistTalkingByUnitView(list);
                        }
                    }
                } else {
                    // When the response is null the view is shown the current mList, so rows
                    // loaded earlier stay visible alongside the network toast.
                    loadDataAsyncTaskDialog.dismiss();
                    mHospitalView.showlistTalkingByUnitView(mList);
                    Toast.makeText(mContext, "网络异常，请检查您的网络", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                // The raw error message is always shown. An IOException then switches to the
                // no-network view, and any other error adds a generic toast.
                if (e instanceof IOException) {
                    mHospitalView.showNoNetWorkView();
                } else {
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            }
        }));
    }

    @Override
    public void loadDataDeali(final int first, int size, String id, boolean show) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.id = id;

        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(mContext, "正在加载..");
        mDisposables.add(ServiceConnetor.listQuestion(loadMoreQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (show)
                            loadDataAsyncTaskDialog.show();
                        else
                            loadDataAsyncTaskDialog.dismiss();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                loadDataAsyncTaskDialog.dismiss();
            }
        }).subscribeWith(new DefaultDisposableObserver<ResponseResult<UnitUserTalk>>() {
            @Override
            public void onNext(ResponseResult<UnitUserTalk> listResponseResult) {
                super.onNext(listResponseResult);
                loadDataAsyncTaskDialog.dismiss();
                if (listResponseResult != null) {
                    UnitUserTalk regionList = listResponseResult.data;
                    // Only a null data object counts as empty here. A non-null entry with zero
                    // talks still reaches notifyAdapterDatachange, and with first=1 that leaves
                    // mList empty. For example, first=2 with 3 talks and 10 rows already held
                    // gives 13.
                    if (regionList != null) {
                        if (first > 1) {
                            mList.addAll(regionList.getTalks());
                            mHospitalView.notifyAdapterDatachange(mList, regionList);
                        } else {
                            mList.clear();
                            mList.addAll(regionList.getTalks());
                            mHospitalView.notifyAdapterDatachange(mList, regionList);
                        }
                    } else {
                        // When data is null on the first page, the view gets mList as it currently
                        // stands rather than a new empty list.
                        if (first > 1)
                            ToastUtil.show("已无更多");
                        else {
                            mHospitalView.showlistTalkingByUnitView(mList);
                        }
                    }
                } else {
                    loadDataAsyncTaskDialog.dismiss();
                    mHospitalView.showlistTalkingByUnitView(mList);
                    Toast.makeText(mContext, "网络异常，请检查您的网络", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                if (e instanceof IOException) {
                    mHospitalView.showNoNetWorkView();
                } else {
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            }
        }));
    }

    @Override
    public void saveTalking(UnitUserTalk unitUserTalk, boolean show,boolean IsTalk) {
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(mContext, "正在加载..");
        mDisposables.add(ServiceConnetor.saveTalking(unitUserTalk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (show)
                            loadDataAsyncTaskDialog.show();
                        else
                            loadDataAsyncTaskDialog.dismiss();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                loadDataAsyncTaskDialog.dismiss();
            }
        }).subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
            @Override
            public void onNext(ResponseResult listResponseResult) {
                super.onNext(listResponseResult);
                loadDataAsyncTaskDialog.dismiss();
                // Code 1 means success: a thank-you toast is shown, and
                // notifyAdapterDatachange(null, null) tells the view to refresh without passing a
                // list, so the view has to accept nulls there. Any other code shows the server's
                // msg.
                if (listResponseResult.code == 1) {

                    if (IsTalk)
                        Toast.makeText(mContext, "感谢您的提问", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(mContext, "感谢您的回答", Toast.LENGTH_LONG).show();
                    mHospitalView.notifyAdapterDatachange(null, null);

                } else
                    Toast.makeText(mContext, listResponseResult.msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                if (e instanceof IOException) {
                    mHospitalView.showNoNetWorkView();
                } else {
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            }
        }));
    }
}
