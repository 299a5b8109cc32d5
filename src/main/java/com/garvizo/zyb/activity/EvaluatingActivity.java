/*
 * Runs a yes/no evaluation for one child. It loads a list of topics from the service for the id
 * passed in the intent extra "data" and shows them one at a time. Topics answered "can" are
 * collected in a second list. When the last topic is answered, the collected topics and the child
 * id are submitted, and a successful result is handed to RadarChartActivity before this screen
 * closes. The list, the collected list and the current index are shared between the network
 * callback and the click handler, and both run on the main thread.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.EvaluateTopic;
import com.garvizo.vo.EvaluateTopicList;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * [评测界面]
 */
public class EvaluatingActivity extends BaseActivity implements View.OnClickListener {

    //返回箭头
    private ImageView btn_pre;
    private TextView tv_title;
    private ImageView mImageView;
    /**
     * Read from the "data" extra in onCreate. It is used both to request the topics and as the
     * child id in the submitted list.
     */
    private String mChildrenId;
    private RelativeLayout mMainLayout;
    //题目编号
    private TextView mTitleNum;
    //标题
    private TextView mTitleText;

    /**
     * Shown in place of mMainLayout, carrying the server message, when no topics come back.
     */
    private TextView mMessageTv;

    /**
     * mCanTv records the current topic as "can" before advancing; mNocanTv only advances.
     */
    private Button mCanTv;
    private Button mNocanTv;
    // 存储接口返回的题目
    private List<EvaluateTopic> mList = new ArrayList<>();
    // 存储选择“能”的题目
    private List<EvaluateTopic> mNewList = new ArrayList<>();

    /**
     * Index into mList of the topic on screen. It is reset to 0 on each successful load, and
     * reaching mList.size() triggers submission.
     */
    private int mPosition = 0;

