/*
 * Runs a search screen for drop-off points. onCreate reads the intent extras, then setUpMap looks
 * up the search box and panels and attaches the listeners. Focusing the box, or clearing it, shows
 * the result panel and binds a fresh adapter over the list field. Each text change swaps the box's
 * drawables: only the magnifier on the left while it is empty, plus a clear icon on the right once
 * text is present. The touch listener clears the box when a release lands on that right-hand icon.
 */
package com.garvizo.zyb.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.orm.BccUnit;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.BccUnitAdapter;

import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity extends FragmentActivity implements TextWatcher,View.OnClickListener {
	private final static float ZOOINDIX = 14;


	/**
	 * Filled from the launching intent's extras in onCreate; each is null when its extra is
	 * absent.
	 */
	String takeAddressId,address,orderNo,activity;
	String markerId,stitle,newText;
	private AutoCompleteTextView searchText;// 输入搜索关键字
	private String keyWord = "";// 要输入的poi搜索关键字
	private LinearLayout ly_listview_over;
	private ProgressDialog progDialog = null;// 搜索时进度条
	private int currentPage = 0;// 当前页面，从0开始计数
	TextView btn_search,title,addr;
	View  viewhong;
	private Bitmap bitMap;
	private LinearLayout ly_poikeywordsearch,layout_lately1;
	TextView layout_lately2,tv_search_record,tv_search_dot;
	private ListView mListView;
	BccUnitAdapter bccUnitAdapter;
	/**
	 * Backing data for every adapter built in listview(), so the list view always shows what this
	 * list holds at that moment.
	 */
	private List<BccUnit> list=new ArrayList<BccUnit>();
	private String siteId;
	private Bitmap mbMap;
	private Button bt_xuanzher;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poikeywordsearch_activity);
		address = getIntent().getStringExtra("address");
		takeAddressId = getIntent().getStringExtra("takeAddressId");
		orderNo = getIntent().getStringExtra("orderNo");
		activity= getIntent().getStringExtra("activity");
		mListView = (ListView) findViewById(R.id.listView);
		setUpMap();
		// Registered only after setUpMap, because searchText is assigned there and would still be
		// null before it.
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ly_poikeywordsearch.setVisibility(View.VISIBLE);
					listview();
				}
			}

		});

	}
	/**
	 * Shows the list, recolours the two header labels, and binds a new adapter over the list
	 * field; it runs on each focus gain and each time the text becomes empty.
	 */
	private void listview() {
		mListView.setVisibility(View.VISIBLE);
		tv_search_record.setTextColor(Color.parseColor("#79827d"));
		tv_search_dot.setTextColor(Color.parseColor("#333333"));
		bccUnitAdapter = new BccUnitAdapter(this,list);
		mListView.setAdapter(bccUnitAdapter);
		mListView.setTextFilterEnabled(true);
	}

	private void setUpMap() {
		btn_search =  (TextView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
		searchText.setHint("输入目的地查找周边还车点");
		searchText.addTextChangedListener(this);// 添加文本输入框监听事件
		searchText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable; onTextChanged sets
				// one there only while text is present, so an empty box returns early.
				Drawable drawable = searchText.getCompoundDrawables()[2];

				if(drawable == null){
					return  false;
				}
				if(event.getAction() != MotionEvent.ACTION_UP){
					return false;
				}
				// 点击右侧清除图标时清空输入
				if(event.getX() > searchText.getWidth() - searchText.getPaddingRight() - drawable.getIntrinsicWidth() ){

					// Example: with width 600, right padding 20 and a 40-pixel icon, a release at
					// x greater than 540 clears the box, which fires onTextChanged and restores
					// the empty-state icon.
					searchText.setText("");
				}

				// Returning false lets the view's normal touch handling, such as focus and cursor
				// placement, still run.
				return false;
			}
		});

		title = (TextView)findViewById(R.id.title);
		ly_poikeywordsearch = (LinearLayout) findViewById(R.id.ly_poikeywordsearch);
		layout_lately1 = (LinearLayout) findViewById(R.id.layout_lately1);
		tv_search_record = (TextView) findViewById(R.id.tv_search_record);
		tv_search_dot = (TextView) findViewById(R.id.tv_search_dot);
	}
	public void searchButton() {
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused, so repeated calls only refresh its settings and
		// message.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		// Uses keyWord as it is when the call is made.
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
	}


	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any change hides the recent-items layout and shows the list; the icons then depend on
		// whether the trimmed text is empty.
		mListView.setVisibility(View.VISIBLE);
		layout_lately1.setVisibility(View.GONE);
		newText = s.toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty.
		if(newText.equals("")){
			ly_poikeywordsearch.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.mipmap.fangdajin);
			// setCompoundDrawables draws with the drawable's existing bounds, so they must be set
			// first or the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			searchText.setCompoundDrawables(drawable,null,null,null);
			listview();
		}else {
			Drawable drawable = getResources().getDrawable(R.mipmap.v_close_bnt);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			Drawable drawable2 = getResources().getDrawable(R.mipmap.fangdajin);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
			// The argument order is left, top, right, bottom: the magnifier goes on the left and
			// the clear icon on the right.
			searchText.setCompoundDrawables(drawable2, null, drawable, null);
		}
	}

	public void onEventMainThread(Object object) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}

	}

}
