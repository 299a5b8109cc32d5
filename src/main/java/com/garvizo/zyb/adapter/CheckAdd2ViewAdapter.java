/*
 * Lists check items: each row is a PostListItem that shows its record's projectName. getView
 * reuses convertView by casting it to PostListItem and then calls setData. setData reads postList
 * by index at bind time, so a list passed to setList appears only as rows are bound again.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.vo.ZybCheckRecordVO;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查项目列表适配器
 */
public class CheckAdd2ViewAdapter  extends BaseAdapter {
	/**
	 * Held by reference; the caller's list is the adapter's data.
	 */
	List<ZybCheckRecordVO> postList = new ArrayList<ZybCheckRecordVO>();
	private Activity ct;

	public CheckAdd2ViewAdapter(Activity ct, List<ZybCheckRecordVO> es) {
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
		// The cast relies on convertView being a row this adapter created.
		PostListItem view = (PostListItem) convertView;
		if (convertView == null) {
			view = new PostListItem(parent.getContext());
		}
		view.setData(position);
		return view;
	}

	public class PostListItem extends RelativeLayout {
		private TextView view_post_user_time;
		private TextView view_post_user_name;
		public PostListItem(Context ct) {
			super(ct);
			// Inflates the row layout into this RelativeLayout itself, so the item view is both
			// the container and the row.
			inflate(this.getContext(), R.layout.check_add_item, this);
			view_post_user_time = (TextView) findViewById(R.id.view_post_user_time);
			view_post_user_name = (TextView) findViewById(R.id.view_post_user_name);
		}

		public void setData(final int index) {
			ZybCheckRecordVO data = postList.get(index);
			view_post_user_name.setText(data.projectName);
		}
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so rows already shown keep their old
	 * text until they are bound again or the adapter is notified.
	 */
	public void setList(List<ZybCheckRecordVO> list) {
		postList = list;
	}

}
