/*
 * Lists vaccination records in a ListView through ReceiveViewAdapter, or shows an empty text when
 * there are none. The host pushes data with setVaccineRecord, which copies it into
 * mVaccineRecordList. showRecords redraws only while the view exists and the fragment is attached,
 * and onCreateView also calls it, so data set early appears once the view is built.
 */
package com.garvizo.zyb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.vo.VaccineRecord;
import com.garvizo.zyb.BaseFragment;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.ReceiveViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 接种记录页：按月龄分组列出宝宝各疫苗针次的接种情况（数据由宿主 setVaccineRecord 交来）。
 */
public class VaccineRecordFragment extends BaseFragment {

    private final List<VaccineRecord> mVaccineRecordList = new ArrayList<>();
    private ListView mListView;
    private TextView mEmptyTv;

    public VaccineRecordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vaccine_record_layout, container, false);
        mListView = (ListView) view.findViewById(R.id.record_list_view);
        mEmptyTv = (TextView) view.findViewById(R.id.record_empty_tv);
        showRecords();
        return view;
    }

    public void setVaccineRecord(List<VaccineRecord> list) {
        // Skips the copy when handed its own list, which would otherwise be cleared before addAll
        // reads it; null just clears the records.
        if (list != mVaccineRecordList) {
            mVaccineRecordList.clear();
            if (list != null) {
                mVaccineRecordList.addAll(list);
            }
        }
        showRecords();
    }

    private void showRecords() {
        if (mListView == null || getActivity() == null) {
            return;
        }
        boolean empty = mVaccineRecordList.isEmpty();
        mEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Each call builds a new adapter over a snapshot, so later changes to the field do not
        // reach a list the adapter already holds.
        mListView.setAdapter(new ReceiveViewAdapter(getActivity(), new ArrayList<>(mVaccineRecordList)));
    }
}