    @Override
    protected String getSubActivityName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluating);

        initView();
        // Must be set before initData, because the topic request is keyed by this id.
        mChildrenId = getIntent().getStringExtra("data");
        initData();

    }

    private void initView() {
        //返回按钮
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        //显示标题
        tv_title = (TextView) findViewById(R.id.tv_title);

        //题目编号
        mTitleNum = (TextView) findViewById(R.id.title_num);
        //标题
        mTitleText = (TextView) findViewById(R.id.title_text);
        mCanTv = (Button) findViewById(R.id.btn_hand_save);
        mNocanTv = (Button) findViewById(R.id.btn_hand_save1);
        tv_title.setText("立即评测");
        mCanTv.setOnClickListener(this);
        mNocanTv.setOnClickListener(this);

        mMessageTv = (TextView) findViewById(R.id.msg_tv);
        mMessageTv.setVisibility(View.GONE);

        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mImageView = (ImageView) findViewById(R.id.bg_img);
        // Loads the background picture into bg_img from a relative path appended to the base
        // returned by HelperApplication.filesUrl.
        ImageLoader.getInstance(this).DisplayImage(HelperApplication.filesUrl("https://files.example/") + "file/yuerdabipin.jpg", mImageView, null, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {

    }

    /**
     * [从后台获取数据]
     */
    private void initData() {
        // The request runs on the io scheduler and is observed on the main thread, so onNext can
        // update views directly; the transformer shows a loading indicator with the given text
        // while it runs.
        ServiceConnetor.evaluateListTopic(mChildrenId)
                .compose(LoadingTransformer.<ResponseResult<List<EvaluateTopic>>>applyLoading(this, "正在加载.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<EvaluateTopic>>>() {
                    @Override
                    public void onNext(ResponseResult<List<EvaluateTopic>> listResponseResult) {
                        super.onNext(listResponseResult);

                        if (listResponseResult != null) {
                            List<EvaluateTopic> list = listResponseResult.data;
                            if (list != null && list.size() != 0) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mMessageTv.setVisibility(View.GONE);
                                // Clearing before addAll makes a repeated load replace the topics
                                // rather than append to them.
                                mList.clear();
                                mList.addAll(list);
                                mPosition = 0;
                                // The shown number is 1-based, so position 0 displays "第1题".
                                mTitleNum.setText("第" + (mPosition + 1) + "题");

                                if (list.get(mPosition) != null) {
                                    // The question text is the topic's method followed directly by
                                    // its demand.
                                    mTitleText.setText(list.get(mPosition).getMethod() + list.get(mPosition).getDemand());
                                    // The answer buttons become visible only when the first topic
                                    // is non-null.
                                    mCanTv.setVisibility(View.VISIBLE);
                                    mNocanTv.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // With null or empty data, the server message replaces the
                                // question area.
                                mMessageTv.setText(listResponseResult.msg);
                                mMainLayout.setVisibility(View.GONE);
                                mMessageTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.show(listResponseResult.msg);
                            mMessageTv.setText(listResponseResult.msg);
                            mMainLayout.setVisibility(View.GONE);
                            mMessageTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                      // On a request failure, only a network-error toast is shown, and the
                      // question area keeps its previous state.
                      ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both answer buttons advance mPosition; only the "can" button also records the topic.
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.btn_hand_save:

                // The current topic is added to mNewList before the index moves on, so it is the
                // one the user just answered.
                mNewList.add(mList.get(mPosition));

                mPosition++;
                // After the increment, equality with the size means the last topic was just
                // answered. For example, with 3 topics, answering at position 2 makes mPosition 3
                // and submits; otherwise the next topic is shown.
                if (mPosition == mList.size()) {
                    //调用保存接口
                    EvaluateTopicList evaluateTopicList = new EvaluateTopicList();
                    evaluateTopicList.setItems(mNewList);
                    evaluateTopicList.setChildrenId(mChildrenId);
                    evaluateSave(evaluateTopicList);

                } else {
                    mTitleNum.setText("第" + (mPosition + 1) + "题");
                    if (mList != null && mList.get(mPosition) != null) {
                        mTitleText.setText(mList.get(mPosition).getMethod() + mList.get(mPosition).getDemand());
                    }
                }
                break;

            case R.id.btn_hand_save1:
                // "Cannot" leaves mNewList unchanged, so the submission holds only topics answered
                // "can", possibly none.
                mPosition++;
                if (mPosition == mList.size()) {
                    //调用保存接口
                    EvaluateTopicList evaluateTopicList = new EvaluateTopicList();
                    evaluateTopicList.setItems(mNewList);
                    evaluateTopicList.setChildrenId(mChildrenId);
                    evaluateSave(evaluateTopicList);

                } else {
                    mTitleNum.setText("第" + (mPosition + 1) + "题");
                    if (mList != null && mList.get(mPosition) != null) {
                        mTitleText.setText(mList.get(mPosition).getMethod() + mList.get(mPosition).getDemand());
                    }
                }
                break;
        }
    }

    /**
     * 评测测试提交保存
     */
    private void evaluateSave(EvaluateTopicList evaluateTopicList) {
        // Submission follows the same threading and loading-indicator pattern as the topic
        // request.
        ServiceConnetor.evaluateSave(evaluateTopicList)
                .compose(LoadingTransformer.<ResponseResult<ChildrenEvaluate>>applyLoading(this, "正在提交.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<ChildrenEvaluate>>() {
                    @Override
                    public void onNext(ResponseResult<ChildrenEvaluate> childrenEvaluateResponseResult) {
                        super.onNext(childrenEvaluateResponseResult);
                        if (childrenEvaluateResponseResult != null) {
                            // A code of 1 or more counts as success. The returned evaluation is
                            // passed as the "data" extra, and finish() removes this screen from
                            // the back stack.
                            if (childrenEvaluateResponseResult.code >= 1) {
                                ChildrenEvaluate childrenEvaluate = childrenEvaluateResponseResult.data;
                                Intent it = new Intent(EvaluatingActivity.this, RadarChartActivity.class);
                                it.putExtra("data", childrenEvaluate);
                                startActivity(it);
                                finish();
                            } else {
                                // On failure, the server message is shown, and the screen stays
                                // open with mPosition equal to mList.size().
                                ToastUtil.show(childrenEvaluateResponseResult.msg);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                      // A failed submission only shows the network-error toast.
                      ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

}
