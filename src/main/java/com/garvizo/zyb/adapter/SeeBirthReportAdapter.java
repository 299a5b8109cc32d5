/*
 * Lists children, showing each one's name and birthday through a ViewHolder cached in the row's
 * tag. refresh swaps in a new list and calls notifyDataSetChanged so the list view redraws.
 * getDate exposes the list the adapter currently holds.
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

public class SeeBirthReportAdapter extends BaseAdapter {

	private Context context;
	private List<ZybUserChildren> list = new ArrayList<ZybUserChildren>();

	public SeeBirthReportAdapter(List<ZybUserChildren> list, Context context) {
		this.context = context;
		this.list = list;
	}

	public void refresh(List<ZybUserChildren> list) {
		// The new ArrayList is at once replaced by the argument, so after refresh the adapter
		// holds the caller's list itself.
		this.list = new ArrayList<ZybUserChildren>();
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list the adapter reads from, so changes to it show after the next notify or
	 * rebind.
	 */
	public List<ZybUserChildren> getDate() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			// New rows are inflated and get a ViewHolder; reused rows take their holder from the
			// tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_see_birth, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_birth_name.setText("宝宝名字：" + list.get(position).getName());

		// Formats as four-digit year, month, day, 24-hour hours, minutes and seconds in the
		// default time zone. DateFormat.format throws IllegalArgumentException if getBirthday
		// returns something other than a Date or Number.
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.tv_birth_time.setText(df1.format(list.get(position).getBirthday()));

		return convertView;
	}

	/**
	 * Looks up the two text views once per inflated row, so rebinding only sets their text.
	 */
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
}
