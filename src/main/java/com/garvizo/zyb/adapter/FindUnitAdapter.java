/*
 * Lists UnitVO units, each row showing distance, address and name beside a button. When mtitile is
 * non-empty, its first occurrence in the unit name is coloured. The button posts a UnitEvent on
 * EventBus, logs an analytics count, and calls updateUnit, which sends the child id and unit code
 * through ICertAction. A result code of 1 shows a CarouselYimiaoDialog whose click finishes the
 * hosting activity; any other code, or a failed call, shows a long toast.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.LogUtil;
import com.garvizo.vo.UnitVO;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.CarouselYimiaoDialog;
import com.garvizo.zyb.eventbus.UnitEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindUnitAdapter extends BaseAdapter {

	private  List<UnitVO> list = new ArrayList<>();
	private Activity context;
	ICertAction action;
	String childrenId;
	String mtitile;
	public FindUnitAdapter(Activity context, List<UnitVO> users, ICertAction action, String childrenId,String mtitile) {
		this.list = users;
		this.action = action;
		this.childrenId = childrenId;
		this.mtitile = mtitile;
		this.context = context;
	}

	/**
	 * After this the adapter holds the caller's list object itself.
	 */
	public void refresh(List<UnitVO> list) {
		this.list =new ArrayList<>();
		this.list = list;
		notifyDataSetChanged();
	}
	public List<UnitVO> getDate(){
		return list;
	}
	@Override
	public int getCount() {
		// The list must be non-null.
		return list.size();
	}

	@Override
	public UnitVO getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		// A new row is inflated on every call, so the recycled view passed in is not reused.
		View view1 = LayoutInflater.from(context).inflate(R.layout.find_unit_item, null);
		ViewHolder holder = new ViewHolder(view1);
		LogUtil.i(list.get(position).name+":"+list.get(position).distance);
		// The field and view names cross over: tv_tiem_name shows distance, tv_tiem_juli shows the
		// address, and tv_tiem_address shows the name.
		holder.tv_tiem_name.setText(list.get(position).distance);
		holder.tv_tiem_juli.setText(list.get(position).address);
		holder.tv_tiem_address.setText(list.get(position).name);

		holder.btn_anniu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				JAnalyticsUtils.onCountEvent(context, "baby_vaccein_receive_set");
				EventBus.getDefault().post(new UnitEvent(list.get(position)));
				updateUnit(childrenId, list.get(position).code,list.get(position).name);
			}
		});
		view1.setTag(holder);
		
		// mtitile must be non-null. An empty string turns highlighting off and leaves the plain
		// name set above.
		if(!mtitile.equals("")) {
			
			// Only the first match is coloured. For example, the name "Central Clinic" with
			// mtitile "Clinic" gives start 8 and a span covering 8 to 14.
			int start=list.get(position).name.indexOf(mtitile);
			if(list.get(position).name.indexOf(mtitile)!=-1) {
				String name=list.get(position).name;
				Spannable wordtoSpan = new SpannableString(name);
				wordtoSpan.setSpan(
						new ForegroundColorSpan(Color.parseColor("#349dff")),
						start, start+mtitile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				String redname=wordtoSpan.toString();
				holder.tv_tiem_address.setText(wordtoSpan);
			}
			
		}
		
		return view1;
	}

	class ViewHolder {
		public View rootView;
		public TextView tv_tiem_name;
		public TextView tv_tiem_address;
		public TextView tv_tiem_juli;
		public Button btn_anniu;


		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.tv_tiem_name = (TextView) rootView.findViewById(R.id.tv_tiem_name);
			this.btn_anniu = (Button) rootView.findViewById(R.id.btn_anniu);
			this.tv_tiem_juli = (TextView) rootView.findViewById(R.id.tv_tiem_juli);
			this.tv_tiem_address = (TextView) rootView.findViewById(R.id.tv_tiem_address);
		}

	}

	/**
	 * The call is enqueued asynchronously. Retrofit on Android delivers these callbacks on the
	 * main thread, which the dialog and toasts need. text is the unit name shown in the dialog.
	 */
	private void updateUnit(final String childrenId, String unitId,final String text) {
		action.updateUnit(childrenId, unitId).enqueue(new Callback<BeanResult>() {
			@Override
			public void onResponse(Call<BeanResult> call, Response<BeanResult> response) {
				  // A non-2xx response gives no feedback. For a 2xx response, the body is assumed
				  // non-null.
				  if(response.isSuccessful()){
					  BeanResult  r=response.body();
					  if(r.code==1 ){
						  final CarouselYimiaoDialog dialog=new CarouselYimiaoDialog(context,r.msg,text,"0");
						  dialog.show();
						  dialog.onClick(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Finishing the hosting activity closes the unit picker once the
								// dialog is acknowledged.
								context.finish();
		    					dialog.dismiss();
							}
						 });
					  }else{
					  	Toast.makeText(context,r.msg,Toast.LENGTH_LONG).show();
					  }
				  }
			}

			@Override
			public void onFailure(Call<BeanResult> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(context,throwable.getMessage(),Toast.LENGTH_LONG).show();
			}
		});
	}
}
