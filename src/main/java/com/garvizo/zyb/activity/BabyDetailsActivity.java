/*
 * Shows a child's evaluation as five percentages on a radar view and reloads the user's children
 * each time the screen resumes. onResume calls listMyBaby, which requests the children for
 * MainActivity.userID and reports empty or failed replies by toast. fillBabyView hands a child's
 * id to listChildrenEvaluate. That method takes the first evaluation returned and turns its five
 * scores into percentages of the evaluation's sum for mRadarView. Both requests show a loading
 * indicator, run on the io scheduler and deliver on the main thread.
 */
package com.garvizo.zyb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvizo.base.SimpleBaseActivity;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.AntListView;
import com.garvizo.zyb.view.RadarNameView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BabyDetailsActivity extends SimpleBaseActivity implements View.OnClickListener{
    private ImageView btn_pre;
    private TextView tv_title;
    private RadarNameView mRadarView;
    private AntListView lv_1;

    @Override
    protected int getLayout() {
        return R.layout.baby_name_details_activity_layout;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen from another one
        // fetches the list again.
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
        btn_pre = findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("身高体重记录");
        mRadarView = findViewById(R.id.radar_view);
        lv_1 = findViewById(R.id.lv_1);

    }

    private void fillBabyView(ZybUserChildrenVO childrenVO) {
        // A null child sends no request, leaving the radar as it was.
        if (childrenVO != null) {
            listChildrenEvaluate(childrenVO.getId());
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
        }
    }

    private void listChildrenEvaluate(String id) {
        // Requests with first = 1 and size = 2 for this child; only the first item of the reply is
        // drawn.
        LoadMoreQ loadMoreQ = new LoadMoreQ();
        loadMoreQ.first = 1;
        loadMoreQ.size = 2;
        loadMoreQ.id = id;
        ServiceConnetor.listChildrenEvaluate(loadMoreQ).compose(LoadingTransformer.applyLoading(this, "正在查询..")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<List<ChildrenEvaluate>>>() {
                    @Override
                    public void onNext(ResponseResult<List<ChildrenEvaluate>> listResponseResult) {
                        super.onNext(listResponseResult);
                        if (listResponseResult != null) {
                            List<ChildrenEvaluate> list = listResponseResult.data;
                            if (list != null && list.size() != 0) {
                                ChildrenEvaluate item = list.get(0);
                                if (item != null) {
                                    // Each score becomes its share of getSum() as a percentage;
                                    // e.g. getGreatSport() = 6 and getSum() = 20 give 6 / 20.0 *
                                    // 100 = 30.0. The double cast makes the division
                                    // floating-point, so a sum of 0 yields NaN or infinity instead
                                    // of an exception.
                                    List<Double> mDatas = new ArrayList<>(5);
                                    // Values are added in a fixed order: gross motor, fine motor,
                                    // language, behavior, adaptability.
                                    mDatas.add(item.getGreatSport() / (double) item.getSum() * 100);
                                    mDatas.add(item.getFineMotor() / (double) item.getSum() * 100);
                                    mDatas.add(item.getLanguage() / (double) item.getSum() * 100);
                                    mDatas.add(item.getBehavior() / (double) item.getSum() * 100);
                                    mDatas.add(item.getAdaptable() / (double) item.getSum() * 100);
                                    mRadarView.setData(mDatas, false);
                                }else {
                                    // A null first item shows the server's message instead of
                                    // changing the radar.
                                    ToastUtil.show(listResponseResult.msg);
                                }
                            }else {
                                // With no evaluations the radar still receives five values, all
                                // 0.0, so it shows an empty chart rather than stale data.
                                List<Double> mDatas = new ArrayList<>(5);
                                mDatas.add( 0.0);
                                mDatas.add( 0.0);
                                mDatas.add( 0.0);
                                mDatas.add( 0.0);
                                mDatas.add( 0.0);
                                mRadarView.setData(mDatas, false);
                            }
                        } else {
                            ToastUtil.show(listResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("网络异常，请检查您的网络");
                    }

                });
    }

    private void listMyBaby() {
        // Passes the literal "1" and the static MainActivity.userID; the loading indicator text
        // differs from the evaluation request's.
        ServiceConnetor.listBaby("1", MainActivity.userID).compose(LoadingTransformer.applyLoading(this, "正在加载...")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {
                    @Override
                    public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
                        super.onNext(babyVaccineGrowthVOResponseResult);
                        // Both the wrapper and its data must be present before the child list is
                        // read.
                        if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {
                            BabyVaccineGrowthVO data = babyVaccineGrowthVOResponseResult.data;
                            if (data != null) {

                                List<ZybUserChildrenVO> zybUserChildrenVOs = data.zybUserChildrenVOs;
                                if (zybUserChildrenVOs != null && zybUserChildrenVOs.size() != 0) {
                                    for (ZybUserChildrenVO childrenVO : zybUserChildrenVOs) {

                                    }
                                }
                            } else {
                                ToastUtil.show("没有找到该宝宝对应的信息");
                            }
                        } else {
                            // Prefers the server's message and falls back to a generic
                            // interface-error toast when msg is empty.
                            if (!TextUtils.isEmpty(babyVaccineGrowthVOResponseResult.msg)) {
                                ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                            } else {
                                ToastUtil.show("接口返回出错");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any transport failure ends in the same fixed network-error toast;
                        // nothing on screen is reset.
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }
}
