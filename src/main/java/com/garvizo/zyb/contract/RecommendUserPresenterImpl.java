/*
 * Loads and updates the list of users recommended for following. loadData sends a paging query,
 * passes a non-empty result to the view and remembers it in mList. An empty or missing list
 * instead shows the empty view with the last remembered list. saveAttention sends the follow
 * change and, when the server answers with code 1, reloads the first 100 users so the view shows
 * the new state. Neither request is kept for disposal, so responses can arrive after detachView,
 * and loadData ignores them then.
 */
package com.garvizo.zyb.contract;

import android.content.Context;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.LoadMoreQ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserPresenterImpl implements CircleBaseContract.RecommendUserPresenter{

    private CircleBaseContract.RecommendUserView mRecommendUserView;
    private Context mContext;
    public RecommendUserPresenterImpl(Context context){
        this.mContext=context;
    }


    /**
     * The most recent non-empty page. It starts empty and each successful load replaces it rather
     * than appending to it.
     */
    private List<CircleAttentionUser> mList=new ArrayList<>();
    @Override
    public void attachView(CircleBaseContract.RecommendUserView view) {
        this.mRecommendUserView=view;
    }

    @Override
    public void detachView() {
        this.mRecommendUserView=null;
    }

    @Override
    public void loadData(int first, int size, String updateAttention, String userid) {
        // Paging values are copied into the query object as given, with no range checks here.
        final LoadMoreQ q=new LoadMoreQ();
        q.first=first;
        q.size=size;
        q.updateAttention=updateAttention;
        q.userid=userid;
        ServiceConnetor
                .listAttentionUser(q)
                .compose(LoadingTransformer.<ResponseResult<List<CircleAttentionUser>>>applyLoading(mContext,"正在查询.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<CircleAttentionUser>>>(){
                    @Override
                    public void onNext(ResponseResult<List<CircleAttentionUser>> listResponseResult) {
                        super.onNext(listResponseResult);
                        // A null result or a detached view ends the callback, which keeps late
                        // responses away from a released view.
                        if (listResponseResult==null || mRecommendUserView==null){
                         return;
                        }
                        List<CircleAttentionUser>  list=listResponseResult.data;
                        // An empty page does not clear mList, so the empty view receives the
                        // previous list. For example, after a page of 3 users and then an empty
                        // page, those 3 users are passed along.
                        if (list == null || list.size() == 0) {
                            mRecommendUserView.showEmptyView(mList);
                            return;
                        } else {
                            mList = list;
                            mRecommendUserView.notifyAdapterData(list);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    @Override
    public void saveAttention(String attentionUser,String id,final String userid) {
        ServiceConnetor
                .saveAttentionUser(id,userid,attentionUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<CircleAttentionUser>>(){
                    @Override
                    public void onNext(ResponseResult<CircleAttentionUser> circleAttentionUserResponseResult) {
                        super.onNext(circleAttentionUserResponseResult);
                        if (circleAttentionUserResponseResult.code==1){
                            // After a successful change the list is reloaded from first 1 with
                            // size 100 and updateAttention null, for the same userid.
                            loadData(1,100,null,userid);
                        }else {
                            ToastUtil.show(circleAttentionUserResponseResult.msg);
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
