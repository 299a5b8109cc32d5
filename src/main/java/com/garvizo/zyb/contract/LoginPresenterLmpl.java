/*
 * Drives SMS-code login. getCode signs the mobile number and code type with an MD5 digest and asks
 * the server to send a code. login sends the mobile, the code and the last stored location. Both
 * requests show a loading indicator, run on an io thread and report on the main thread, where
 * results go to the attached view or to a toast. Every subscription sits in one
 * CompositeDisposable, so detachView cancels pending requests before it drops the view, and their
 * callbacks stop once the view is gone.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.orm.User;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.transformer.SchedulersCompat;
import com.garvizo.util.CryptUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the SMS-code login screen. The view is held only between attachView and
 * detachView, which also drops the requests still running.
 */
public class LoginPresenterLmpl implements LoginContract.LoginPresenter{
    private Context mContext;
    private LoginContract.LoginView mLoginView;
    /**
     * Collects every request subscription. clear() disposes them but leaves the container usable,
     * so the presenter can be attached again and issue new requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public LoginPresenterLmpl(Context context) {
        this.mContext=context;
    }

    @Override
    public void attachView(LoginContract.LoginView view) {
        this.mLoginView=view;
    }

    @Override
    public void detachView() {
        // Disposing comes before nulling the view; otherwise a response arriving afterwards would
        // call changeCodeText or setAlias on a null view.
        mDisposables.clear();
        this.mLoginView=null;
    }

    @Override
    public void getCode(String type, final String mobile) {
        // The signed text joins the fields with no separator. For example, type "1" and mobile "M"
        // give "status=1mobile=M" followed by the fixed suffix, so any change to the order or
        // wording changes the digest sent as sign.
        String value1 = "status=" + type
                + "mobile=" + mobile
                + "SEND_CODE_SIGN_KEY_PLACEHOLDER";
        //MD5加密
        String sign = CryptUtils.md5(value1);

        mDisposables.add(ServiceConnetor
                .sendCode(mobile, type,sign)
                .compose(LoadingTransformer.<ResponseResult<String>>applyLoading(mContext,"正在发送..."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SchedulersCompat.<ResponseResult<String>>applyIoSchedulers())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<String>>(){
                    @Override
                    public void onNext(ResponseResult<String> responseResult) {
                        super.onNext(responseResult);
                        // A positive code means the code was sent, and the view then updates its
                        // code button text. Zero or a negative code shows the server's message
                        // instead.
                        if (responseResult.code > 0){
                            mLoginView.changeCodeText();
                        }else {
                            ToastUtil.show(responseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                }));
    }

    @Override
    public void login(final String mobile, String code) {
        // Location is read from preferences as a float and widened to double. 0 is sent for both
        // values when nothing was stored.
        final double mLat = SPUtil.getFloat("location_lat", 0f);
        final double mLng = SPUtil.getFloat("location_lng", 0f);
        // The password argument is null because this path authenticates with the SMS code.
        mDisposables.add(ServiceConnetor
                .login(mobile,
                        null,
                        HelperApplication.get(mContext).getDeviceType(),
                        code,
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
                        // On success the mobile is set as the alias, and the user object is saved
                        // under "my_user" before the null check. A success without data therefore
                        // still overwrites the stored entry, but only a non-null user reaches the
                        // view.
                        if (userResponseResult.code >0){
                            mLoginView.setAlias(mobile);
                            User u =userResponseResult.data;
                            SPUtil.saveObject(mContext, "my_user", u);
                            if (u!=null) {
                                // The static MainActivity.userID is what later requests read as
                                // the current user, such as the evaluation built in
                                // MidwiferyPresenterImpl.
                                MainActivity.userID = u.getId();
                                mLoginView.dealResultLoginSuccess(u);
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
                }));
    }
}
