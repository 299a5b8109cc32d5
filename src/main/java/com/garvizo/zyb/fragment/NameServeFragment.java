/*
 * Presents four tappable rows and routes each tap through onClick by view id. Three rows start an
 * activity directly through HelperApplication.start, two of them recording a JAnalytics count
 * event first. The fourth calls listMyBaby, which fetches the user's children under a loading
 * indicator. It then either calls ActivityBuilder.startBabyGrowUpActivity or, when no children
 * come back, shows a dialog offering to open BabyListActivity. Clicks reach onClick only after
 * initView has registered this fragment on the rows.
 */
package com.garvizo.zyb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvizo.base.SimpleBaseFragment;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.BabyCheckNameActivity;
import com.garvizo.zyb.activity.BabyListActivity;
import com.garvizo.zyb.activity.BabyNamedParamAutoActivity;
import com.garvizo.zyb.activity.BabyTestNamedActivity;
import com.garvizo.zyb.dialog.MyAlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameServeFragment extends SimpleBaseFragment implements View.OnClickListener {

    private RelativeLayout mCheckLayout;
    private RelativeLayout mTestLayout;
    private LinearLayout mGetLayout;
    private RelativeLayout mBabyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.name_serve_layout;
    }

    @Override
    protected void initView(View rootView) {
        // The ids looked up here are the same ones onClick switches on.
        mCheckLayout = rootView.findViewById(R.id.check_layout);
        mTestLayout = rootView.findViewById(R.id.test_layout);
        mGetLayout = rootView.findViewById(R.id.get_layout);
        mBabyLayout = rootView.findViewById(R.id.baby_layout);
        // All four rows share this fragment as listener, so onClick tells them apart by view id.
        mBabyLayout.setOnClickListener(this);
        mCheckLayout.setOnClickListener(this);
        mTestLayout.setOnClickListener(this);
        mGetLayout.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_layout:
                // The check and test rows log a JAnalytics count event before starting their
                // activity; the get row starts its activity without one.
                JAnalyticsUtils.onCountEvent(getContext(), "name_check");
                HelperApplication.start(this, BabyCheckNameActivity.class, 0);
                break;
            case R.id.test_layout:
                JAnalyticsUtils.onCountEvent(getContext(), "name_free");
                HelperApplication.start(this, BabyTestNamedActivity.class, 0);
                break;
            case R.id.get_layout:
                HelperApplication.start(this, BabyNamedParamAutoActivity.class, 0);
                break;
            case R.id.baby_layout:
                // The baby row first queries the server, so its destination depends on the reply.
                listMyBaby();
                break;
        }
    }

    private void listMyBaby() {
        // Requests with "1" and the current MainActivity.userID under
        // LoadingTransformer.applyLoading; subscribeOn runs the request on the io scheduler and
        // observeOn delivers results on the Android main thread.
        ServiceConnetor.listBaby("1", MainActivity.userID)
                .compose(LoadingTransformer.applyLoading(getContext(), "正在加载.."))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<BabyVaccineGrowthVO>>() {

                    @Override
                    public void onNext(ResponseResult<BabyVaccineGrowthVO> babyVaccineGrowthVOResponseResult) {
                        super.onNext(babyVaccineGrowthVOResponseResult);
                        // A result with null data falls to the else branch, which shows the
                        // response's msg instead.
                        if (babyVaccineGrowthVOResponseResult != null && babyVaccineGrowthVOResponseResult.data != null) {
                            BabyVaccineGrowthVO babyVaccineGrowthVO = babyVaccineGrowthVOResponseResult.data;
                            if (babyVaccineGrowthVO != null) {
                                // Because zybUserChildrenVOs must already be non-null, this
                                // condition reduces to a non-empty children list; a null or empty
                                // list goes to the add-baby dialog.
                                if (babyVaccineGrowthVO.zybUserChildrenVOs != null && (babyVaccineGrowthVO.zybUserChildrenVOs == null || babyVaccineGrowthVO.zybUserChildrenVOs.size() != 0)) {
                                    ActivityBuilder.startBabyGrowUpActivity(getContext());
                                } else {
                                    // 引导跳转至添加宝宝
                                    final MyAlertDialog dialog = new MyAlertDialog(getActivity(), true,
                                            "是", "否", "消息提示", "您还没有添加宝宝信息，是否现在添加？");
                                    // Yes closes the dialog and opens BabyListActivity; No only
                                    // closes it.
                                    dialog.setOnPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            HelperApplication.start(getActivity(), BabyListActivity.class, 0);
                                        }
                                    });
                                    dialog.setOnNegativeListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            }
                        } else {
                            ToastUtil.show(babyVaccineGrowthVOResponseResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error from the request, after the base observer's handling, ends in
                        // a fixed network-error toast.
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

}
