/*
 * Runs same-birthday lookups and invitation sending for an attached view, plus a request for a
 * list of units. Every request subscribes on the io scheduler and observes on the main thread.
 * loadData and msgSave also pass through LoadingTransformer with a loading message. Subscriptions
 * are not retained here, so detachView only nulls the view. The callbacks that touch the view
 * check it for null, so responses that arrive after detach are discarded.
 */
package com.garvizo.zyb.contract;

import android.content.Context;
import android.text.TextUtils;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BaseRegion;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.SameBirthdayList;
import com.garvizo.vo.SameBirthdayParams;
import com.garvizo.vo.SameBirthdayVO;
import com.garvizo.vo.UnitListVo;
import com.garvizo.zyb.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InvitationPresenterImpl implements HospitalContract.InvitationPresenter {
    private Context mContext;
    private HospitalContract.InvitationView mInvitationView;

    /**
     * Holds the latest set of birthday matches; each successful load replaces its contents rather
     * than appending, and the view is given this same instance.
     */
    private List<SameBirthdayList> mList = new ArrayList<>();

    public InvitationPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(HospitalContract.InvitationView view) {
        this.mInvitationView = view;
    }

    @Override
    public void detachView() {
        this.mInvitationView = null;
    }

    @Override
    public void loadUnitList() {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = 1;
        loadMoreQ.size = 200;
        ServiceConnetor.listUnitByDistancePage(loadMoreQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<UnitListVo>>>() {
            @Override
            public void onNext(ResponseResult<List<UnitListVo>> listResponseResult) {
                super.onNext(listResponseResult);
                if (listResponseResult != null) {
                    List<UnitListVo> list = listResponseResult.data;
                    if (list != null && list.size() != 0) {

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("网络异常，请检查您的网络");
                super.onError(e);
            }
        });
    }

    @Override
    public void loadData(String birthday, String code, boolean ifCode, int page, String pcode, String userid) {
        SameBirthdayParams sameBirthdayParams = new SameBirthdayParams();
        sameBirthdayParams.birthday = birthday;
        sameBirthdayParams.ifCode = ifCode;
        sameBirthdayParams.page = page;
        sameBirthdayParams.code =code;
        sameBirthdayParams.pcode =pcode;
        sameBirthdayParams.userid = userid;
        ServiceConnetor.listSameBirthday(sameBirthdayParams)
                .compose(LoadingTransformer.applyLoading(mContext,"正在加载...") )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<SameBirthdayVO>>() {
            @Override
            public void onNext(ResponseResult<SameBirthdayVO> sameBirthdayVOResponseResult) {
                super.onNext(sameBirthdayVOResponseResult);
                // Both the response and an attached view are required, so a result that arrives
                // after detachView is ignored.
                if (sameBirthdayVOResponseResult != null && mInvitationView != null) {
                    SameBirthdayVO sameBirthdayVO = sameBirthdayVOResponseResult.data;
                    if (sameBirthdayVO != null) {
                        List<SameBirthdayList> list = sameBirthdayVO.list;
                        List<BaseRegion> baseRegionList = sameBirthdayVO.baseRegions;
                        // Regions are forwarded separately from the matches, so the view can
                        // receive regions even when the match list is empty.
                        if (baseRegionList != null && baseRegionList.size() != 0 ) {
                            mInvitationView.getBaseRegionList(baseRegionList);
                        }
                        // A non-empty list replaces mList's contents. An empty or null list goes
                        // to showEmptyView as it is, so the view may get null, and mList keeps its
                        // earlier entries; for example, 5 old matches followed by an empty
                        // response leave mList at 5.
                        if (list != null && list.size() != 0) {
                            mList.clear();
                            mList.addAll(list);
                            mInvitationView.notifyAdapterDatachange(mList);
                        } else {
                            mInvitationView.showEmptyView(list);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The no-network view is shown only for an IOException and only while a view is
                // attached; other errors get the generic toast.
                if (e instanceof IOException) {
                    if (mInvitationView != null) {
                        mInvitationView.showNoNetWorkView();
                    }
                } else {
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            }
        });
    }

    @Override
    public void msgSave(String mobile, SameBirthdayList sameBirthdayList) {
        ServiceConnetor.msgSave(mobile, "1", MainActivity.userID)
                .compose(LoadingTransformer.applyLoading(mContext,"正在发邀请") )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult responseResult) {
                        super.onNext(responseResult);
                        // Code 1 marks success. The entry is flagged invite=true in place, so any
                        // list holding that object sees the change, and the view receives it to
                        // redraw.
                        if (responseResult != null && responseResult.code == 1){
                            sameBirthdayList.invite =true;
                            if (mInvitationView != null) {
                                mInvitationView.invitionView(sameBirthdayList);
                            }
                        }else {
                            //这应该根据服务端的提示语进行提示。
                            if (responseResult != null && !TextUtils.isEmpty( responseResult.msg)){
                                ToastUtil.show(responseResult.msg);
                            }else {
                                ToastUtil.show("邀请不成功");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("网络异常，请检查您的网络");
                        super.onError(e);
                    }
                });
    }
}
