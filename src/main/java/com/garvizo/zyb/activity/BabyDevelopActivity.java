/*
 * Shows one child's latest height, weight and BMI, plus a five-axis radar chart of that child's
 * most recent development evaluation, and links to the related growth and evaluation screens. The
 * child and a growth object come in as intent extras. Each time the screen resumes, listMyBaby
 * fetches the user's children, finds the one whose id matches the intent child, and passes it to
 * fillBabyView. That method fills the text views and then calls listChildrenEvaluate, which feeds
 * the radar chart. Clicks either finish the screen or open another screen with the stored child,
 * the growth object or the child's id.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.RadarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝发育界面
 *
 */
public class BabyDevelopActivity extends SimpleBaseActivity implements View.OnClickListener {

    private LinearLayout ly_1, ly_2;
    private TextView mBabyHeightTv, mBabyWeightTv, mBabyBMI, mBabyBMItype;
    private ImageView btn_pre;
    private TextView tv_title;
    private TextView mReadTv; // 查看发育/身体详情
    private TextView mHistoryTv; // 历史发育测评
    private TextView mBabyHeightLine, mBabyWeightLine, mBabyBMIline;// 折线图
    private RadarView mRadarView;//雷达图
    private TextView mAddTV;
    private Button mTestBtn; // 立即测评

    /**
     * Only passed on to the screens opened from onClick; listMyBaby reads fresh data into a local
     * variable and never replaces this field.
     */
    private BabyVaccineGrowthVO mBabyVaccineGrowthVO;
    /**
     * Child taken from the intent; its id selects the matching entry in listMyBaby and is sent to
     * the evaluation request and to several launched screens, so the screen expects this extra to
     * be present.
     */
    private ZybUserChildrenVO mZybUserChildrenVO;


    @Override
    protected int getLayout() {
        return R.layout.baby_develop_activity_layout;
    }

