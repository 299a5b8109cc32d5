/*
 * Backs a spinner or list with BccUnit records, inflating spinner_item rows and caching their
 * three TextViews in a ViewHolder. The adapter holds the caller's list directly, and refresh
 * replaces it and asks attached views to redraw.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.orm.BccUnit;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class BccUnitAdapter extends BaseAdapter {

	private Context context;
	private List<BccUnit> list = new ArrayList<BccUnit>();
	/**
	 * Stores the given list by reference, so a null list makes getCount throw on the first layout.
	 */
	public BccUnitAdapter(Context context, List<BccUnit> users) {
		this.context = context;
		list = users;
	}

	/**
	 * Replaces the backing list with the caller's list and tells attached views to redraw.
	 */
	public void refresh(List<BccUnit> users) {
		list = new ArrayList<BccUnit>();
		list = users;
		notifyDataSetChanged();
	}

	public List<BccUnit> getDate() {
		return list;
	}

	class ViewHolder {
		public View rootView;// 把创建的view对象。
		public TextView tv_tiem_name;
		public TextView tv_tiem_juli;
		public TextView tv_tiem_address;


		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.tv_tiem_name = (TextView) rootView.findViewById(R.id.tv_tiem_name);
			this.tv_tiem_juli = (TextView) rootView.findViewById(R.id.tv_tiem_juli);
			this.tv_tiem_address = (TextView) rootView.findViewById(R.id.tv_tiem_address);

		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BccUnit getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same id, 0.
		return 0;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Inflates a row and builds its holder only when no view is offered for reuse. Otherwise
		// it takes the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
