/*
 * Loads circles from ServiceConnetor.listZybCircle into a list the presenter owns and pushes that
 * list to the attached view. It also sends follow requests; a successful one marks the item
 * through updateCheck. Every request runs on the io scheduler and is observed on the Android main
 * thread. loadCircleList subscriptions go into a CompositeDisposable that detachView clears before
 * dropping the view. attachView must run before loadCircleList, because those callbacks call the
 * view without checking it.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CircleListPresenterImpl implements CircleBaseContract.CircleCategoryPresenter {

    private Context mContext;
    /**
     * This single list instance is passed to the view on every update. A non-empty page replaces
     * its contents, so it always holds the latest non-empty page.
     */
    private List<ZybCircleVO> mList = new ArrayList<>();
    private CircleBaseContract.CircleCategoryView mCircleCategoryView;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public CircleListPresenterImpl(Context context){
        this.mContext = context;
    }

    @Override
    public void attachView(CircleBaseContract.CircleCategoryView view) {
       this.mCircleCategoryView = view;
    }

    @Override
    public void detachView() {
      // clear() rather than dispose() cancels pending loads but keeps the container usable, so the
      // presenter can be attached and load again.
      mDisposables.clear();
      this.mCircleCategoryView = null;
    }

    @Override
    public void loadCircleList(int first, int size, String userId, String circleId,boolean refer) {
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = first;
        loadMoreQ.size = size;
        loadMoreQ.type = userId;
        loadMoreQ.userid = circleId;
        mDisposables.add(ServiceConnetor.listZybCircle(loadMoreQ)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<CircleVO>>() {
                    @Override
                    public void onNext(ResponseResult<CircleVO> listResponseResult) {
                        super.onNext(listResponseResult);
                        // A null response or null data leaves both the list and the view
                        // unchanged.
                        if (listResponseResult != null && listResponseResult.data != null) {
                            List<ZybCircleVO> list = listResponseResult.data.zybCircles;
                            // An empty or missing page is routed by refer. With refer false, the
                            // empty view is shown with the retained list. With refer true, the
                            // empty view appears only if nothing was held; otherwise a no-more
                            // toast is shown and the unchanged list is sent again. For example,
                            // refer true with 10 items held gives the toast and the same 10 items.
                            if(list==null || list.size()==0){
                                if(!refer){
                                    mCircleCategoryView.showEmptyView(mList);
                                }else {
                                    if (mList.size()==0) {
                                        mCircleCategoryView.showEmptyView(mList);
                                    }else{
                                        ToastUtil.show("已无更多");
                                        mCircleCategoryView.notifyAdapterData(mList);
                                    }
                                }
                            }else {
                                // Clearing and then adding keeps the same list object, so the
                                // reference the view already holds stays current.
                                mList.clear();
                                mList.addAll(list);
                                mCircleCategoryView.notifyAdapterData(mList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An IOException switches the view to its no-network screen
                        // (showNoNetWorkView, inherited from the base view). Any other error only
                        // shows a toast.
                        if (e instanceof IOException) {
                            mCircleCategoryView.showNoNetWorkView();
                        }else {
                            ToastUtil.show("网络异常，请检查您的网络");
                        }
                    }
                }));

    }

    @Override
    public void updateAttention(String unitId, String fromId, int i, ZybCircleVO vo) {
        // The call is wrapped with LoadingTransformer.applyLoading using mContext and a
        // following-in-progress message, then scheduled like the list load.
        ServiceConnetor.updateAttention(unitId,fromId)
                .compose(LoadingTransformer.applyLoading(mContext,"正在关注..."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult voResponseResult) {
                        super.onNext(voResponseResult);
                        // A code of 1 counts as success, and the same vo passed in is handed back
                        // to the view. Any other code shows the server's msg.
                        if(voResponseResult.code == 1){
                            if (mCircleCategoryView != null) {
                                mCircleCategoryView.updateCheck(vo);
                            }
                        }else {
                            ToastUtil.show(voResponseResult.msg);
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
