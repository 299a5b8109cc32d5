/*
 * Builds a tabbed ViewPager one page at a time. The fragment list and the title list grow together
 * in addItem, so page i always has title i. getPageTitle reads from the title list at the same
 * index.
 */
package com.garvizo.zyb.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvizo.vo.ValueText;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类分页的 Fragment 适配器：addItem 按页序加入一页，分类的 value 作为该页 Fragment 的
 * "value" 参数交给它，text 作为页标题。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(Fragment fragment, ValueText type) {
        // Arguments the fragment already has are kept; only the "value" key is added or replaced.
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putString("value", type.getValue());
        fragment.setArguments(args);
        mFragments.add(fragment);
        mTitles.add(type.getText());
        // Tells the ViewPager the count grew, so pages added after it is bound also appear.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
