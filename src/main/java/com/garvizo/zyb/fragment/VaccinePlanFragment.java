/*
 * Shows one tab per vaccine record, where each page is a BabyCardFragment and each tab title is
 * the record's age string. The setters must be called before the view is created, because
 * onViewCreated is the only place that reads the stored records and title. It builds the parallel
 * fragment and title lists in one pass and feeds them to the ViewPager through the inner adapter.
 * It then attaches the tab strip and selects the tab whose title matches the stored title.
 */
package com.garvizo.zyb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvizo.vo.VaccineInfoVO;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VaccinePlanFragment extends BaseFragment implements View.OnClickListener {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mTitles = new ArrayList<String>();
    private List<VaccineInfoVO>mVaccineInfoVOList=new ArrayList<VaccineInfoVO>();
    private String title;

    public void setVacceTitle(String title){
        this.title=title;
    }
    public VaccinePlanFragment(){}
    /**
     * Null or empty input is ignored and the earlier list is kept; otherwise the stored list is
     * replaced, not appended to.
     */
    public void setVaccineInfoVO(List<VaccineInfoVO> vaccineInfoVOList){
        if(vaccineInfoVOList==null||vaccineInfoVOList.size()==0){
            return;
        }
        mVaccineInfoVOList.clear();
        mVaccineInfoVOList.addAll(vaccineInfoVOList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout. vaccine_plan_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);

        // The adapter is attached before the empty check, so with no records the pager reports
        // zero pages and no tab strip is bound.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        if(mVaccineInfoVOList==null||mVaccineInfoVOList.size()==0){
            return;
        }
        mFragments.clear();
        mTitles.clear();
        String str="";
        int num=0;
        // Fragment n and title n both come from record n and the fragment gets position n, so the
        // three lists the adapter reads stay the same length.
        for(VaccineInfoVO vaccineInfoVO:mVaccineInfoVOList){
            mFragments.add(BabyCardFragment.getInstance(vaccineInfoVO,num));
            num++;
            str=vaccineInfoVO.getAgeStr();
            mTitles.add(str);
        }
        if(mTitles==null||mTitles.size()==0){
            return;
        }
        mSlidingTabLayout.setViewPager(mViewPager);
        if(!TextUtils.isEmpty(title)){
            // i counts from 1, so i-1 is the tab index: titles [A, B, C] with title B stop at i=2
            // and select tab 1; with no match, i ends at 3 and the last tab is selected.
            int i=0;
            for(String ageType:mTitles){
                i++;
                if(title.equals(ageType)){
                    break;
                }
            }
            mSlidingTabLayout.setCurrentTab(i-1);
        }

    }

    @Override
    public void onClick(View v) {


    }
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int num) {
            return mFragments.get(num);
        }

        @Override
        public int getCount() {
            return mVaccineInfoVOList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

}
