/*
 * Performs password login. login sends the mobile and password with the device type and the last
 * stored coordinates. On a positive result it saves the returned user, records its id in
 * MainActivity.userID and hands the user to the view. It follows the SMS login flow but keeps a
 * single Disposable rather than a composite, so detachView cancels only the most recently started
 * login before it drops the view.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.orm.User;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.SPUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PswLoginPresenterLmpl implements LoginContract.PswLoginPresenter{
    private Context mContext;
    private LoginContract.PswLoginView mPswLoginView;
    /**
     * Holds the subscription from the latest login call; each call replaces the previous
     * reference.
     */
    private Disposable mLoginDisposable;

    public PswLoginPresenterLmpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(LoginContract.PswLoginView view) {
        this.mPswLoginView=view;
    }

    @Override
    public void detachView() {
        if (mLoginDisposable != null) {
            mLoginDisposable.dispose();
            mLoginDisposable = null;
        }
        this.mPswLoginView=null;
    }

    @Override
    public void login(final String mobile, String psw) {
        // Stored coordinates are floats widened to double, defaulting to 0 when unset.
        final double mLat = SPUtil.getFloat("location_lat", 0f);
        final double mLng = SPUtil.getFloat("location_lng", 0f);
        // The SMS code argument is null because the password authenticates this request.
        mLoginDisposable = ServiceConnetor
                .login(mobile,
                        psw,
                        HelperApplication.get(mContext).getDeviceType(),
                        null,
                        mLng,
                        mLat)
                .compose(LoadingTransformer.<ResponseResult<User>>applyLoading(mContext,"正在登录"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<User>>(){
                    @Override
                    public void onNext(ResponseResult<User> userResponseResult) {
                        super.onNext(userResponseResult);
                        if (userResponseResult==null){
                            return;
                        }
                        // Success is a code above zero, as in the SMS login. The user is stored
                        // under "my_user" even when data is null, and only a non-null user is
                        // passed to the view.
                        if (userResponseResult.code >0){
                            mPswLoginView.setAlias(mobile);
                            User u =userResponseResult.data;
                            SPUtil.saveObject(mContext, "my_user", u);
                            if (u!=null) {
                                MainActivity.userID = u.getId();
                                mPswLoginView.dealResultLoginSuccess(u);
                            }else{
                                ToastUtil.show(userResponseResult.msg);
                            }
                        }else {
                            ToastUtil.show(userResponseResult.msg);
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
