/*
 * Builds a circle-list screen in which a ListView's header row holds a search box, a horizontal
 * row of recommended circles and a link to the category list. The screen loads pages of circles
 * through ServiceConnetor.listZybCircle. loadData fills both the header's recommended row and the
 * list below it, and the state that ties these together is the page counter mCount, the
 * mSearchMode flag and the accumulated mResultlist. A name search switches to search mode, which
 * turns load-more into a no-op until an unfiltered load clears it. Following a recommended circle
 * reloads page 1 once the server answers with code 1.
 */
package com.garvizo.zyb.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SoftInputUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircle;
import com.garvizo.vo.ZybCircleVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.CircleRecomendRecyclerAdapter;
import com.garvizo.zyb.adapter.QuanziListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The visible content is mView, which this class never adds to itself, so the host must place
 * getView() in its own hierarchy.
 */
public class ChildQuanziView extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private View mView;
	private LinearLayout mLayout;
	private AutoCompleteTextView mAutoCompleteTextView;
	private TextView mRecomendTv;
	private SpringView mSpringView;
	private ListView mListView;
	private Button mRefreshBtn;
	private ImageView mEmptyImg;
	private TextView mTip;
	private View mEmptyView;
	private QuanziListAdapter mAdapter;
	/**
	 * Holds the items accumulated across pages: a first page or a search replaces its contents,
	 * and a later page appends to it.
	 */
	private List<ZybCircleVO> mResultlist = new ArrayList<>();
	/**
	 * Copy of the latest non-empty recommended list; empty or null results leave it unchanged.
	 */
	private List<ZybCircle> mRecomendCircleList = new ArrayList<>();
	/**
	 * 1-based page index sent as LoadMoreQ.first. Refresh and any loadData with first 1 set it to
	 * 1, and each load-more raises it by one, so two load-mores after a refresh request page 3.
	 */
	private int mCount = 1;
	/**
	 * Set after a name search that returned results, and cleared by the next load made with an
	 * empty name.
	 */
	private boolean mSearchMode = false;
	private CircleRecomendRecyclerAdapter mHeadAdapter;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;
	private LinearLayout mHeadLayout;
	public ChildQuanziView(Context context) {
		super(context);
		mContext = context;
		// Page-start analytics run before the inflation in initView, which relies on mContext
		// already being assigned above.
		JAnalyticsUtils.onPageStart(getContext(),"圈子");
		initView();
	}

	public View getView(){
		return mView;
	}

	public void initView(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_quanzi,null);
		// The header is inflated on its own and attached to the ListView, so the search box,
		// recommended row and link are looked up in mHeadLayout, not in mView.
		mHeadLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.quanzi_head_layout,null);
		// This header section is hidden for any name search and shown again when an unfiltered
		// load returns recommendations or list items.
		mLayout = (LinearLayout) mHeadLayout.findViewById(R.id.head_layout);
		mEmptyView = mView.findViewById(R.id.empty);
		mEmptyImg = (ImageView) mView.findViewById(R.id.image);
		mTip = (TextView) mView.findViewById(R.id.tip);
		mRefreshBtn = (Button) mView.findViewById(R.id.refresh_btn_empty);
		mRefreshBtn.setOnClickListener(this);

		mRecyclerView = (RecyclerView) mHeadLayout.findViewById(R.id.recycler_view);
		mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mHeadAdapter = new CircleRecomendRecyclerAdapter(mContext);
		// Tapping follow on a recommended circle sends the follow request, and on success page 1
		// is reloaded so the header row and the list show the change.
		mHeadAdapter.setCallBack(new CircleRecomendRecyclerAdapter.OnCircleRecommendCallBack() {
			@Override
			public void recommend(ZybCircle zybCircle, int position) {
				JAnalyticsUtils.onCountEvent(getContext(),"circlel_attention_circle");
				udateAttention(zybCircle.getId(), MainActivity.userID, zybCircle,position);
			}
		});
		mRecyclerView.setAdapter(mHeadAdapter);

		mListView = (ListView) mView.findViewById(R.id.list_view);
		// Added before setAdapter further down, which ListView requires on platform versions
		// before API 19.
		mListView.addHeaderView(mHeadLayout);
		mSpringView = (SpringView) mView.findViewById(R.id.swipe_container);
		mRecomendTv = (TextView) mHeadLayout.findViewById(R.id.ly_quanzi);
		mRecomendTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JAnalyticsUtils.onCountEvent(getContext(),"circlel_attention_more");
				ActivityBuilder.startCircleCategoryListActivity(mContext);
			}
		});
		mSpringView.setType(SpringView.Type.FOLLOW);
		mSpringView.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				// Refresh waits one second on a main-thread Handler and closes the spring
				// indicator before requesting page 1. The indicator is therefore dismissed
				// whatever the request returns.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mCount = 1;
						mSpringView.onFinishFreshAndLoad();
						ChildQuanziView.this.loadData(null,null,"1",1);
					}
				},1000);
			}

			@Override
			public void onLoadmore() {
				// A search result is a single unpaged set, so load-more only closes the footer.
				if (mSearchMode){
					mSpringView.onFinishFreshAndLoad();
					return;
				}
				// The counter advances before the request is sent, for example from 1 to 2, and
				// nothing in onError moves it back.
				mCount++;
				ChildQuanziView.this.loadData(null,null,"1",mCount);
				mSpringView.onFinishFreshAndLoad();
			}
		});
		mSpringView.setHeader(new DefaultHeader(mContext));
		mSpringView.setFooter(new DefaultFooter(mContext));

		mAdapter = new QuanziListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JAnalyticsUtils.onCountEvent(getContext(), "circlel_list");
				// The item comes through the parent's adapter, which accounts for the header row's
				// offset in the positions.
				ZybCircleVO zybCircleVO = (ZybCircleVO) parent.getItemAtPosition(position);
				ActivityBuilder.startCircleActivity(mContext,zybCircleVO,false);
			}
		});
		// The list takes focus only when no child wants it, which lets the search box in the
		// header receive focus and typing.
		mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mAutoCompleteTextView = (AutoCompleteTextView) mHeadLayout.findViewById(R.id.keyWord);

		mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search or unspecified action runs a search, once per press: with no key
				// event, or on key down. Returning true consumes the action; other actions fall
				// through to the default handling.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH){
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN){
						SoftInputUtil.hideKeyboard(mAutoCompleteTextView);
						String name = mAutoCompleteTextView.getText().toString();
						// Search always starts at page 1 with type and userType null.
						loadData(name,null,null,1);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Requests one page of 20 circles. A non-empty name takes the search branch, and otherwise the
	 * list and the recommended row are filled. The network call runs on the io scheduler, while
	 * results and errors arrive on the main thread, where the views are touched. The
	 * LoadingTransformer shows the given loading text during the call.
	 */
	public void loadData(final String name, String type, String userType, final int first) {
		//拿数据
		if (first == 1){
			mCount = 1;
		}
		LoadMoreQ loadMoreQ = new LoadMoreQ();
		loadMoreQ.first = first;
		loadMoreQ.size = 20;
		loadMoreQ.name = name;
		loadMoreQ.type = type;
		loadMoreQ.userType = userType;
		loadMoreQ.userid = MainActivity.userID;
		loadMoreQ.attentionCirlcleUserid = MainActivity.userID;
		ServiceConnetor.listZybCircle(loadMoreQ)
				.compose(LoadingTransformer.<ResponseResult<CircleVO>>applyLoading(mContext,"圈子加载.."))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult<CircleVO>>(){
					@Override
					public void onNext(ResponseResult<CircleVO> circleVOResponseResult){
						super.onNext(circleVOResponseResult);
						if (circleVOResponseResult != null && circleVOResponseResult.data != null){
                            // Search branch: the header section is hidden even when nothing is
                            // found. An empty result only shows a toast and keeps the previous
                            // list and mode.
                            if (!TextUtils.isEmpty(name)){
                                mLayout.setVisibility(GONE);
                                List<ZybCircleVO> list = circleVOResponseResult.data.zybCircles;
                                if (list == null || list.size() == 0){
                                    ToastUtil.show("没有搜到相应圈子");
                                }else {
                                    mSearchMode = true;
                                    mResultlist.clear();
                                    mResultlist.addAll(list);
                                    // The adapter receives the fresh list, while mResultlist keeps
                                    // its own copy for paging.
                                    mAdapter.notifyAdapter(list);
                                    mSpringView.onFinishFreshAndLoad();
                                }
                            }else {
								// Unfiltered branch: leaving search mode lets load-more page
								// again.
								mSearchMode = false;
								//绑定推荐圈子数据
								List<ZybCircle> recomendList = circleVOResponseResult.data.unAttentionCircle;
								// The header section is shown only for a non-empty recommendation
								// list, but the row adapter is handed the result even when it is
								// null or empty.
								if (recomendList != null && recomendList.size() != 0){
                                    mLayout.setVisibility(VISIBLE);
									mRecomendCircleList.clear();
									mRecomendCircleList.addAll(recomendList);
								}
								mHeadAdapter.notifyData(recomendList);
								List<ZybCircleVO> list = circleVOResponseResult.data.zybCircles;
								// With no items there are three cases: null clears the adapter
								// with null, empty on a later page keeps the list and shows a
								// toast, and empty on page 1 shows an empty list with a prompt
								// toast.
								if (list == null || list.size() == 0){
									if (list == null) {
										mAdapter.notifyAdapter(list);
									}else {
										if (first > 1){
											ToastUtil.show("已无更多");
										}else {
											mAdapter.notifyAdapter(list);
											ToastUtil.show("您还没有关注圈子，快去关注更多圈子关注吧~~");
										}
									}
								}else {
                                    mLayout.setVisibility(VISIBLE);
									// Later pages append and rebind the whole accumulated list, so
									// page 1 with 20 items plus page 2 with 20 gives the adapter
									// 40. Page 1 replaces the list instead.
									if (first > 1){
										mResultlist.addAll(list);
										mAdapter.notifyAdapter(mResultlist);
									}else {
										mResultlist.clear();
										mResultlist.addAll(list);
										mAdapter.notifyAdapter(list);
									}
								}
							}
						}else {
							// Reached when the response or its data is null, in which case the
							// server's msg is shown.
							ToastUtil.show(circleVOResponseResult.msg);
						}
					}
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// An IOException swaps the list area for the no-network view, and any
						// other error only shows a toast.
						if (e instanceof IOException){
							showNoNetWorkView();
						}else {
							ToastUtil.show("网络异常，请检查您的网络");
						}
					}
				});
	}
	/**
	 * Sends the follow request for circle id and user. A response code of 1 counts as success and
	 * triggers a page-1 reload with the same arguments that refresh uses.
	 */
	private void udateAttention(String id,String userid,final ZybCircle zybCircle,int position){
		ServiceConnetor.updateAttention(id,userid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DefaultDisposableObserver<ResponseResult>(){
					@Override
					public void onNext(ResponseResult responseResult) {
						super.onNext(responseResult);
						if (responseResult.code == 1){
                            loadData(null,null,"1",1);
						}
					}
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						ToastUtil.show("网络异常，请检查您的网络");
					}
				});
	}
	
	/**
	 * Hides the spring container and the list, then shows the empty view with the no-network
	 * image, a tip and a visible refresh button.
	 */
	private void showNoNetWorkView() {
		mSpringView.setVisibility(GONE);
		mListView.setVisibility(GONE);
		mEmptyView.setVisibility(VISIBLE);
		mEmptyImg.setImageResource(R.drawable.no_network2x);
		mTip.setText("服务器开小差，刷新试试看~~~");
		mRefreshBtn.setText("刷新");
		mRefreshBtn.setVisibility(VISIBLE);
	}
	/**
	 * Same swap as the no-network view, but with the no-data image, a different tip and the
	 * refresh button hidden.
	 */
	private void showEmptyView(){
		mSpringView.setVisibility(GONE);
		mListView.setVisibility(GONE);
		mEmptyView.setVisibility(VISIBLE);
		mEmptyImg.setImageResource(R.drawable.no_data2x);
		mTip.setText("您还没有关注的圈子,去关注更多圈子关注吧~~");
		mRefreshBtn.setVisibility(GONE);
	}
	/**
	 * Restores the spring container and the list and hides the empty view.
	 */
	private void hideEmptyView(){
		mSpringView.setVisibility(VISIBLE);
		mListView.setVisibility(VISIBLE);
		mEmptyView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.refresh_btn_empty:

				break;
		}
	}


}
