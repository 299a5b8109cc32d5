/*
 * Shows vaccine records grouped by age. Each row uses the record's ageStr as its title and holds a
 * nested ListView of the record's VaccineReceives, shown through CheckReceive2ViewAdapter. The
 * nested list is rebuilt on every bind.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.util.Utility;
import com.garvizo.vo.VaccineRecord;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveViewAdapter extends BaseAdapter {
    private Activity ct;
    /**
     * Holds the adapter of the row bound most recently; each bind replaces it.
     */
    CheckReceive2ViewAdapter rightAdapter;
    List<VaccineRecord> postList = new ArrayList<>();

    public ReceiveViewAdapter(Activity ct, List<VaccineRecord> l) {
        this.ct = ct;
        postList = l;
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public VaccineRecord getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostListItem view = (PostListItem) convertView;
        if (view == null) {
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        return view;
    }

    public void setList(List<VaccineRecord> list) {
        this.postList = list;
    }

    public class PostListItem extends RelativeLayout {
        private TextView view_post_user_name;
        private ListView listview_check_plan;

        public PostListItem(Context ct) {
            super(ct);
            inflate(getContext(), R.layout.check_receive_item, this);
            listview_check_plan = (ListView) findViewById(R.id.listview_check_plan);
            view_post_user_name = (TextView) findViewById(R.id.view_post_user_name);
        }

        public void setData(int position) {
            final VaccineRecord data = postList.get(position);
            view_post_user_name.setText(data.ageStr);
            // A new adapter is built on each bind because a reused row may now show another
            // record.
            rightAdapter = new CheckReceive2ViewAdapter(ct, data.VaccineReceives);
            listview_check_plan.setAdapter(rightAdapter);
            // Called after setAdapter so the helper works on this record's rows.
            Utility.setListViewHeightBasedOnChildren(listview_check_plan);
        }

    }
}
