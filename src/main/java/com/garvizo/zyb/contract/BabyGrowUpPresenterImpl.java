/*
 * Fetches baby growth data for the current user and hands it to the attached view. The constructor
 * stores a context and attachView stores the view. listBaby subscribes to ServiceConnetor.listBaby
 * on the io scheduler and delivers results on the Android main thread. detachView disposes the
 * pending request and drops the view. Failures and replies without data become toasts instead of
 * view calls.
 */
package com.garvizo.zyb.contract;

import android.content.Context;
import android.text.TextUtils;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.zyb.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BabyGrowUpPresenterImpl implements BabyGrowUpContract.BabyGrowUpPresenter {
    private Context mContext;
    private BabyGrowUpContract.BabyGrowUpView mBabyGrowUpView;
    /**
     * Holds the handle of the latest listBaby subscription; a second listBaby call overwrites it,
     * so detachView disposes only the newest request.
     */
    private Disposable mListBabyDisposable;

    public BabyGrowUpPresenterImpl(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(BabyGrowUpContract.BabyGrowUpView view) {
        this.mBabyGrowUpView=view;
    }

    @Override
    public void detachView() {
        // Disposing before dropping the view stops the observer from receiving further results
        // once the screen is gone.
        if (mListBabyDisposable != null) {
            mListBabyDisposable.dispose();
            mListBabyDisposable = null;
        }
        this.mBabyGrowUpView=null;
    }

    @Override
    public void listBaby() {
        // Passes the literal "1" together with the static MainActivity.userID; results are
        // observed on the main thread, so the view and ToastUtil can be called directly.
        mListBabyDisposable = ServiceConnetor.listBaby("1",MainActivity.userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
                    @Override
                    public void onNext(ResponseResult<BabyVaccineGrowthVO> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null && listResponseResult.data != null) {
                            BabyVaccineGrowthVO mList = listResponseResult.data;
                            // The view is called only while one is attached.
                            if (mList!=null && mBabyGrowUpView!=null) {
                                mBabyGrowUpView.fillMyBabyData(mList);
                            }
                        }else {
                            // Prefers the server's msg; TextUtils.isEmpty treats null and ""
                            // alike, so either falls back to the fixed request-failed toast.
                            if(!TextUtils.isEmpty(listResponseResult.msg)){
                                ToastUtil.show(listResponseResult.msg);
                            }else
                                ToastUtil.show("请求出错");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }


}
