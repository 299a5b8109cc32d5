/*
 * Loads pages of unit evaluation records from the service and passes them to an attached view,
 * keeping one accumulated list across pages. Call attachView before loadData, and call detachView
 * when done: it cancels every pending request held in the composite, then drops the view. Each
 * loadData builds a query from its arguments and the saved location. It runs the request on the io
 * scheduler and handles the result on the main thread. The result then either appends to the
 * shared list, replaces its contents, or reports an empty state, depending on the page start.
 */
package com.garvizo.zyb.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.SPUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.UnitEvalVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HospitalListPresenterImpl implements HospitalContract.HospitalPresenter {
    private Context mContext;
    private HospitalContract.HospitalView mHospitalView;

    /**
     * Results build up here across pages, and the view is handed this same instance on every
     * change, so a first-page load clears and refills it rather than replacing it.
     */
    private List<UnitEvalVO> mList = new ArrayList<>();

    /**
     * Every request started by loadData is added here so detachView can cancel them together;
     * clear() leaves the composite usable for later requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public HospitalListPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(HospitalContract.HospitalView view) {
        this.mHospitalView = view;
    }

    @Override
    public void detachView() {
        // Requests are disposed before the view is nulled, so a response still in flight cannot
        // deliver into a view that is gone.
        mDisposables.clear();
        this.mHospitalView = null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(final int first, int size, String orderby, double mapLat, double mapLng, String search, String userid, boolean show, String filters) {
        // The query's coordinates come from preferences under location_lat and location_lng,
        // stored as float and widened to double, and they are 0.0 when nothing has been saved.
        double mLat = SPUtil.getFloat("location_lat", 0.0f);
        double mLng = SPUtil.getFloat("location_lng", 0.0f);
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.lat = mLat;
        loadMoreQ.orderby = orderby;
        loadMoreQ.lng = mLng;
        loadMoreQ.name = search;
        loadMoreQ.filters = filters;
        loadMoreQ.userid = userid;

        // A fresh dialog is made for each call, and only this request's subscribe, finally and
        // result callbacks use it.
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(mContext, "正在加载..");
        mDisposables.add(ServiceConnetor.listAllUnitEval(loadMoreQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // With show false the request runs without a visible dialog, and dismiss
                        // is called instead of show.
                        if (show)
                            loadDataAsyncTaskDialog.show();
                        else
                            loadDataAsyncTaskDialog.dismiss();
                    }
                }).doFinally(new Action() {
            // doFinally runs on completion, error or disposal, so the dialog also closes when
            // detachView cancels the request before any response.
            @Override
            public void run() throws Exception {
                loadDataAsyncTaskDialog.dismiss();
            }
        }).subscribeWith(new DefaultDisposableObserver<ResponseResult<List<UnitEvalVO>>>() {
            @Override
            public void onNext(ResponseResult<List<UnitEvalVO>> listResponseResult) {
                super.onNext(listResponseResult);
                loadDataAsyncTaskDialog.dismiss();
                if (listResponseResult != null) {
                    List<UnitEvalVO> regionList = listResponseResult.data;
                    if (regionList != null && regionList.size() != 0) {
                        // A first above 1 is treated as a later page and appended. For example,
                        // first=1 returning 10 rows leaves 10 in mList, and a following first=2
                        // returning 10 leaves 20. A first of 1 or less starts over.
                        if (first > 1) {
                            mList.addAll(regionList);
                            mHospitalView.notifyAdapterDatachange(mList);
                        } else {
                            mList.clear();
                            mList.addAll(regionList);
                            mHospitalView.notifyAdapterDatachange(mList);
                        }
                    } else {
                        // An empty page after the first only shows a toast and leaves the list
                        // untouched. On the first page the view gets a new empty list instead of
                        // mList, so mList keeps its old rows until the next non-empty first-page
                        // load.
                        if (first > 1)
                            ToastUtil.show("已无更多");
                        else {
                            List<UnitEvalVO> list = new ArrayList<>();
                            mHospitalView.showEmptyView(list);
                        }
                    }
                } else {
                    loadDataAsyncTaskDialog.dismiss();
                    mHospitalView.showEmptyView(mList);
                    Toast.makeText(mContext, listResponseResult.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadDataAsyncTaskDialog.dismiss();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                // An IOException switches the view to its no-network state, while any other error
                // only adds a generic toast after the raw message toast above.
                if (e instanceof IOException) {
                    mHospitalView.showNoNetWorkView();
                } else {
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            }
        }));
    }
}
