/*
 * Lists born children with one list_item_birth row each, showing a labelled name and the birthday
 * formatted as a date and time. Rows are reused through a ViewHolder kept in the row view's tag.
 * refresh points the adapter at a new list and redraws.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.orm.ZybUserChildren;
import com.garvizo.zyb.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BirthReportAdapter extends BaseAdapter {
	private Context context;
	private List<ZybUserChildren> list = new ArrayList<ZybUserChildren>();
	public BirthReportAdapter(List<ZybUserChildren> list, Context mContext) {
		context=mContext;
		this.list = list;
	}

	/**
	 * Shares the caller's list rather than copying it, and a null list makes getCount throw.
	 */
	public void refresh(List<ZybUserChildren> users) {
		list = new ArrayList<ZybUserChildren>();
		list = users;
		notifyDataSetChanged();
	}

	public List<ZybUserChildren> getDate() {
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
		// Returns null for every position, so entries are reached through getDate.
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
		// A new row is inflated only when none is offered for reuse, and the holder keeps the two
		// TextViews so that rebinding needs no lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_birth, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Prefixes the name with a fixed label; a null name prints as the text null.
		holder.tv_birth_name.setText("宝宝名字："+list.get(arg0).getName());
		// Uses a 24-hour clock in the device's default time zone, so a birth at half past three in
		// the afternoon shows the time part as 15:30:00.
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String d = df1.format(list.get(arg0).getBirthday());
		holder.tv_birth_time.setText(d);

		return convertView;
	}

}
