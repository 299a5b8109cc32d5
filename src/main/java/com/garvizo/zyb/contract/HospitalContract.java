/*
 * Groups the view/presenter pairs for hospital-related screens. These cover a location-aware,
 * keyword-searchable list of unit evaluations, unit evaluation detail with unit and doctor
 * lookups, and talk lists per unit. They also cover an evaluation form and an invitation flow with
 * region selection and dialogs. Each view extends the base view and each presenter extends the
 * base presenter typed to its own view, so attachView and detachView come from the base contract.
 */
package com.garvizo.zyb.contract;

import android.app.Dialog;
import android.widget.TextView;

import com.garvizo.base.BaseContract;
import com.garvizo.vo.BaseRegion;
import com.garvizo.vo.EvalScore;
import com.garvizo.vo.SameBirthdayList;
import com.garvizo.vo.UnitDetailVO;
import com.garvizo.vo.UnitDoctorVO;
import com.garvizo.vo.UnitEvalDetailVO;
import com.garvizo.vo.UnitEvalVO;
import com.garvizo.vo.UnitUserTalk;
import com.garvizo.vo.ZybEval;
import com.garvizo.zyb.view.LabelsView;

import java.util.List;

public class HospitalContract {
    public interface HospitalView extends BaseContract.BaseView{
        void showHeadView();

        void hideHeadView();

        void notifyAdapterDatachange(List<UnitEvalVO> list);

        void showEmptyView(List<UnitEvalVO> list);
    }


    public interface HospitalPresenter extends BaseContract.BasePresenter<HospitalView>{
        /**
         * Takes paging values, longitude and latitude, a user id, a refer flag and a community
         * specialty id, along with two separate keyword strings, keyWord and keyword.
         */
        void loadData(int first, int size, String keyWord , double longitude, double latitude,
                      String userId, String keyword, boolean refer, String community_specialty_id);
    }
    public interface HospitalEvalDetailView extends BaseContract.BaseView{
        void notifyAdapterDatachange(List<UnitEvalDetailVO> list);
        void fillData(UnitEvalDetailVO vo);
        void showEmptyView(List<UnitEvalDetailVO> list);
        void showUnitDetail(UnitDetailVO vo);
        void showdDoctor(UnitDoctorVO vo);
    }


    /**
     * Both HospitalEvalDetailPresenterImpl and HospitalEvalPresenterImpl implement this interface.
     * The first uses loadData for a single unit lookup; the second uses it for a paged evaluation
     * list.
     */
    public interface HospitalEvalDetailPresenter extends BaseContract.BasePresenter<HospitalEvalDetailView>{
        void loadData(int first, int size, String unit);
        void findDoctor(String id);

    }


    public interface ListTalkingByUnit extends BaseContract.BaseView{
        void showlistTalkingByUnitView(List<UnitUserTalk> list);
        /**
         * Receives the list together with a single UnitUserTalk item.
         */
        void notifyAdapterDatachange(List<UnitUserTalk> list, UnitUserTalk vo);
    }


    public interface ListTalkingByUnitPresenter extends BaseContract.BasePresenter<ListTalkingByUnit>{
        void loadData(int first, int size, String unit, boolean screen, String keyword);
        void saveTalking(UnitUserTalk vo, boolean isTalking, boolean isCountYesNum);
        /**
         * Unlike loadData, this loader takes a cancel flag instead of the screen flag and keyword.
         */
        void loadDataDeali(int first, int size, String unit, boolean isTalkingCancel);
    }

    //接生师
    public interface MidwiferyView extends BaseContract.BaseView{
        void closeSoftKeyboard();
        void setEditText(List<String> text);
        void finishActivity();
    }

    /**
     * Besides submitting, this presenter builds the form's pieces. initEvalScore and initZybEval
     * return value objects, countTextNum returns an int for a text, and initLabelNames works on a
     * LabelsView passed in.
     */
    public interface MidwiferyPresenter extends BaseContract.BasePresenter<MidwiferyView>{
        EvalScore initEvalScore(String name, Double value, Integer position);
        ZybEval initZybEval(String content, String name, String type, String yhid);
        int countTextNum(String text);
        void initLabelNames(LabelsView labelView);
        void submitEvaluate(ZybEval eval, List<EvalScore> evalScorelist);
    }

    //邀约师
    public interface InvitationView extends BaseContract.BaseView{
        void initHospitalDialog(List<BaseRegion> region_list);
        void getBaseRegionList(List<BaseRegion> region_list);
        void setDrawable(TextView home_hospital);
        void notifyAdapterDatachange(List<SameBirthdayList> list);
        void showListDialog();
        void showEmptyView(List<SameBirthdayList> list);
        void invitionView(SameBirthdayList data);
        /**
         * This is the only view method in these contracts that returns a value, letting the
         * presenter obtain a Dialog from the view.
         */
        Dialog createDialog();
    }

    public interface InvitationPresenter extends BaseContract.BasePresenter<InvitationView>{
        void loadUnitList();
        /**
         * Loads entries filtered by create time, keyword, unit code and title; isLoadMore and
         * firstContent carry the paging state.
         */
        void loadData(String createTime, String keyword, boolean isLoadMore, int firstContent, final String unitCode, String title);
        void msgSave(String s, SameBirthdayList list);
    }
}
