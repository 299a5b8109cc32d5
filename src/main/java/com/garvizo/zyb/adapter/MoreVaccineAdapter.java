/*
 * Lists vaccines from a list of VaccineInfo entries, showing for each row its name, its
 * replacement drug and a label of 免费 or 自费. Row views are not cached in a holder object. Instead,
 * the ViewHolder method looks them up on each getView call and stores them in adapter fields,
 * which getView then fills straight away.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.vo.VaccineDetailVO;
import com.garvizo.vo.VaccineInfo;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.VaccineActivity;
import com.garvizo.zyb.activity.VaccineDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreVaccineAdapter extends BaseAdapter {
	private Activity context;
	private boolean isChcek = false;
	private List<VaccineInfo> categoryParentList = new ArrayList<VaccineInfo>();
	private LayoutInflater la;
	private int selectedPosition =0;
	ICertAction action;
	public MoreVaccineAdapter(List<VaccineInfo> goodsCategoryList,Activity context,ICertAction iCertAction) {
		this.categoryParentList = goodsCategoryList;
		this.action = iCertAction;
		this.context = context;
	}
	@Override
	public int getCount() {
		// Requires a non-null list, since size is called on it directly.
		return categoryParentList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryParentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			la = LayoutInflater.from(context);
			convertView = la.inflate(R.layout.more_vaccine_item, null);
			ViewHolder(convertView);
			// The row is tagged with itself rather than with a holder, so both branches look the
			// views up again.
			convertView.setTag(convertView);
		} else {
			ViewHolder(convertView);
		}
			final VaccineInfo category = categoryParentList.get(position);
			item_text_name.setText(category.getName());
			item_text_number.setText(category.getReplaceDrug());
			// Only a free value of exactly "1" shows 免费; any other value shows 自费.
			my_info_photo_img.setText(category.getFree().equals("1")?"免费":"自费");
		return convertView;
	}

	private void getData(String vaccineId, final VaccineInfo category) {
		action.listVaccineDetail(VaccineActivity.babyId,
				vaccineId,
				category.getId()).enqueue(new Callback<BeanResult<VaccineDetailVO>>() {
			@Override
			public void onResponse(Call<BeanResult<VaccineDetailVO>> call, Response<BeanResult<VaccineDetailVO>> response) {

				if (response.isSuccessful()) {
					if (response.body().data != null) {
						VaccineDetailVO vaccineDetail = response.body().data;
						if (vaccineDetail != null) {
							Intent it = new Intent(context,VaccineDetailsActivity.class);
							it.putExtra("data",vaccineDetail);
							it.putExtra("data1", category);
							it.putExtra("data2",VaccineActivity.babyId);
							context.startActivity(it);
							context.finish();
						}
					}

				}
			}

			@Override
			public void onFailure(Call<BeanResult<VaccineDetailVO>> call, Throwable throwable) {
				throwable.printStackTrace();
				Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Shared by all rows: each getView call repoints these fields at the row being bound, so they
	 * are only valid until the next call.
	 */
	public TextView my_info_photo_img;

	public TextView item_text_name;

	public TextView item_text_number;

	public RelativeLayout RelativeLayout_Item;

	/**
	 * Despite its name, this is a method, not a class; it fills the four adapter fields from the
	 * given row's child views.
	 */
	public void ViewHolder(View rootView){
		this.my_info_photo_img =  rootView.findViewById(R.id.my_info_photo_img);
		this.item_text_name =  rootView.findViewById(R.id.item_text_name);
		this.item_text_number =  rootView.findViewById(R.id.item_text_number);
		this.RelativeLayout_Item =  rootView.findViewById(R.id.RelativeLayout_Item);

	}
}
