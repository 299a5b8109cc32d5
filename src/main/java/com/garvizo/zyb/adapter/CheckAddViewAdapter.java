/*
 * Lists check types: each row shows its typeName and nests a ListView of that type's records,
 * backed by a new CheckAdd2ViewAdapter. setData builds the inner adapter from the row's records
 * and then sizes the inner list with Utility.setListViewHeightBasedOnChildren. Rows are reused by
 * casting convertView to PostListItem. setList swaps the outer list without notifying.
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
import com.garvizo.vo.ZybCheckRecordVO;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查类型列表适配器，每项内嵌该类型的检查项目列表
 */
public class CheckAddViewAdapter extends BaseAdapter {
	List<ZybCheckRecordVO> postList = new ArrayList<ZybCheckRecordVO>();
	/**
	 * Holds only the inner adapter of the row bound most recently, because each bind replaces it.
	 */
	CheckAdd2ViewAdapter rightAdapter;
	private Activity ct;

	public CheckAddViewAdapter(Activity ct, List<ZybCheckRecordVO> es) {
		this.ct = ct;
		postList = es;
	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public ZybCheckRecordVO getItem(int position) {
		return this.postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostListItem view = (PostListItem) convertView;
		if (convertView == null) {
			view = new PostListItem(parent.getContext());
		}
		view.setData(position);
		return view;
	}

	public class PostListItem extends RelativeLayout {
		private ListView listview_check_plan;
		private TextView view_post_user_name;
		public PostListItem(Context ct) {
			super(ct);
			inflate(this.getContext(), R.layout.check_add2_item, this);
			listview_check_plan = (ListView) findViewById(R.id.listview_check_plan);
			view_post_user_name = (TextView) findViewById(R.id.view_post_user_name);
		}

		public void setData(final int index) {
			ZybCheckRecordVO data = postList.get(index);
			view_post_user_name.setText(data.typeName);
			// Each bind creates a fresh inner adapter over data.records, so a reused row never
			// keeps the previous type's records.
			rightAdapter = new CheckAdd2ViewAdapter(ct, data.records);
			listview_check_plan.setAdapter(rightAdapter);
			// Must run after setAdapter so it works on this row's records rather than those of the
			// type shown before.
			Utility.setListViewHeightBasedOnChildren(listview_check_plan);
		}
	}

	public void setList(List<ZybCheckRecordVO> list) {
		postList = list;
	}

}
