/*
 * Lists category names from a list of SysCode entries, one text row per entry, and highlights
 * exactly one row. The highlighted index changes only through setSelectPosition, which redraws
 * every row. getView then gives the matching row the left_listview_stroke background and
 * color_bule2 text, and every other row a plain background and #969696 text. Each inflated row
 * keeps its Holder as a tag, so recycled rows skip the view lookup.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvizo.vo.SysCode;
import com.garvizo.zyb.R;

import java.util.ArrayList;
import java.util.List;

public class LeftListViewAdapter extends BaseAdapter {
	private Context context;
	private List<SysCode> categoryParentList = new ArrayList<SysCode>();
	private LayoutInflater la;
	/**
	 * Index of the row drawn as selected; starting at 0 means the first row is highlighted before
	 * any call to setSelectPosition.
	 */
	private int selectedPosition =0;
	public LeftListViewAdapter(List<SysCode> goodsCategoryList, Context context) {
		this.categoryParentList = goodsCategoryList;
		this.context = context;
	}

	/**
	 * Shared by all getView calls and reassigned on each one, so it only points at the row
	 * currently being bound.
	 */
	private Holder holder;

	@Override
	public int getCount() {
		return categoryParentList == null ? 0 : categoryParentList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryParentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Needs API level 23 because the selected text colour is read with Context.getColor.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			la = LayoutInflater.from(context);
			convertView = la.inflate(R.layout.left_listview_item, null);
			holder = new Holder();
			holder.item_text = (TextView) convertView
					.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		//判断点标识的position和集合的position是否一致
		if(selectedPosition == position){
			convertView.setBackgroundResource(R.drawable.left_listview_stroke);;
			holder.item_text.setTextColor(context.getColor(R.color.color_bule2));
		} else {
			convertView.setBackgroundResource(R.drawable.left_listview_tv_bg);
			//设置未选中状态的文字颜色
			holder.item_text.setTextColor(Color.parseColor("#969696"));
		}
		SysCode category = categoryParentList.get(position);
		holder.item_text.setText(category.getName());
		return convertView;
	}
	//对外提供方法修改position值
	public void setSelectPosition(int position){
		// A negative or out-of-range position is ignored and the current highlight stays. Otherwise
		// every row is redrawn so the old highlight is cleared.
		if (position < 0 || position >= categoryParentList.size()){
			return;
		}
		selectedPosition = position;
		notifyDataSetChanged();
	}
	class Holder {
		TextView item_text;
	}
}
