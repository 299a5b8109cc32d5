/*
 * Shows a searchable list of BccUnit entries in a styled dialog. Each row shows an image, name,
 * distance and address, and is greyed out when the unit is not valid. Typing filters the
 * constructor's list by a substring match on name, then swaps in a new adapter that highlights the
 * matched text. A clear icon appears only while the box holds text; tapping it empties the box,
 * which sends control back through the empty-text branch and restores the full list. Row clicks
 * are passed to the caller through itemBtn.
 */
package com.garvizo.zyb.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvizo.orm.BccUnit;
import com.garvizo.zyb.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TopHospitalDialog extends Dialog {

	ListView status_dialog_listView;
	private AutoCompleteTextView searchText;
	private List<BccUnit> mlist;
	TextView btn_search;
	String newText;
  Context context;
  String mtitile;
  private TextView title;
	private LinearLayout GPS_cities;

	/**
	 * The given list is kept by reference and read again on every keystroke; filtering builds a
	 * separate list each time.
	 */
	public TopHospitalDialog(Context context,List<BccUnit> list) {
		super(context, R.style.dialog);
    this.context = context;
        mlist=list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initView();
	}

	private void initView() {
		setContentView(R.layout.status_list_dialog);
		status_dialog_listView = (ListView) findViewById(R.id.status_dialog_listView);
		btn_search = (TextView) findViewById(R.id.btn_search);
		searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);

   // The highlight term is read from the search box when the dialog is created; while it is empty,
   // no name gets a coloured span.
   BccUnitAdapter adapter = new BccUnitAdapter(context, R.layout.spinner_item, mlist, searchText.getText()
     .toString().trim());
		status_dialog_listView.setAdapter(adapter);

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
		//搜索框的文本变化实时监听
		searchText.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		        public void onTextChanged(CharSequence s, int start,
					int before, int count) {
        newText = s.toString().trim();
				// Empty input sets only the magnifier icon, which removes the right-hand clear
				// icon the touch listener checks for. It also reinstalls the full list with an
				// empty highlight term.
				if (newText.equals("")) {

          Drawable drawable1 = context.getResources().getDrawable(
						R.mipmap.fangdajin);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
							drawable1.getMinimumHeight());

					searchText.setCompoundDrawables(drawable1, null, null, null);
          BccUnitAdapter adapter1 = new BccUnitAdapter(context, R.layout.spinner_item, mlist, s
            .toString());

					status_dialog_listView.setAdapter(adapter1);

				} else {

					Drawable drawable = context.getResources().getDrawable(
							R.mipmap.v_close_bnt);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					Drawable drawable1 = context.getResources().getDrawable(
							R.mipmap.fangdajin);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
							drawable1.getMinimumHeight());
					searchText.setCompoundDrawables(drawable1, null, drawable,
							null);

					List<BccUnit> myLists = new ArrayList<BccUnit>();

					for(int i=0;i<mlist.size();i++){
						if(mlist.get(i).name.contains(newText)){
							myLists.add(mlist.get(i));
            }
					}

					// 只在输入汉字且有匹配结果时刷新列表
					if (newText.matches("[\u4e00-\u9fa5]+")) {

						if (myLists.size() != 0) {

              BccUnitAdapter adapter1 = new BccUnitAdapter(context, R.layout.spinner_item, myLists, newText);
              status_dialog_listView.setAdapter(adapter1);

            }

					}

				}
			}
			public void afterTextChanged(Editable s) {				
			}
		});
		// 点击右侧清除图标时清空搜索框
				searchText.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Index 2 of the compound drawables is the right-hand one, and it is set
						// only while the box holds text.
						Drawable drawable = searchText.getCompoundDrawables()[2];
						if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {

							// A lift counts as a tap on the icon when it lands within the icon's
							// intrinsic width, just inside the right padding. setText("") then
							// fires onTextChanged with empty input.
							if (event.getX() > searchText.getWidth()
									- searchText.getPaddingRight()
									- drawable.getIntrinsicWidth()) {
								searchText.setText("");
							}

						}
						// Returning false leaves the event to the text field's own touch handling.
						return false;
					}
				});

				searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
					}
				});
	}

	/** 自定义dialog的条目按钮点击事件 **/
	public void itemBtn(AdapterView.OnItemClickListener btn) {

		// status_dialog_listView is assigned only in initView, so this must be called after the
		// dialog's onCreate has run.
		status_dialog_listView.setOnItemClickListener(btn);
	}

	/**
	 * Each instance binds one list and one highlight term; the dialog builds a new adapter on
	 * every refresh instead of updating an existing one.
	 */
	class BccUnitAdapter extends ArrayAdapter<BccUnit> {
		private int mResourceId;
		String mtitile;

		public BccUnitAdapter(Context context, int textViewResourceId,
                          List<BccUnit> users, String titile) {
			super(context, textViewResourceId, users);
			mResourceId = textViewResourceId;
			mtitile = titile;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BccUnit user = getItem(position);
			LayoutInflater inflater=getLayoutInflater();
			View view=inflater.inflate(mResourceId,null);
			SimpleDraweeView img_spinner_item=(SimpleDraweeView) view.findViewById(R.id.img_spinner_item);
			Uri uri1=Uri.parse("https://www.unit-images.example/file/unit/"+user.id+".jpg");
			img_spinner_item.setImageURI(uri1);
			TextView text=(TextView)view.findViewById(R.id.tv_tiem_name);
			text.setText(user.name);
			TextView tv_tiem_juli=(TextView)view.findViewById(R.id.tv_tiem_juli);
	        if(user.distance!=null&&!user.distance.equals("")){
	          tv_tiem_juli.setVisibility(View.VISIBLE);
	          DecimalFormat df = new DecimalFormat("0.00");
              // distance is parsed as metres. Values above 1000 are shown in kilometres with two
              // decimals, so "1500" becomes "1.50公里", while "850" shows as "850.00米".
              if(Double.valueOf(user.distance)>1000){
                Double km = Double.valueOf(user.distance)/1000;
	            String kmText=String.valueOf(km);
                Double cny=Double.parseDouble(kmText);
                String CNY=df.format(cny);
	            tv_tiem_juli.setText(CNY+"公里");
              }else{
                Double km = Double.valueOf(user.distance);
                tv_tiem_juli.setText(df.format(km)+"米");
              }
          }else{
            tv_tiem_juli.setVisibility(View.GONE);
          }
          TextView tv_tiem_address=(TextView)view.findViewById(R.id.tv_tiem_address);
          tv_tiem_address.setText(user.address);
          if(tv_tiem_address.getText().equals("")){
            tv_tiem_address.setVisibility(View.GONE);
          }
			if (!mtitile.equals("")) {

				// Only the first occurrence of the term is coloured: for a term of length 3 found
				// at index 2, characters 2 to 4 get the blue span.
				int start = user.name.indexOf(mtitile);
				if (user.name.indexOf(mtitile) != -1) {
					String name = user.name;
					Spannable wordtoSpan = new SpannableString(name);
					wordtoSpan.setSpan(new ForegroundColorSpan(Color
							.parseColor("#349dff")), start,
							(start + mtitile.length()),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					wordtoSpan.toString();
					text.setText(wordtoSpan);
				}
			}
      // Any vaild value other than "1", including null, greys out the name, distance and address.
      if (!"1".equals(user.vaild)) {

         text.setTextColor(Color.parseColor("#dcdcdc"));
         tv_tiem_juli.setTextColor(Color.parseColor("#dcdcdc"));
         tv_tiem_address.setTextColor(Color.parseColor("#dcdcdc"));
      }
			return view;
		}
	}

}
