/*
 * Pages through a unit's evaluations from ServiceConnetor.listUnitEval and shows them in the
 * evaluation detail view, reusing the HospitalEvalDetailPresenter contract. loadData builds a
 * paging query, shows a loading indicator, subscribes on the io scheduler and observes on the
 * Android main thread. Its subscription joins a CompositeDisposable that detachView clears before
 * dropping the view. Results accumulate in one owned list, which the view receives after each
 * change.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.UnitEvalDetailVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HospitalEvalPresenterImpl implements HospitalContract.HospitalEvalDetailPresenter {

    private Context mContext;
    private HospitalContract.HospitalEvalDetailView mHospitalEvalDetailView;
    /**
     * This accumulator is passed by reference to the view. A call with first of 1 or less replaces
     * it, and a call with first greater than 1 appends to it.
     */
    private List<UnitEvalDetailVO> mList = new ArrayList<>();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public HospitalEvalPresenterImpl(Context context){
        this.mContext =context;
    }

    @Override
    public void attachView(HospitalContract.HospitalEvalDetailView view) {
        this.mHospitalEvalDetailView = view;
    }

    @Override
    public void detachView() {
        mDisposables.clear();
        this.mHospitalEvalDetailView = null;
    }

    @Override
    public void loadData(int first, int size, String unit) {

        // The query carries the paging values and the unit code exactly as given.
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.unit = unit;
        mDisposables.add(ServiceConnetor.listUnitEval(loadMoreQ)
                .compose(LoadingTransformer.applyLoading(mContext,"正在加载"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<UnitEvalDetailVO>>>() {
                    @Override
                    public void onNext(ResponseResult<List<UnitEvalDetailVO>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if(listResponseResult != null ) {
                            List<UnitEvalDetailVO> list = listResponseResult.data;
                            // With first greater than 1, an empty page means the end: a no-more
                            // toast is shown and the list is untouched. Otherwise the empty view
                            // is shown with the current list.
                            if(list==null || list.size()==0){
                                if(first > 1){
                                    ToastUtil.show("已无更多");
                                }else {
                                    mHospitalEvalDetailView.showEmptyView(mList);
                                }
                            }else {
                                // fillData receives the first item of every non-empty page,
                                // including later pages.
                                mHospitalEvalDetailView.fillData(list.get(0));
                                // For example, first=1 with 10 items resets the list to those 10,
                                // then first=2 with 5 items appends them to reach 15, and the same
                                // list object is sent both times.
                                if(first>1){
                                    mList.addAll(list);
                                    mHospitalEvalDetailView.notifyAdapterDatachange(mList);
                                }else {
                                    mList.clear();
                                    mList.addAll(list);
                                    mHospitalEvalDetailView.notifyAdapterDatachange(mList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An IOException shows the no-network view; every other error shows the
                        // generic network toast.
                        if (e instanceof IOException) {
                            mHospitalEvalDetailView.showNoNetWorkView();
                        }else {
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                }));
    }

    @Override
    public void findDoctor(String id) {
    }
}
