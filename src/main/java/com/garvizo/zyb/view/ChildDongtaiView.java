/*
 * Builds a friends' activity feed screen: a pull-to-refresh list of posts, a header row of
 * recommended users to follow, and a search box above them. The constructor inflates the layout
 * and wires the listeners. Pull-down, load-more and the keyboard search action all lead into
 * loadData, which pages posts from the server 10 at a time. These paths share three pieces of
 * state: the page counter mFirst, the remembered search term mSearchName, and the post list inside
 * mResultList that the list adapter displays. Follow and unfollow taps in the header go through
 * saveAttentionUser, which updates the header adapter from the server reply.
 */
package com.garvizo.zyb.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.garvizo.transformer.LoadDataAsyncTaskDialog;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.SPUtil;
import com.garvizo.util.SoftInputUtil;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleAttentionUser;
import com.garvizo.vo.CircleRecommendUser;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.LoadMoreQ;
import com.garvizo.vo.ZybCircleTopicVO;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.adapter.InviteRecyclerAdapter;
import com.garvizo.zyb.adapter.NoteListAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态
 */
public class ChildDongtaiView extends LinearLayout implements TextWatcher,View.OnClickListener {
    private ListView mListView;
    private NoteListAdapter mAdapter;
    /**
     * Holds the posts shown by mAdapter. The adapter receives its circletopics list object in
     * initView, so that list is edited in place and never reassigned.
     */
    private ZybCircleTopicVO mResultList = new ZybCircleTopicVO();
    private Context mContext;
    private View mMainView;
    private SpringView mSpringView;
    /**
     * 1-based number of the last page requested. Load-more increments it before requesting,
     * refresh and search reset it to 1, and rollBackPage undoes an increment whose page brought
     * nothing.
     */
    private int mFirst = 1;
    /**
     * Search term used for the current first page; null means the city and location feed.
     * Load-more reuses it so that later pages match page 1.
     */
    private String mSearchName;
    private View mEmptyView;
    private ImageView mEmptyImg;
    private TextView mTip;
    private Button mRefreshBtn;
    private AutoCompleteTextView mAutoCompleteTextView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout mHeadLayout; //定义头部
    private LinearLayout mLayout; //头布局中的内容部分
    private LinearLayout mInviteLayout;//邀请好友部分
    private TextView mReadMoreTv;//查看更多
    private InviteRecyclerAdapter mHeadAdapter;
    /**
     * Copy of the recommended users from the latest feed response that had any. It starts empty,
     * so the invite row stays hidden until such a response arrives.
     */
    private List<CircleRecommendUser> mRecommendUserList = new ArrayList<>();
    /**
     * Follow records returned by the server. One is appended after each successful follow, and the
     * whole list is handed to the header adapter.
     */
    private List<CircleAttentionUser> mCircleAttentionUserList = new ArrayList<>();
    /**
     * Everything is built eagerly here. The view tree is ready once the constructor returns, but
     * no data is requested until loadData is called.
     */
    public ChildDongtaiView(Activity context){
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Returns the inflated layout rather than this LinearLayout, which receives no children in
     * this code. Callers must place the returned view on screen.
     */
    public View getView(){
        return mMainView;
    }
    private void initView() {
        mMainView = LayoutInflater.from(mContext).inflate(R.layout.fragment_child,null);
        //头部
        mHeadLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dongtai_head_layout,null);
        mLayout = (LinearLayout) mHeadLayout.findViewById(R.id.head_layout);
        mInviteLayout = (LinearLayout) mHeadLayout.findViewById(R.id.invite_layout);
        mReadMoreTv = (TextView) mHeadLayout.findViewById(R.id.more_tv);
        mReadMoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { //跳转到邀请功能的页面
                ActivityBuilder.startInvitionActivity(mContext);
            }
        });
        // Must run after mMainView is inflated, because it looks up the SpringView inside that
        // layout.
        setSpringView();
        //动态列表数据
        mListView = (ListView) mMainView.findViewById(R.id.list_dongtai);
        // The header is added before setAdapter, which older Android versions require. List
        // positions then count the header as position 0.
        mListView.addHeaderView(mHeadLayout);
        // Stops focusable widgets inside rows from taking focus, so a tap on a row still reaches
        // the item click listener.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Passes the list object itself, so later clear and addAll calls on
        // mResultList.circletopics, followed by notifyDataSetChanged, update the rows.
        mAdapter = new NoteListAdapter(mContext,mResultList.circletopics);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each row tap is counted as an analytics event, even a tap on the header.
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_list");
                CircleTopicVO vo = (CircleTopicVO) adapterView.getItemAtPosition(position);
                // The header row yields null here, because addHeaderView was given no item data,
                // so header taps open nothing.
                if(vo != null){
                    ActivityBuilder.startBBSActivity(mContext,vo);
                }
            }
        });
        mEmptyView = mMainView.findViewById(R.id.empty);
        mEmptyImg = (ImageView) mMainView.findViewById(R.id.image);
        mTip = (TextView) mMainView.findViewById(R.id.tip);
        mRefreshBtn = (Button) mMainView.findViewById(R.id.refresh_btn_empty);
        mRefreshBtn.setOnClickListener(this);
        mAutoCompleteTextView = (AutoCompleteTextView) mMainView.findViewById(R.id.keyWord);
        mAutoCompleteTextView.addTextChangedListener(this);
        mAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one. onTextChanged sets it
                // only while the box holds non-blank text, so taps on a blank box do nothing
                // special.
                Drawable drawable = mAutoCompleteTextView.getCompoundDrawables()[2];
                if (drawable == null) { //判断是否设置了drawableRight
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A tap counts as hitting the clear icon when it lands in the rightmost strip as
                // wide as the icon. For example, width 600, right padding 20 and icon width 40
                // make any x above 540 clear the text. Clearing fires onTextChanged, which removes
                // the icon.
                if (event.getX() > mAutoCompleteTextView.getWidth() - mAutoCompleteTextView.getPaddingRight() - drawable.getIntrinsicWidth()) { //drawableRight事件处理
                    mAutoCompleteTextView.setText("");
                }
                // Returning false lets the text box still handle the touch normally, placing the
                // cursor and opening the keyboard.
                return false;
            }
        });
        mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches once per press: on the search action without a key event, or on key
                // down. The typed text is sent as is, including an empty string.
                if(actionId==EditorInfo.IME_ACTION_UNSPECIFIED||actionId==EditorInfo.IME_ACTION_SEARCH){  // 由搜索引起的`Enter`
                    if(event!=null&&event.getAction()!=KeyEvent.ACTION_DOWN){
                        return true;
                    }
                    SoftInputUtil.hideKeyboard(mAutoCompleteTextView); //关闭键盘
                    // Resetting the page makes load-more after a search continue from page 2.
                    // Passing a count of 1 to loadData also makes this text the remembered search
                    // term.
                    mFirst = 1;
                    loadData(mAutoCompleteTextView.getText().toString(),1,true);//搜索数据
                    return  true;
                }
                return false;
            }
        });
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recycler_view);
        // Recommended users scroll horizontally in a single row inside the list header.
        mLinearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        try {
            mHeadAdapter = new InviteRecyclerAdapter(mContext);
            mRecyclerView.setAdapter(mHeadAdapter);
        } catch (Exception e) {
        }
        // At this point mRecommendUserList is still the fresh empty list, so the invite row and
        // recycler start hidden. loadData shows them once a feed response carries recommended
        // users.
        if(mRecommendUserList == null || (mRecommendUserList != null && mRecommendUserList. size() == 0)){ //如果没有数据，隐藏控件
            mInviteLayout.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
        }else{
            mInviteLayout.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
        }
        // Follow sends a null record id; unfollow sends the id of the existing follow record. Both
        // send the logged-in user id from MainActivity and the recommended user's id, plus the
        // item position so the adapter can redraw that one item.
        mHeadAdapter.setCallBack(new InviteRecyclerAdapter.OnRecommendCallBack() {
            @Override
            public void recommend(CircleRecommendUser circleRecommendUser,int position) {
                JAnalyticsUtils.onCountEvent(getContext(),"dynamic_circle_attention_user");
                saveAttentionUser(null,MainActivity.userID,circleRecommendUser.userid,position,circleRecommendUser); //关注
            }

            @Override
            public void unRecommend(CircleAttentionUser circleAttentionUser,CircleRecommendUser circleRecommendUser,int position) {
                JAnalyticsUtils.onCountEvent(getContext(),"dynamic_circle_cancel_attention_user");
                saveAttentionUser(circleAttentionUser.getId(),MainActivity.userID,circleRecommendUser.userid,position,circleRecommendUser); //取消关注
            }
        });
    }
    private void setSpringView() {
        mSpringView = (SpringView) mMainView.findViewById(R.id.swipe_container);
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait one second on the main thread before acting. They finish the
                // spring animation first, and the request then shows its own loading dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always loads the feed, not the search. A null name makes the
                        // request use city and location and, because count is 1, clears
                        // mSearchName, so later load-more pages also come from the feed even if a
                        // search term is still typed.
                        mFirst = 1;
                        mSpringView.onFinishFreshAndLoad();
                        loadData(null, mFirst, true);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpringView.onFinishFreshAndLoad();
                        // The page counter is advanced before the request and is rolled back
                        // if that page comes back empty or fails.
                        mFirst ++;
                        // Example: after page 2 is shown, mFirst becomes 3 and page 3 is requested
                        // with the same search term. If it comes back empty, rollBackPage(3) sets
                        // mFirst back to 2, so the next pull asks for page 3 again.
                        loadData(mSearchName, mFirst, true);
                    }
                }, 1000);
            }
        });
        mSpringView.setHeader(new DefaultHeader(mContext));
        mSpringView.setFooter(new DefaultFooter(mContext));
    }

    /**
     * Requests one page of posts and updates the list and empty views on the main thread. A
     * non-null name selects a search, otherwise the feed for the stored city and location is used.
     * count is the 1-based page, and isShow controls the loading dialog. The request runs on an io
     * thread and results arrive on the main thread.
     */
    public void loadData(final String name, final int count, final boolean isShow) {
        // Coordinates are stored as floats, read with a default of 0 when none were saved, and
        // widened to double for the query.
        double lat = SPUtil.getFloat("location_lat", 0f);
        double lng = SPUtil.getFloat("location_lng", 0f);
        // A fixed default city name is used when none was saved.
        String cityName = SPUtil.getString("city_name", "海口市");
        LoadMoreQ lm = new LoadMoreQ();
        // Search and location are exclusive, so a search request carries no city or coordinates. A
        // non-null empty string still counts as a search at this point.
        if (name != null) {
            lm.name = name;
        }else{ //按城市和经纬度查询
            lm.cityName = cityName;
            lm.lat = lat;
            lm.lng = lng;
        }
        lm.first = count;
        // Page 1 sets the name that load-more asks further pages for.
        if (count == 1) {
            mSearchName = name;
        }
        // Page size is 10; together with first it selects which page the server returns.
        lm.size = 10;
        lm.praiseUser = MainActivity.userID; //用户ID
        final LoadDataAsyncTaskDialog loadDataAsyncTaskDialog = new LoadDataAsyncTaskDialog(mContext, "加载中..");
        loadDataAsyncTaskDialog.setCancelable(true);
        loadDataAsyncTaskDialog.dismiss();
        ServiceConnetor.listTopic(lm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isShow) {
                            loadDataAsyncTaskDialog.show();
                        } else {
                            loadDataAsyncTaskDialog.dismiss();
                        }
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                loadDataAsyncTaskDialog.dismiss();
            }
        }).subscribeWith(new DefaultDisposableObserver<ResponseResult<ZybCircleTopicVO>>() {

            @Override
            public void onNext(ResponseResult<ZybCircleTopicVO> zybCircleTopicVOResponseResult) {
                super.onNext(zybCircleTopicVOResponseResult);
                try {
                    loadDataAsyncTaskDialog.dismiss();
                    if(zybCircleTopicVOResponseResult != null && zybCircleTopicVOResponseResult.data != null){
                        ZybCircleTopicVO circleTopicVO = zybCircleTopicVOResponseResult.data;
                        if (circleTopicVO != null) {
                            // A reply with non-null data makes the list visible again, undoing any
                            // earlier empty or no-network view.
                            mSpringView.setVisibility(VISIBLE);
                            mListView.setVisibility(VISIBLE);
                            mEmptyView.setVisibility(GONE);
                            // This branches on emptiness, not null. An empty search string is
                            // handled like the feed, so it may append by page and refresh the
                            // recommended users. A non-empty search replaces the list on page 1
                            // and appends later pages.
                            if(!TextUtils.isEmpty(name)){
                                List<CircleTopicVO> circleTopicList = circleTopicVO.circletopics;
                                if(circleTopicList != null && circleTopicList.size() != 0){ //有数据
                                    // A count of 1 or less means a fresh search, which replaces
                                    // the old rows. A search with no hits on page 1 only shows a
                                    // toast and leaves the previous rows in place.
                                    if(count <= 1){
                                        mResultList.circletopics.clear();
                                    }
                                    mResultList.circletopics.addAll(circleTopicList);
                                    mAdapter.notifyDataSetChanged();
                                }else if(count > 1){
                                    rollBackPage(count);
                                    ToastUtil.show("已无更多");
                                }else{
                                    ToastUtil.show("没有搜到相应的帖子");
                                }
                            }else{
                                // Feed responses also carry recommended users, on any page. Each
                                // response that has some replaces the header row's users, and a
                                // response with none hides the row.
                                mLayout.setVisibility(VISIBLE);
                                List<CircleRecommendUser> circleRecommendUserList = circleTopicVO.recommendUsers;
                                if(circleRecommendUserList != null && circleRecommendUserList.size() != 0){
                                    mInviteLayout.setVisibility(VISIBLE);
                                    mRecyclerView.setVisibility(VISIBLE);
                                    mRecommendUserList.clear();
                                    mRecommendUserList.addAll(circleRecommendUserList);
                                    mHeadAdapter.notifyData(circleRecommendUserList);
                                }else{
                                    mInviteLayout.setVisibility(GONE);
                                    mRecyclerView.setVisibility(GONE);
                                }
                                List<CircleTopicVO> circleTopicList = circleTopicVO.circletopics;
                                if(circleTopicList != null && circleTopicList.size() != 0){ //有数据
                                    if(count > 1){//加载更多
                                        mResultList.circletopics.addAll(circleTopicList);
                                        mAdapter.notifyDataSetChanged();
                                    }else{//第一页加载数据
                                        mResultList.circletopics.clear();
                                        mResultList.circletopics.addAll(circleTopicList);
                                        mAdapter.notifyDataSetChanged();
                                        // Sets the counter to 1 again so that load-more continues
                                        // from page 2 after this first page.
                                        mFirst = 1;
                                    }
                                }else{//没有数据
                                    // An empty later page keeps the existing rows, rolls the
                                    // counter back and shows a toast. An empty first page hides
                                    // the list and shows the no-posts message.
                                    if(count > 1){
                                        rollBackPage(count);
                                        ToastUtil.show("已无更多");
                                    }else{//第一页
                                        showEmptyView(circleTopicList);
                                    }
                                }
                            }
                        }else{
                            loadDataAsyncTaskDialog.dismiss();
                            mInviteLayout.setVisibility(GONE);
                            mRecyclerView.setVisibility(GONE);
                            showNoNetWorkView();
                        }
                    }else{
                        // A reply without data rolls the page number back. The server message is
                        // shown as a toast if there is one; otherwise the list is replaced by the
                        // nothing-found view with its refresh button hidden.
                        rollBackPage(count);
                        if (!TextUtils.isEmpty(zybCircleTopicVOResponseResult.msg)) {
                            ToastUtil.show(zybCircleTopicVOResponseResult.msg);
                        } else {
                            mSpringView.setVisibility(GONE);
                            mListView.setVisibility(GONE);
                            mEmptyView.setVisibility(VISIBLE);
                            mEmptyImg.setImageResource(R.drawable.no_data2x);
                            mTip.setText("没有搜到相关信息~~~");
                            mRefreshBtn.setVisibility(GONE);
                        }
                    }
                }catch (Exception e){

                }

            }
            @Override
            public void onError(Throwable e) {
                // A failed request keeps the current rows; it only rolls back the page counter and
                // shows a network toast.
                super.onError(e);
                loadDataAsyncTaskDialog.dismiss();
                rollBackPage(count);
                ToastUtil.show("网络异常，请检查您的网络");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Whitespace-only text counts as empty and shows only the magnifier icon on the left. Any
        // other text also adds the clear icon on the right, which the touch listener reacts to.
        if (charSequence.toString().trim().equals("")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.fangdajin);
            // setCompoundDrawables uses each drawable's bounds exactly as set, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAutoCompleteTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable clean = getResources().getDrawable(R.mipmap.v_close_bnt);
            clean.setBounds(0, 0, clean.getMinimumWidth(), clean.getMinimumHeight());
            Drawable drawable = getResources().getDrawable(R.mipmap.fangdajin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAutoCompleteTextView.setCompoundDrawables(drawable, null, clean, null); // 设置mAutoCompleteTextView左、右两边的图片
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Sends a follow or unfollow request for attentionUser on behalf of userid, with a loading
     * dialog from LoadingTransformer. On code 1, a returned record with a non-empty id marks the
     * recommended user as followed and is added to mCircleAttentionUserList. A null record, or one
     * without an id, marks the user as not followed. Either way the item at position is redrawn,
     * and any other code shows the server message.
     */
    private void saveAttentionUser(String id, String userid, String attentionUser, final int position, final CircleRecommendUser circleRecommendUser){
        ServiceConnetor.saveAttentionUser(id,userid,attentionUser)
                .compose(LoadingTransformer.<ResponseResult<CircleAttentionUser>>applyLoading(mContext,"请稍等.."))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultDisposableObserver<ResponseResult<CircleAttentionUser>>() {
                    @Override
                    public void onNext(ResponseResult<CircleAttentionUser> circleAttentionUserResponseResult) {
                        super.onNext(circleAttentionUserResponseResult);
                        if(circleAttentionUserResponseResult != null){
                            int code = circleAttentionUserResponseResult.code;
                            if(code == 1){
                                CircleAttentionUser circleAttentionUser = circleAttentionUserResponseResult.data;
                                if(circleAttentionUser != null && !TextUtils.isEmpty(circleAttentionUser.getId())){
                                    mCircleAttentionUserList.add(circleAttentionUser);
                                    circleRecommendUser.isRecommend = true;
                                    // The adapter receives the same list object, which only grows
                                    // here; it is passed again after each add.
                                    mHeadAdapter.setCircleAttentionUserList(mCircleAttentionUserList);
                                }else{
                                    circleRecommendUser.isRecommend = false;
                                }
                                mHeadAdapter.setRecommendImg(position,mRecyclerView,circleRecommendUser);
                            }else{
                                ToastUtil.show(circleAttentionUserResponseResult.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the recommended user's followed flag is left as it was, and
                        // only a toast is shown.
                        ToastUtil.show("网络异常，请检查您的网络");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
    /**
     * 没有数据
     * @param topicVOS
     */
    private void showEmptyView(List<CircleTopicVO> topicVOS) {
        // Shows the list when topicVOS holds posts, otherwise the empty-state view with the
        // no-posts message and no refresh button. loadData calls it only with a null or empty
        // list.
        if (topicVOS != null && topicVOS.size() != 0) {
            mSpringView.setVisibility(VISIBLE);
            mListView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
        } else {
            mSpringView.setVisibility(GONE);
            mListView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            mEmptyImg.setImageResource(R.drawable.no_data2x);
            mTip.setText("您的好友暂时没发状态哦，快来发状态互动吧~~~");
            mRefreshBtn.setVisibility(GONE);
        }
    }
    /**
     * 没有网络
     */
    private void showNoNetWorkView() {
        // Unlike the other empty states, this one shows the refresh button and sets its label.
        mSpringView.setVisibility(GONE);
        mListView.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
        mEmptyImg.setImageResource(R.drawable.no_network2x);
        mTip.setText("服务器开小差，刷新试试看~~~");
        mRefreshBtn.setText("刷新");
        mRefreshBtn.setVisibility(VISIBLE);
    }

    /**
     * Undoes a load-more increment only while the failed page is still the latest one requested.
     * Example: mFirst 3 with count 3 gives mFirst 2. A failure on page 1 (count 1), or a refresh
     * that already reset mFirst to 1, leaves the counter unchanged.
     */
    private void rollBackPage(int count) {
        if (count > 1 && mFirst == count) {
            mFirst = count - 1;
        }
    }
}
