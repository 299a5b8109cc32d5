/*
 * Shows a list of ValueText entries with one list_item_announcement row each, putting the text in
 * the name field and the value in the time field. Rows are reused through a ViewHolder stored as
 * the row view's tag, and refresh swaps in a new list and redraws.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.ValueText;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends BaseAdapter {
	private Context context;
	private List<ValueText> list = new ArrayList<ValueText>();
	public AnnouncementAdapter(List<ValueText> list, Context mContext) {
		context=mContext;
		this.list = list;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
	 * redraw. A null list makes getCount throw.
	 */
	public void refresh(List<ValueText> users) {
		list = new ArrayList<ValueText>();
		list = users;
		notifyDataSetChanged();
	}

	public List<ValueText> getDate() {
		return list;
	}

	class ViewHolder {
		public View rootView;
		public TextView tv_birth_name;
		public TextView tv_birth_time;


		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.tv_birth_name = (TextView) rootView.findViewById(R.id.tv_birth_name);
			this.tv_birth_time = (TextView) rootView.findViewById(R.id.tv_birth_time);

		}

	}

	@Override
	public int getCount() {
		return list.size();// 获取list数组的长度
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, so callers read entries through getDate instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}


	@SuppressWarnings("unused")
	@Override
	public View getView(final int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// convertView is null only when no row is free for reuse. The holder caches both lookups,
		// so findViewById runs once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_announcement,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_birth_name.setText(list.get(arg0).getText());
		holder.tv_birth_time.setText(list.get(arg0).getValue());
		return convertView;
	}

}
