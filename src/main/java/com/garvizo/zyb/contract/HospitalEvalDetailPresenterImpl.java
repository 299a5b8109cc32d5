/*
 * Serves the hospital evaluation detail screen with two single-object lookups: loadData fetches a
 * unit's detail by its code, and findDoctor fetches a doctor by id. Both show a loading indicator,
 * subscribe on the io scheduler and observe on the Android main thread. Both register in a
 * CompositeDisposable that detachView clears before dropping the view. Results go to
 * showUnitDetail or showdDoctor, and a null response or null data leaves the view untouched.
 * Errors split into the no-network view for IOException and a toast for anything else.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HospitalEvalDetailPresenterImpl implements HospitalContract.HospitalEvalDetailPresenter {

    private Context mContext;
    private HospitalContract.HospitalEvalDetailView mHospitalEvalDetailView;
    private List<UnitEvalDetailVO> mList = new ArrayList<>();
    /**
     * Collects both lookups' subscriptions, so one clear() in detachView cancels whichever is
     * still pending.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public HospitalEvalDetailPresenterImpl(Context context){
        this.mContext =context;
    }

    @Override
    public void attachView(HospitalContract.HospitalEvalDetailView view) {
        this.mHospitalEvalDetailView = view;
    }

    @Override
    public void detachView() {
        // Clearing before the view is nulled stops pending callbacks, which call the view without
        // a null check, from running after detach.
        mDisposables.clear();
        this.mHospitalEvalDetailView = null;
    }

    /**
     * 根据机构编码查询机构
     *
     */
    @Override
    public void loadData(int first, int size, String unit) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.unit = unit;
        // Only unit is sent to findUnitDetail, and the reply is a single UnitDetailVO rather than
        // a page.
        mDisposables.add(ServiceConnetor.findUnitDetail(unit)
                .compose(LoadingTransformer.applyLoading(mContext,"正在加载"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<UnitDetailVO>>() {
                    @Override
                    public void onNext(ResponseResult<UnitDetailVO> listResponseResult) {
                        super.onNext(listResponseResult);
                        if(listResponseResult != null ) {
                            UnitDetailVO detail = listResponseResult.data;
                            if(detail!=null){
                                // attachView must already have run, because the view is called
                                // without a null check.
                                mHospitalEvalDetailView.showUnitDetail(detail);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An IOException shows the view's dedicated no-network screen; any other
                        // throwable only shows the generic network toast.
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
        // Uses the same pipeline and loading message as loadData, but the lookup is keyed by a
        // doctor id.
        mDisposables.add(ServiceConnetor.findDoctor(id)
                .compose(LoadingTransformer.applyLoading(mContext,"正在加载"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<UnitDoctorVO>>() {
                    @Override
                    public void onNext(ResponseResult<UnitDoctorVO> listResponseResult) {
                        super.onNext(listResponseResult);
                        if(listResponseResult != null ) {
                            UnitDoctorVO list = listResponseResult.data;
                            if(list!=null){
                                // The doctor detail is shown only when the response and its data
                                // are both non-null.
                                mHospitalEvalDetailView.showdDoctor(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof IOException) {
                            mHospitalEvalDetailView.showNoNetWorkView();
                        }else {
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                }));
    }
}
