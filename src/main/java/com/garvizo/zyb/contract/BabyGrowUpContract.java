/*
 * Pairs a view that receives one BabyVaccineGrowthVO with a presenter whose listBaby request
 * supplies it, both built on the base contracts.
 */
package com.garvizo.zyb.contract;

import com.garvizo.base.BaseContract;
import com.garvizo.vo.BabyVaccineGrowthVO;

/**
 * Describe：宝宝成长presenter
 */
public class BabyGrowUpContract {

    public interface BabyGrowUpView extends BaseContract.BaseView{
        void fillMyBabyData(BabyVaccineGrowthVO list);
    }

    public interface BabyGrowUpPresenter extends BaseContract.BasePresenter<BabyGrowUpView>{
        void listBaby();
    }
}
