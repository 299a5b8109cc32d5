/*
 * Lists ChildrenEvaluate records, each row showing a title, the evaluation time and a result label
 * chosen from the score. Tapping a row opens RadarChartActivity with the record as the "data"
 * extra. getView builds a new PostListItem on every call, and that item reads its record from the
 * adapter's postList.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.vo.ChildrenEvaluate;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.RadarChartActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoricalDevelopmentAdapter extends BaseAdapter {
    private Context ct;
    /**
     * The constructor replaces this list with the caller's, so applyData and updateItem change the
     * caller's list in place.
     */
    List<ChildrenEvaluate> postList = new ArrayList<>();;

    public HistoricalDevelopmentAdapter(Context ct,List<ChildrenEvaluate> list) {
        this.ct = ct;
        this.postList=list;
    }

    public void applyData(java.util.List<ChildrenEvaluate> msgs) {
		postList.clear();
		postList.addAll(msgs);
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // postList must be non-null.
        return postList.size();
    }

    @Override
    public ChildrenEvaluate getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call, so convertView is not reused.
        PostListItem view = new PostListItem(ct);
        view.setData(position);
        return view;
    }

	public class PostListItem extends RelativeLayout {
        private TextView title;
        private TextView textTime;
		private RelativeLayout relativeLayout1;
		private TextView resultTv;

        public PostListItem(Context ct) {
            super(ct);
            inflate(ct, R.layout.view_historical_development_item, this);

            title = (TextView) findViewById(R.id.title);
            textTime = (TextView) findViewById(R.id.time);
			relativeLayout1 = (RelativeLayout) findViewById(R.id.main_layout);
			resultTv = (TextView) findViewById(R.id.result_tv);

        }
        
        public void setData(final int index) {

        	final ChildrenEvaluate data = postList.get(index);
			// A null entry leaves the row with the layout's defaults and no click listener.
			if (data != null) {
				relativeLayout1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(ct, RadarChartActivity.class);
						it.putExtra("data", data);
						ct.startActivity(it);

					}
				});

				title.setText(data.getTitle());
				textTime.setText("测评时间：" + data.getTime());

				// The score bands are: below 60 gives the first label, 60 through 80 inclusive the
				// second, and anything above 80 the third. For example, 59 falls in the first
				// band, 80 in the second and 81 in the third.
				if(data.getScore() < 60) {
					resultTv.setText("测评结果：发育较差");
				}else if (60 <= data.getScore() && data.getScore() <= 80) {
					resultTv.setText("测评结果：发育正常");
				}else {
					resultTv.setText("测评结果：发育良好");
				}


			}
		}
	}


    /**
     * Only swaps the reference, so the caller must notify for the rows to change.
     */
    public void setList(List<ChildrenEvaluate> list){
    	this.postList=list;
    }

	/**
	 * Replacing the entry by removing and re-adding at the same index requires 0 ≤ index < size.
	 */
	public void updateItem(int index, ChildrenEvaluate post) {
		postList.remove(index);
		postList.add(index, post);
		notifyDataSetChanged();
	}
}