    @Override
    protected void initEventAndData() {
        // Both extras are read under fixed keys, "data" for the child and "data1" for the growth
        // object, so callers must use the same keys and types or the casts fail.
        mZybUserChildrenVO = (ZybUserChildrenVO) getIntent().getSerializableExtra("data");
        mBabyVaccineGrowthVO = (BabyVaccineGrowthVO) getIntent().getSerializableExtra("data1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation means the figures are fetched again every
        // time the screen becomes visible, including after any screen opened from onClick closes.
        listMyBaby();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initView() {
        btn_pre = (ImageView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("身高体重记录");
        ly_1 = (LinearLayout) findViewById(R.id.ly_1);
        ly_2 = (LinearLayout) findViewById(R.id.ly_2);
        mBabyHeightTv = (TextView) findViewById(R.id.tv_baby_shenggao);
        mBabyHeightLine = (TextView) findViewById(R.id.height_line);
        mBabyHeightLine.setOnClickListener(this);
        ly_1.setOnClickListener(this);
        ly_2.setOnClickListener(this);
        mBabyWeightTv = (TextView) findViewById(R.id.tv_baby_tizhong);
        mBabyWeightLine = (TextView) findViewById(R.id.weight_line);
        mBabyWeightLine.setOnClickListener(this);
        mBabyBMI = (TextView) findViewById(R.id.tv_growth_bmi);
        mBabyBMItype = (TextView) findViewById(R.id.tv_growth_bmi_type);
        mBabyBMIline = (TextView) findViewById(R.id.bmi_line);
        mBabyBMIline.setOnClickListener(this);
        mReadTv = (TextView) findViewById(R.id.tv_growth_chakan);
        mReadTv.setOnClickListener(this);
        mTestBtn = (Button) findViewById(R.id.button_ceping);
        mTestBtn.setOnClickListener(this);
        mHistoryTv = (TextView) findViewById(R.id.tv_baby_history);
        mHistoryTv.setOnClickListener(this);
        mRadarView = (RadarView) findViewById(R.id.radar_view);
        mAddTV = (TextView) findViewById(R.id.add_message_tv);
        mAddTV.setOnClickListener(this);
    }

    /**
     * A null child does nothing, so neither the views nor the radar chart change and no evaluation
     * request is made.
     */
    private void fillBabyView(ZybUserChildrenVO zybUserChildrenVO) {
        if (zybUserChildrenVO != null) {

            mBabyHeightTv.setText(zybUserChildrenVO.lastBirthHigh + "cm");
            mBabyWeightTv.setText(zybUserChildrenVO.lastBirthWeight + "g");

            // TextUtils.isEmpty covers both null and "", so a missing BMI hides its view instead
            // of showing it blank; for example a bmi of "15.2" is shown as "15.2:".
            if(!TextUtils.isEmpty(zybUserChildrenVO.bmi)) {
                mBabyBMI.setVisibility(View.VISIBLE);
                mBabyBMI.setText(zybUserChildrenVO.bmi + ":");
            }else{
                mBabyBMI.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(zybUserChildrenVO.bmiTitle)) {
                mBabyBMItype.setVisibility(View.VISIBLE);
                mBabyBMItype.setText(zybUserChildrenVO.bmiTitle);
            }else{
                mBabyBMItype.setVisibility(View.GONE);
            }

            // The evaluation request is chained here, so the radar chart loads only after a child
            // has been matched and displayed.
            listChildrenEvaluate(zybUserChildrenVO.getId());
        }


    }


    @Override
    public void showNoNetWorkView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.ly_1:
            case R.id.ly_2:
            case R.id.bmi_line:
                JAnalyticsUtils.onCountEvent(BabyDevelopActivity.this, "look_ranking");
                // The last argument is true for ly_1 and bmi_line and false only for ly_2, so
                // these three targets open the same screen in two modes.
                ActivityBuilder.startFilledLineActivity(this, mBabyVaccineGrowthVO, mZybUserChildrenVO, v.getId() != R.id.ly_2);
                break;
            case R.id.add_message_tv:

                // Passes 0 and the child's id as given; the child is read without a null check,
                // unlike the history branch below.
                HelperApplication.start(this, GrowActivity.class, 0, mZybUserChildrenVO.getId());
                break;
            case R.id.tv_growth_chakan:
                JAnalyticsUtils.onCountEvent(BabyDevelopActivity.this, "look_length_detail");
                ActivityBuilder.startBabyDetailMessageActivity(this, mBabyVaccineGrowthVO, mZybUserChildrenVO);
                break;
            case R.id.button_ceping:
                JAnalyticsUtils.onCountEvent(BabyDevelopActivity.this, "immediately_test");
                Intent intent = new Intent(BabyDevelopActivity.this, ChirdRearCompetitionActivity.class);
                // The child's id, not the whole object, is sent under the "data" key.
                intent.putExtra("data", mZybUserChildrenVO.getId());
                startActivity(intent);
                break;
            case R.id.tv_baby_history:
                JAnalyticsUtils.onCountEvent(BabyDevelopActivity.this, "look_history_test_report");
                // Only this branch guards against a missing child, showing a toast instead of
                // opening the history screen.
                if (mZybUserChildrenVO != null) {
                    ActivityBuilder.startHistoricalDevelopment(this, mZybUserChildrenVO);
                } else {
                    ToastUtil.show("您还没有绑定宝宝相关信息");
                }
                break;
        }
    }

    /**
     * 宝宝发展评测列表
     */
    private void listChildrenEvaluate(String id) {
        // Asks for page 1 with size 2, but only the first returned element is used to draw the
        // chart.
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = 1;
        loadMoreQ.size = 2;
        loadMoreQ.id = id;
        // The request runs on the io scheduler and its callbacks on the Android main thread, which
        // is what allows onNext to update mRadarView directly.
        ServiceConnetor.listChildrenEvaluate(loadMoreQ)
                .compose(LoadingTransformer.<ResponseResult<List<ChildrenEvaluate>>>applyLoading(BabyDevelopActivity.this, "正在查询.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ChildrenEvaluate>>>() {
                    @Override
                    public void onNext(ResponseResult<List<ChildrenEvaluate>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {

                            List<ChildrenEvaluate> childrenEvaluateList = listResponseResult.data;
                            if (childrenEvaluateList != null && childrenEvaluateList.size() != 0) {

                                // Five values, one for each axis of the radar chart, in the order
                                // in which they are added below.
                                int angle = 5;
                                ChildrenEvaluate childrenEvaluate = childrenEvaluateList.get(0);
                                if (childrenEvaluate != null) {
                                    List<Double> data = new ArrayList<>(angle);
                                    // Each ability score is turned into a percentage of the
                                    // evaluation's sum. Because the cast to double binds before
                                    // the division, the division is not done in integers: a score
                                    // of 12 with a sum of 40 gives 12.0 / 40 * 100 = 30.0.
                                    data.add((double) childrenEvaluate.getGreatSport() / childrenEvaluate.getSum() * 100);//大运动能力
                                    data.add((double) childrenEvaluate.getFineMotor() / childrenEvaluate.getSum() * 100);//精细能力
                                    data.add((double) childrenEvaluate.getLanguage() / childrenEvaluate.getSum() * 100);//语言能力
                                    data.add((double) childrenEvaluate.getBehavior() / childrenEvaluate.getSum() * 100);//行为能力
                                    data.add((double) childrenEvaluate.getAdaptable() / childrenEvaluate.getSum() * 100);//适应能力
                                    mRadarView.setData(data, false);
                                } else {
                                    // A null first element is reported using the server's message,
                                    // and the chart keeps whatever it showed before.
                                    ToastUtil.show(listResponseResult.msg);
                                }
                            } else {
                                // An empty or missing list still resets the chart to five zeros,
                                // so it draws a flat shape instead of keeping an older child's
                                // values.
                                int angle = 5;
                                List<Double> data = new ArrayList<>(angle);
                                data.add(0d);
                                data.add(0d);
                                data.add(0d);
                                data.add(0d);
                                data.add(0d);
                                mRadarView.setData(data, false);
                            }


                        } else {
                            ToastUtil.show(listResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every request failure, whatever its cause, shows the same network
                        // message after the base observer has handled it.
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }


    /**
     * 获取我的宝宝列表（BabyVaccineGrowthVO）
     */
    private void listMyBaby() {
        // The request is keyed by MainActivity.userID, so it relies on that static field having
        // been set before this screen resumes.
        ServiceConnetor.listBaby("1", MainActivity.userID)
                .compose(LoadingTransformer.<ResponseResult<BabyVaccineGrowthVO>>applyLoading(BabyDevelopActivity.this, "正在加载..."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
                    @Override
                    public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
                        super.onNext(babyVaccineGrowthVOResponseResult);

                        // Both the wrapper and its data must be present to take this path;
                        // otherwise the else branch below shows the server message, or a generic
                        // one if that message is empty.
                        if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {

                            BabyVaccineGrowthVO data = babyVaccineGrowthVOResponseResult.data;

                            if(data != null) {
                                List<ZybUserChildrenVO> vos = data.zybUserChildrenVOs;

                                if(vos != null && vos.size() != 0){
                                    // Ids are compared with equals, and the first match is
                                    // displayed and ends the callback. If no child matches, or the
                                    // list is empty, nothing is updated and the views keep their
                                    // earlier content.
                                    for (ZybUserChildrenVO vo: vos) {
                                        if(mZybUserChildrenVO.getId().equals(vo.getId())){
                                            fillBabyView(vo);
                                            return;
                                        }
                                    }
                                }
                            }else{
                                ToastUtil.show("没有找到该宝宝对应的信息");
                            }

                        }else {
                            // On this branch the server's message is preferred when it is
                            // non-empty; the fixed text is shown only as a fallback.
                            if(!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)){
                                ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                            }else{
                                ToastUtil.show("接口返回出错");
                            }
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
