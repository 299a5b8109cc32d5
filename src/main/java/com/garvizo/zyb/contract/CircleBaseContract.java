/*
 * Declares two view/presenter pairs on the base contracts. One serves a paged circle list with a
 * follow toggle, and the other serves a paged list of recommended users with a save-follow action.
 * Presenters take paging values (first, size) plus user and circle ids. They report back through
 * notifyAdapterData or showEmptyView, each of which receives the presenter's current list.
 */
package com.garvizo.zyb.contract;

import com.garvizo.base.BaseContract;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.ZybCircleVO;

import java.util.List;

public class CircleBaseContract  {

    public interface CircleCategoryView extends BaseContract.BaseView{

        void notifyAdapterData(List<ZybCircleVO> list);

        void showEmptyView(List<ZybCircleVO> list);

        void updateCheck(ZybCircleVO zybCircleVO);
    }

    public interface CircleCategoryPresenter extends BaseContract.BasePresenter<CircleCategoryView>{

        void loadCircleList(int first, int size, String userId, String circleId, boolean refer);

        void updateAttention(String userId, String circleId, int position, ZybCircleVO zybCircleVO);
    }

    public interface RecommendUserView extends BaseContract.BaseView{

        void notifyAdapterData(List<CircleAttentionUser> list);

        void showEmptyView(List<CircleAttentionUser> list);

    }

    public interface RecommendUserPresenter extends BaseContract.BasePresenter<RecommendUserView>{

        void loadData(int first, int size, String userId, String circleId);

        void saveAttention(String userId, String circleId, String attentionUser);
    }
}
