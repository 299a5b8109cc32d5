/*
 * Shows a list of topics fetched through ICertAction.listCanTopic, with a search box added as the
 * list's header view. onCreate reads the category and a name filter from the intent, builds the
 * views, then loads that category; refreshData repeats the same load. Typing in the header field
 * toggles a right-hand clear icon through the TextWatcher methods, and a touch on that icon
 * empties the field. The search action calls submit, which queries by name alone behind a modal
 * progress dialog. Both loads replace the list and its adapter with the response.
 */
package com.garvizo.zyb.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.BeanResult;
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.util.AndroidUtils;
import com.garvizo.util.SoftInputUtil;
import com.garvizo.vo.CanTopic;
import com.garvizo.vo.KnowledgeCan;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.zyb.BaseActivity;
import com.garvizo.zyb.HelperApplication;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CanTopicListViewAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CanTopicActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	private ImageView btn_pre, btn_phone, btn_home;
	private TextView tv_title, navTopBtnRight;

	private List<CanTopic> list;
	private ListView left_listview;
	private LinearLayout mHeadLayout, ly_bbs;
	/**
	 * Sent as the first index in both requests. Nothing in this class changes it, so every load
	 * starts from 1; the onTextChanged parameter with the same name is a different variable.
	 */
	private int count = 1;
	private CanTopic canTopic = new CanTopic();
	private KnowledgeCan knowledgeCan = new KnowledgeCan();
	CanTopicListViewAdapter canTopicListViewAdapter;
	ICertAction action;

	private AutoCompleteTextView mAutoCompleteTextView;
	private TextView tv_search;
	private EditText et_input;

	/**
	 * Holds the name filter from the intent. submit declares a local variable with the same name,
	 * so typed searches never change this field and refreshData keeps reloading with the original
	 * filter.
	 */
	String inputs;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_can_topic);
		action = HelperApplication.createApp(ICertAction.class);
		// A KnowledgeCan must arrive under "data", because initView and loadTopics both call getId() on
		// it. A null id marks the search screen. "data1" is the name filter for the first load.
		knowledgeCan = (KnowledgeCan) getIntent().getSerializableExtra("data");
		inputs = getIntent().getStringExtra("data1");
		// initView must run before loadTopics so that left_listview exists when the response arrives.
		initView();
		loadTopics();
	}

	@Override
	protected void refreshData() {
		loadTopics();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getSubActivityName() {
		return this.getClass().getName();
	}

	/**
	 * Loads up to 1000 topics in the category of knowledgeCan, filtered by inputs, without a
	 * progress dialog. A successful response with data replaces the list and the adapter. A
	 * successful response with null data, or an unsuccessful response, leaves the current list as
	 * it is.
	 */
	private void loadTopics() {
		LoadMoreQ loadMoreQ = new LoadMoreQ();
		loadMoreQ.first = count;
		loadMoreQ.size = 1000;
		loadMoreQ.name = inputs;
		loadMoreQ.type = knowledgeCan.getId();
		action.listCanTopic(loadMoreQ).enqueue(
				new Callback<BeanResult<List<CanTopic>>>() {
					@Override
					public void onResponse(
							Call<BeanResult<List<CanTopic>>> call,
							Response<BeanResult<List<CanTopic>>> response) {
						if (response.isSuccessful()
								&& response.body().data != null) {
							list = response.body().data;
							// A new adapter is built on every response, so the rows match the
							// latest list rather than being appended to the old one.
							canTopicListViewAdapter = new CanTopicListViewAdapter(
									list, CanTopicActivity.this, action);
							left_listview.setAdapter(canTopicListViewAdapter);
						}
					}

					@Override
					public void onFailure(Call<BeanResult<List<CanTopic>>> call,
							Throwable t) {
						t.printStackTrace();
						Toast.makeText(CanTopicActivity.this, t.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				});

	}

	private void initView() {
		// Inflated without a parent because the list attaches it as a header below. Its search
		// field is looked up in this view, not in the activity.
		mHeadLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_can_head_layout, null);
		btn_pre = (ImageView) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		if (knowledgeCan.getId() == null) {
			tv_title.setText("搜索");
		} else {
			tv_title.setText(knowledgeCan.getTitile());
		}
		btn_phone = (ImageView) findViewById(R.id.btn_phone);
		btn_phone.setOnClickListener(this);
		btn_phone.setVisibility(View.GONE);
		btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);
		btn_home.setVisibility(View.GONE);
		navTopBtnRight = (TextView) findViewById(R.id.navTopBtnRight);
		navTopBtnRight.setOnClickListener(this);

		mAutoCompleteTextView = (AutoCompleteTextView) mHeadLayout
				.findViewById(R.id.keyWord);
		mAutoCompleteTextView.addTextChangedListener(this);
		mAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
			// 点击右侧的清除图标时清空输入
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Index 2 of getCompoundDrawables is the right-hand drawable. onTextChanged sets
				// it only while the field has non-blank text, so taps on an empty field are
				// ignored here.
				Drawable drawable = mAutoCompleteTextView
						.getCompoundDrawables()[2];
				// 控件没有右侧drawable，直接返回false
				if (drawable == null) {
					return false;
				}
				// 不是抬起事件，返回false
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// The icon sits at the right edge, inside the padding. Example: width 600, right
				// padding 20 and icon width 40 give start 540, so an up event at x 560 clears the
				// text and one at 500 does not. Returning false lets the field still take focus
				// and place the cursor.
				int start = (mAutoCompleteTextView.getWidth()
						- mAutoCompleteTextView.getPaddingRight()
						- drawable.getIntrinsicWidth());
				// 判断是否点击在图标上
				if (event.getX() > start) {
					mAutoCompleteTextView.setText("");
				}
				return false;
			}
		});
		mAutoCompleteTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The search runs on the search action, or on an Enter key that comes with
						// a key event, once per press (on key down). Handled actions return true.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (actionId == EditorInfo.IME_NULL
								&& event != null)) {
							// The key-up of the same Enter press is consumed here without
							// searching again.
							if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
								return true;
							}
							// 先隐藏键盘
							SoftInputUtil.hideKeyboard(mAutoCompleteTextView);
							// 按搜索响应 业务逻辑
							submit();
							return true;
						}
						return false;
					}
				});

		left_listview = (ListView) findViewById(R.id.left_listview);
		// The header is added here, before loadTopics or submit sets any adapter.
		left_listview.addHeaderView(mHeadLayout);
		// The list takes focus only when no child wants it, so the header's text field can gain
		// focus for typing.
		left_listview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre:
			finish();
			break;
		case R.id.btn_home:
			Intent intent = new Intent(CanTopicActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_phone:
			AndroidUtils.callPhone(CanTopicActivity.this, "4000123456", "客服电话");
			break;
		default:
			break;
		}
	}

	private void submit() {
		String inputs = mAutoCompleteTextView.getText().toString().trim();
		final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(CanTopicActivity.this, "正在加载..");
		// The user cannot cancel the dialog. Both callbacks dismiss it, so it closes on success
		// and on failure alike.
		loadDataAsyncTaskDialog.setCancelable(false);
		loadDataAsyncTaskDialog.show();
		// Unlike loadTopics, this search sets no category type and asks for 30 items. An empty query is
		// still sent.
		LoadMoreQ loadMoreQ = new LoadMoreQ();
		loadMoreQ.first = count;
		loadMoreQ.name = inputs;
		loadMoreQ.size = 30;
		action.listCanTopic(loadMoreQ).enqueue(
				new Callback<BeanResult<List<CanTopic>>>() {
					@Override
					public void onResponse(
							Call<BeanResult<List<CanTopic>>> call,
							Response<BeanResult<List<CanTopic>>> response) {
						loadDataAsyncTaskDialog.dismiss();
						if (response.isSuccessful()
								&& response.body().data != null) {
							list = response.body().data;
							canTopicListViewAdapter = new CanTopicListViewAdapter(
									list, CanTopicActivity.this, action);
							left_listview.setAdapter(canTopicListViewAdapter);
						}
					}

					@Override
					public void onFailure(Call<BeanResult<List<CanTopic>>> call,
							Throwable t) {
						t.printStackTrace();
						loadDataAsyncTaskDialog.dismiss();
						Toast.makeText(CanTopicActivity.this, t.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Blank or whitespace-only text leaves only the left magnifier icon. Any other text adds
		// the close icon on the right, which the touch listener uses as the clear target.
		// setBounds is needed because setCompoundDrawables draws each drawable at its own bounds.
		if (s.toString().trim().equals("")) {
			Drawable drawable = getResources().getDrawable(
					R.mipmap.fangdajin);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mAutoCompleteTextView.setCompoundDrawables(drawable, null, null,
					null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.mipmap.v_close_bnt);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			Drawable drawable1 = getResources()
					.getDrawable(R.mipmap.fangdajin);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			mAutoCompleteTextView.setCompoundDrawables(drawable1, null,
					drawable, null);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
