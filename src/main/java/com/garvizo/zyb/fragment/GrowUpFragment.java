/*
 * Shows the chosen child's latest height, weight, BMI, growth advice and days until the next
 * vaccination, and its four buttons open related screens. The host may call fillBabyView before or
 * after the view exists. The data is stored in fields, and showBaby draws it only once
 * onCreateView has inflated mRootView; onCreateView also calls showBaby, so whichever call comes
 * last draws the data. With no child set, the content block is hidden and the empty text is shown,
 * and the buttons do nothing.
 */
package com.garvizo.zyb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.vo.BabyVaccineGrowthVO;
import com.garvizo.vo.GrowthBabyInfoVo;
import com.garvizo.vo.ZybUserChildrenVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.R;

/**
 * 成长发育的“成长”页：所选宝宝最近一次的身高体重、BMI、发育建议和下次接种，
 * 以及记录身高体重、生长曲线、发育测评、疫苗接种的入口。宿主用 fillBabyView 交来所选宝宝。
 */
public class GrowUpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only through fillBabyView; null means no child is chosen, and showBaby and onClick both
     * treat that as the empty state.
     */
    private ZybUserChildrenVO mZybUserChildrenVO;
    /**
     * Passed unchanged to the growth-curve and development screens; nothing here checks it for
     * null.
     */
    private BabyVaccineGrowthVO mBabyVaccineGrowthVO;

    private View mRootView;
    private LinearLayout mContentLayout;
    private TextView mEmptyTv;
    private TextView mHeightTv;
    private TextView mWeightTv;
    private TextView mBmiTv;
    private TextView mAdviceTv;
    private TextView mVaccineTv;

    public GrowUpFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.grow_up_fragment_layout, container, false);
        mContentLayout = (LinearLayout) mRootView.findViewById(R.id.grow_content_layout);
        mEmptyTv = (TextView) mRootView.findViewById(R.id.grow_empty_tv);
        mHeightTv = (TextView) mRootView.findViewById(R.id.grow_height_tv);
        mWeightTv = (TextView) mRootView.findViewById(R.id.grow_weight_tv);
        mBmiTv = (TextView) mRootView.findViewById(R.id.grow_bmi_tv);
        mAdviceTv = (TextView) mRootView.findViewById(R.id.grow_advice_tv);
        mVaccineTv = (TextView) mRootView.findViewById(R.id.grow_vaccine_tv);
        mRootView.findViewById(R.id.grow_add_record).setOnClickListener(this);
        mRootView.findViewById(R.id.grow_curve).setOnClickListener(this);
        mRootView.findViewById(R.id.grow_develop).setOnClickListener(this);
        mRootView.findViewById(R.id.grow_vaccine).setOnClickListener(this);
        // Draws any child that fillBabyView handed in before the view existed.
        showBaby();
        return mRootView;
    }

    /**
     * Shows the given baby (position, its index in the host's list, is not needed here).
     */
    public void fillBabyView(ZybUserChildrenVO zybUserChildrenVO, BabyVaccineGrowthVO babyVaccineGrowthVO, int position) {
        mZybUserChildrenVO = zybUserChildrenVO;
        mBabyVaccineGrowthVO = babyVaccineGrowthVO;
        showBaby();
    }

    private void showBaby() {
        // Stops calls from fillBabyView that arrive before onCreateView, when every view field is
        // still null.
        if (mRootView == null) {
            return;
        }
        if (mZybUserChildrenVO == null) {
            mContentLayout.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);
            return;
        }
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyTv.setVisibility(View.GONE);
        mHeightTv.setText(mZybUserChildrenVO.lastBirthHigh + "cm");
        mWeightTv.setText(mZybUserChildrenVO.lastBirthWeight + "g");
        if (TextUtils.isEmpty(mZybUserChildrenVO.bmi)) {
            mBmiTv.setText("BMI：暂无");
        } else {
            // Example: bmi "15.2" with bmiTitle "normal" gives "BMI：15.2（normal）"; an empty title
            // drops the brackets.
            mBmiTv.setText("BMI：" + mZybUserChildrenVO.bmi
                    + (TextUtils.isEmpty(mZybUserChildrenVO.bmiTitle) ? "" : "（" + mZybUserChildrenVO.bmiTitle + "）"));
        }
        GrowthBabyInfoVo growth = mZybUserChildrenVO.growth;
        // With no growth record the whole advice block is hidden instead of showing empty values.
        if (growth != null) {
            mAdviceTv.setVisibility(View.VISIBLE);
            String advice = "建议身高：" + growth.high + "；建议体重：" + growth.weight;
            if (!TextUtils.isEmpty(growth.growthKl)) {
                advice = advice + "\n宝宝发育：" + growth.growthKl;
            }
            mAdviceTv.setText(advice);
        } else {
            mAdviceTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mZybUserChildrenVO.nextVaccineLater)) {
            mVaccineTv.setText("下次接种：暂无");
        } else {
            // The value is shown as a day count, so "3" becomes "下次接种：3天后".
            mVaccineTv.setText("下次接种：" + mZybUserChildrenVO.nextVaccineLater + "天后");
        }
    }

    @Override
    public void onClick(View v) {
        // Every button needs a chosen child, because two of the four targets take its id and the
        // other two take the whole object.
        if (mZybUserChildrenVO == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.grow_add_record:
                ActivityBuilder.startGrowActivity(getActivity(), mZybUserChildrenVO.getId());
                break;
            case R.id.grow_curve:
                ActivityBuilder.startFilledLineActivity(getActivity(), mBabyVaccineGrowthVO, mZybUserChildrenVO, true);
                break;
            case R.id.grow_develop:
                ActivityBuilder.startBabyDevelopActivity(getActivity(), mZybUserChildrenVO, mBabyVaccineGrowthVO);
                break;
            case R.id.grow_vaccine:
                ActivityBuilder.startVaccineActivity(getActivity(), mZybUserChildrenVO.getId());
                break;
            default:
                break;
        }
    }
}
