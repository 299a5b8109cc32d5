/*
 * Lists vaccine records in a ListView. Each row is a PostListItem, a RelativeLayout that inflates
 * check_receive2_item into itself and is reused through convertView. A row shows the name, the
 * time string and the dose in parentheses, and its checkbox is ticked when the record has a time.
 * A tap on the row container opens VaccineDetailsActivity with the record's code and id, then
 * finishes the Activity that hosts the list. setList changes the data, but the ListView is only
 * redrawn when notifyDataSetChanged is called.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.vo.VaccineReceiveVO;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.VaccineDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckReceive2ViewAdapter extends BaseAdapter {
    List<VaccineReceiveVO> postList = new ArrayList<VaccineReceiveVO>();
    private Activity ct;
    ICertAction action;
    public CheckReceive2ViewAdapter(Activity ct, List<VaccineReceiveVO> postList) {
        this.ct = ct;
        // The action is obtained from HelperApplication.createApp for ICertAction.
        this.action = HelperApplication.createApp(ICertAction.class);
        this.postList = postList;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed in must be non-null.
        return postList.size();
    }

    @Override
    public VaccineReceiveVO getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds for recycled views, because getView only ever returns PostListItem
        // instances. A null convertView gets a new item.
        PostListItem v = (PostListItem) convertView;
        if (convertView == null)
            v = new PostListItem(parent.getContext());
        v.setData(position);
        return v;
    }

    public class PostListItem extends RelativeLayout {

        private TextView view_post_user_time;
        private TextView view_post_user_name;
        private TextView view_post_user_ji;
        private LinearLayout relativeLayout1;
        private CheckBox cb_name;

        public PostListItem(Context ct) {
            super(ct);
            // Passing this as the root attaches the layout's views as children of this item, so
            // the findViewById calls that follow search inside it.
            inflate(getContext(), R.layout.check_receive2_item, this);
            view_post_user_time = (TextView) findViewById(R.id.view_post_user_time);
            view_post_user_name = (TextView) findViewById(R.id.view_post_user_name);
            view_post_user_ji = (TextView) findViewById(R.id.view_post_user_ji);
            cb_name = (CheckBox) findViewById(R.id.cb_name);
            relativeLayout1 = (LinearLayout) findViewById(R.id.relativeLayout1);
        }

        /**
         * Puts the code under "data", the id under "data1" and false under "data2", then starts
         * the details screen.
         */
        private void getData(String code,String id) {
            Intent it = new Intent(ct, VaccineDetailsActivity.class);
            it.putExtra("data", code);
            it.putExtra("data1", id);
            it.putExtra("data2",false);
            ct.startActivity(it);
            // Finishing the host removes the list screen, so Back from the details screen does not
            // return to it.
            ct.finish();
        }

        public void setData(int position) {
            final VaccineReceiveVO data = postList.get(position);
            view_post_user_name.setText(data.name);
            view_post_user_time.setText(data.timeStr);
            view_post_user_ji.setText("(" + data.dose + ")");
            // The checkbox reflects only whether time is null. A user can toggle it, but the next
            // bind sets it back from the data.
            if (data.time == null) {
                cb_name.setChecked(false);
            } else {
                cb_name.setChecked(true);
            }
            // The listener is replaced on each bind so that it captures the record this row
            // currently shows.
            relativeLayout1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        getData(data.code,data.id);
                    }
            });
        }
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged before
     * the ListView shows the new data.
     */
    public void setList(List<VaccineReceiveVO> newData) {
        postList = newData;

    }
}
