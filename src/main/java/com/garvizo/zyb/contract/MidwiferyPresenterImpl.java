/*
 * Backs an evaluation screen. It offers a fixed set of praise labels, keeps the labels the user
 * has selected and mirrors them into the view's text, then validates and submits the written
 * evaluation with its scores. initZybEval and initEvalScore build the request pieces, stamping the
 * author from the static MainActivity.userID. submitEvaluate wraps them in a ZybEvalVO, checks the
 * length with countTextNum and posts it. The response is shown as a toast and, on success, closes
 * the screen through the view if one is still attached.
 */
package com.garvizo.zyb.contract;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.EvalScore;
import com.garvizo.vo.ZybEval;
import com.garvizo.vo.ZybEvalVO;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.view.LabelsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MidwiferyPresenterImpl implements HospitalContract.MidwiferyPresenter{

    private Context mContext;
    public MidwiferyPresenterImpl(Context context) {
        this.mContext=context;
    }

    private HospitalContract.MidwiferyView midwiferyView;
    @Override
    public void attachView(HospitalContract.MidwiferyView view) {
        this.midwiferyView=view;
    }

    @Override
    public void detachView() {
        this.midwiferyView=null;
    }

    /**
     * Selected label texts in click order. The list lives as long as the presenter and is not
     * reset when the labels are set up again.
     */
    private List<String> mLabellist=new ArrayList<>();

    @Override
    public void initLabelNames(LabelsView labelsView) {
        ArrayList<String > list=new ArrayList<>();
        list.add("环境优雅");
        list.add("服务热情");
        list.add("大夫赞");
        list.add("体验很棒");
        list.add("医院好");
        list.add("办证快");
        list.add("二胎我还来");
        list.add("非常满意");
        labelsView.setLabels(list);
        labelsView.clearCompulsorys();
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The label's selected state decides the change: selected appends its text,
                // otherwise remove drops the first equal entry. The whole list is then pushed to
                // the view, so midwiferyView must be attached whenever labels are clicked.
                if (label.isSelected()){
                    mLabellist.add((String) data);
                }else {
                    mLabellist.remove(data);
                }
                midwiferyView.setEditText(mLabellist);
            }
        });

    }

    @Override
    public int countTextNum(String content) {
        int valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        // Spaces count zero and every other character counts one, Chinese or not. For example, "好
        // ab" yields 3.
        for (int i = 0; i < content.length(); i++) {
            String temp = content.substring(i, i + 1);
            if (temp.equals(" ")) {
                valueLength += 0;
            } else if (temp.matches(chinese)) {
                valueLength += 1;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    @Override
    public ZybEval initZybEval(String content,String objectId,String showName,String type) {
        ZybEval zybEval=new ZybEval();
        // The author is the id stored by the last successful login in this process.
        zybEval.setApplyUser(MainActivity.userID);
        zybEval.setObjectId(objectId);
        zybEval.setContent(content);
        zybEval.setShowName(showName);
        zybEval.setType(type);
        return zybEval;
    }

    @Override
    public EvalScore initEvalScore(String title, Double score, Integer index) {
        EvalScore evalScore=new EvalScore();
        evalScore.setTitle(title);
        evalScore.setScore(score);
        evalScore.setIndex(index);
        return evalScore;
    }

    @Override
    public void submitEvaluate(ZybEval zybEval,List<EvalScore> scores) {
        ZybEvalVO vo=new ZybEvalVO();
        vo.setEval(zybEval);
        vo.setScores(scores);
        String text=vo.getEval().getContent();
        // Empty or null text is rejected before counting. Otherwise the counted length must lie
        // between 5 and 140 inclusive: "ab c d" counts 4 and is refused, while five non-space
        // characters pass.
        if (!TextUtils.isEmpty(text)){
            int num=countTextNum(text);
            if (num>=5 && num<=140){
                ServiceConnetor
                        .saveEvaluate(vo)
                        .compose(LoadingTransformer.<ResponseResult>applyLoading(mContext,"正在提交"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DefaultDisposableObserver<ResponseResult>(){
                            @Override
                            public void onNext(ResponseResult responseResult) {
                                super.onNext(responseResult);
                                // Only a code of exactly 1 counts as success here, unlike the
                                // login presenters, which accept any positive code.
                                if (responseResult.code==1){
                                    Toast.makeText(mContext, "感谢您的评价", Toast.LENGTH_LONG).show();
                                    // The view may have been detached while the request ran, so it
                                    // is checked before closing the screen. The toasts use the
                                    // stored context instead.
                                    if (midwiferyView!=null){
                                        midwiferyView.finishActivity();
                                    }
                                }else{
                                    Toast.makeText(mContext, responseResult.msg, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Shows the exception's own message rather than the fixed network
                                // text used by the other presenters.
                                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
            }else {
                Toast.makeText(mContext, "最少5个字，最多140字，请重新输入", Toast.LENGTH_LONG).show();
            }
        }else{
            ToastUtil.show("请输入您的评价意见");
        }



    }
}
