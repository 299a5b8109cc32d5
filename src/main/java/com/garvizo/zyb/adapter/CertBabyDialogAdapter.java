/*
 * Shows an editable list of baby-name rows, each bound by position to a CertBaby in the caller's
 * list. Row 0's button appends a blank entry, but only when the last entry already has a name.
 * Each later row's button removes its own entry and renumbers sqe from 1. Both paths then call the
 * registered OnListRemovedListener so the host can refresh. Typed text goes back into the list
 * through a TextWatcher that reads the row's current position from the EditText tag. Binding a row
 * after row 0 hides mark and may open a one-time notice that flag guards.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.orm.CertBaby;
import com.garvizo.util.AndroidUtils;
import com.garvizo.zyb.R;
import com.garvizo.zyb.dialog.MyAlertDialog;
import com.garvizo.zyb.fragment.CertBabyFragment;

import java.util.ArrayList;
import java.util.List;

public class CertBabyDialogAdapter extends BaseAdapter{
	
	private Context context;
	private TextView mark;
	private CertBabyFragment fragment;
	
	public List<CertBaby> list= new ArrayList<CertBaby>();
	/**
	 * The list is kept by reference, so typed names, adds and removes change the caller's list
	 * directly.
	 */
	public CertBabyDialogAdapter(List<CertBaby> list, Context context, TextView mark){
		this.context = context;
		this.list = list;
		this.mark = mark;
	}
	
	public interface OnListRemovedListener{
		void onRemoved();
	}
	
	/**
	 * Running counter used as the sqe of each appended entry: an add raises it before use (1
	 * becomes 2) and a remove lowers it.
	 */
	private int count = 1;
	/**
	 * Set once the notice dialog has been shown; cleared when count falls back to 1, so the notice
	 * can appear again the next time a second row is bound.
	 */
	private Boolean flag = false;
	/**
	 * Both add and delete do nothing unless this listener is set.
	 */
	public OnListRemovedListener mListener;
	public void setOnListRemovedListener(OnListRemovedListener listener){
		mListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_baby_dialog, null);
			holder = new ViewHolder();
			holder.titleName = (TextView) convertView.findViewById(R.id.title_name);
			holder.btnDelete = (ImageView) convertView.findViewById(R.id.btn_delete);
			holder.babyName = (EditText) convertView.findViewById(R.id.baby_name);
			
			// The tag holds the row's current position and is set again whenever the view is
			// reused. The watcher and delete handler are attached only once per view, so they act
			// on the row now shown rather than the one the view was created for.
			holder.babyName.setTag(position);
			holder.babyName.addTextChangedListener(new MyTextWatcher(holder) {
				@Override
				public void afterTextChanged(Editable s, ViewHolder holder) {
					// Binding calls setText below, which also fires this watcher and writes the
					// same name back into the entry.
					int position = (Integer) holder.babyName.getTag();
					CertBaby n = list.get(position);
					n.setName(s.toString());
					list.set(position, n);
				}
			});
			AndroidUtils.setEditTextInhibitInputSpace(holder.babyName);
			
			holder.titleName.setText("宝宝姓名：");
			holder.btnDelete.setOnClickListener(new MyOnClickListener(holder) {
				@Override
				public void onClick(View v, ViewHolder holder) {
					if(mListener!=null){
						int position = (Integer) holder.babyName.getTag();
						// Row 0 works as the add button; every other row deletes its own entry.
						if(position == 0){
							// With names "A" and "" the toast shows and nothing is added, so only
							// one blank row can exist at a time.
							if(list.get(list.size()-1).getName().equals("")){
								Toast.makeText(context, "请填写宝宝姓名",Toast.LENGTH_LONG).show();
							}else{
								count ++;
								CertBaby n = new CertBaby();
								n.setName("");
								n.setSqe(count);
								list.add(n);
								mListener.onRemoved();
							}
						}else{
							count --;
							if(count ==1){
								flag = false;
							}
							list.remove(position);
							// Keeps sqe as 1..n: removing index 1 from three entries leaves two
							// entries numbered 1 and 2.
							for(int i = 0; i < list.size(); i++){
								list.get(i).setSqe(i + 1);
							}
							mListener.onRemoved();
						}
					}
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			holder.babyName.setTag(position);
		}
		
		// Binding any row after 0 hides mark and binding row 0 shows it, so the row bound last
		// decides whether mark is visible.
		if(position > 0){
			holder.btnDelete.setImageResource(R.drawable.baby_delete);
			SpannableString s = new SpannableString("请输入多胞胎宝宝姓名");
			holder.babyName.setHint(s);
			mark.setVisibility(View.GONE);
			if(flag ==false){
				flag = true;
				// The dialog cannot be cancelled, so only its positive button, which dismisses it,
				// closes it.
				final MyAlertDialog dialog = new MyAlertDialog(context, false, null, null, "温馨提示", "该页面填写出生宝宝取的姓名。如果是多胞胎则点击+号进行添加多胞胎宝宝名字；按出生时间顺序进行填写，出生早的在前面。");
				dialog.setOnPositiveListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setCancelable(false);
				dialog.show();
			}
		}else{
			holder.btnDelete.setImageResource(R.drawable.baby_add);
			SpannableString s = new SpannableString("请输入宝宝姓名");
			mark.setVisibility(View.VISIBLE);
			holder.babyName.setHint(s);
		}
		// This must follow the tag update, because setText fires the watcher, which looks up the
		// entry through the tag.
		CertBaby n = list.get(position);
		holder.babyName.setText(n.getName());
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView titleName;
		EditText babyName;
		ImageView btnDelete;
	}
	
	private abstract class MyOnClickListener implements View.OnClickListener{
		
		private ViewHolder mHolder;
		
		public MyOnClickListener(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void onClick(View v) {
			onClick(v, mHolder);
		}

		public abstract void onClick(View v, ViewHolder holder);

	}
	
	private abstract class MyTextWatcher implements TextWatcher{
		private ViewHolder mHolder;
		
		public MyTextWatcher(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}


		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, mHolder);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		public abstract void afterTextChanged(Editable s, ViewHolder holder);
		
	}
}
