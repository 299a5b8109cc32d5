/*
 * Binds a list of CircleTopicVO posts to reused list rows. getView fills a ViewHolder with the
 * author, circle, expandable body text, picture grid and view, like and comment counts, and wires
 * each tap to a screen opened through ActivityBuilder. The expand state of each row's body text is
 * kept per position in a SparseArray. The ExpandableTextView callbacks write it and getView reads
 * it back, so a row keeps its folded or unfolded look after its view is recycled. The body width
 * is measured once after the first layout and shared by all rows. A like tap goes through
 * savePraise, which toggles the praise on the server, updates the post object in place and redraws
 * the list.
 */
package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.network.ResponseResult;
import com.garvizo.network.api.ServiceConnetor;
import com.garvizo.network.util.DefaultDisposableObserver;
import com.garvizo.transformer.LoadingTransformer;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.util.ToastUtil;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.TopicPic;
import com.garvizo.vo.TopicPraise;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.MainActivity;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.ExpandableTextView;
import com.garvizo.zyb.view.SquareGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is set as the expand listener of every row's content view, so onExpand and onShrink
 * receive whichever row was toggled.
 */
public class NoteListAdapter extends BaseAdapter implements ExpandableTextView.OnExpandListener{
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to that list
     * show up on the next redraw.
     */
    private List<CircleTopicVO> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Maps an adapter position to the last expand state reported for that row. Positions never
     * toggled are absent and are bound with state 0. Keys are positions, so a state applies to
     * whichever post sits at that index.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    /**
     * Width of the content view, 0 until the first posted measurement runs; every row uses this
     * one value.
     */
    private int etvWidth;

    public NoteListAdapter(Context context,List<CircleTopicVO> list){
        mContext = context;
        mList = list;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CircleTopicVO circleTopicVO = mList.get(position);
        if (circleTopicVO == null) return null;
        ViewHolder viewHolder = null;
        // Inflate and look up child views only when no recycled row is offered; a recycled row
        // already carries its ViewHolder in its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.note_list_item_layout,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //头像
        ImageLoader.getInstance(mContext).DisplayImage(circleTopicVO.photoUrl, viewHolder.mUserIcom, R.drawable.friend_default, true);
        //点击头像,进入个人详情
        viewHolder.mUserIcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler, like the others below, is set again on every bind. The holder is
                // reused across posts and each closure captures this row's circleTopicVO, so an
                // old listener would open the previous post.
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_userheader");
                ActivityBuilder.startBBSMeActivity(mContext,circleTopicVO);
            }
        });
        //用户昵称
        viewHolder.mUserName.setText(circleTopicVO.userName);
        //时间前缀
        viewHolder.mTime.setText(circleTopicVO.ctimeAgo);
        //来自圈子部分
        if (!TextUtils.isEmpty(circleTopicVO.circleName)) {
            // The label and the circle name are shown only when the post has a circle name.
            // Otherwise both are hidden and the text cleared, so a recycled row does not keep the
            // previous post's circle.
            viewHolder.mLaiziTv.setVisibility(View.VISIBLE);
            viewHolder.mCircleName.setVisibility(View.VISIBLE);
            viewHolder.mCircleName.setText(circleTopicVO.circleName);

        } else {
            viewHolder.mLaiziTv.setVisibility(View.GONE);
            viewHolder.mCircleName.setText("");
            viewHolder.mCircleName.setVisibility(View.GONE);
        }
        //圈子名称点击跳转
        viewHolder.mCircleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_circle_name");
                ActivityBuilder.startCircleActivity(mContext,circleTopicVO,true);
            }
        });
        //帖子内容
        if (etvWidth == 0) {
            // Until the width is known, a measurement is posted to the content view's queue so it
            // runs after layout. Rows bound before it runs pass width 0 to updateForRecyclerView.
            final ViewHolder holder = viewHolder;
            viewHolder.mContent.post(new Runnable() {
                @Override
                public void run() {
                    // Once set, etvWidth is never reset, so later binds skip the measurement.
                    etvWidth = holder.mContent.getWidth();
                }
            });
        }

        // The position tag tells onExpand and onShrink which entry of mPositionsAndStates to
        // update for this row.
        viewHolder.mContent.setTag(position);
        viewHolder.mContent.setExpandListener(this);
        Integer state = mPositionsAndStates.get(position);

        // A null state means the row was never toggled, so 0 is passed. For example, if position 3
        // was expanded and scrolled away, the view bound again at position 3 gets the saved state
        // back.
        viewHolder.mContent.updateForRecyclerView(circleTopicVO.content,etvWidth,state == null ? 0 : state);
        //帖子内容点击时进入帖子详情
        viewHolder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_list");
                ActivityBuilder.startBBSActivity(mContext, circleTopicVO);
            }
        });
        // A new grid adapter is built on each bind around this post's picture list. getItem
        // returns the whole post for any index, and a tap opens the picture screen with the full
        // list at the tapped index.
        SquareViewAdapter<CircleTopicVO> squareViewAdapter = new SquareViewAdapter<CircleTopicVO>() {
            private List<TopicPic> list = circleTopicVO.pics;
            @Override
            public int getCount() {
                // A post with no pics list gives an empty grid.
                return list == null ? 0 : list.size();
            }

            @Override
            public CircleTopicVO getItem(int position) {
                return circleTopicVO;
            }

            @Override
            public String getImageUrl(int position) {
                return list.get(position).getUrl();
            }

            @Override
            public void onItemClick(View view, int index, CircleTopicVO circleTopicVO) {
                if (list != null) {
                    TopicPic pic = list.get(index);
                    ActivityBuilder.startNotePictureActivity(mContext, list, index);
                }
            }
        };
        //点赞部分
        if (TextUtils.isEmpty(circleTopicVO.praiseId)) {
            //没点赞
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.love_normal);
            // An empty or null praiseId selects the love_normal drawable, otherwise love is used.
            // Both branches set the same 26 pixel padding, so only the icon differs.
            viewHolder.mLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            viewHolder.mLikeNum.setCompoundDrawablePadding(26);
        } else {
            //点赞
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.love);
            viewHolder.mLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            viewHolder.mLikeNum.setCompoundDrawablePadding(26);
        }
        viewHolder.mSquareGridView.setAdapter(squareViewAdapter);
        //地址显示
        viewHolder.mLocation.setText(circleTopicVO.address);
        //浏览量显示
        viewHolder.mSeeNum.setText(String.valueOf(circleTopicVO.view));
        //赞
        viewHolder.mLikeNum.setText(String.valueOf(circleTopicVO.praise));
        //评论
        viewHolder.mCommentNum.setText(String.valueOf(circleTopicVO.reply));
        //点击赞
        viewHolder.mLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_praise");
                // MainActivity.userID is read when the tap happens, not when the row is bound.
                savePraise(circleTopicVO,MainActivity.userID);
            }
        });
        //点击评论
        viewHolder.mCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_comment");
                ActivityBuilder.startBBSActivity(mContext,circleTopicVO);
            }
        });
        //点击动态布局进入帖子详情
        viewHolder.mDongtai_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the whole post layout and on the content view send the same analytics
                // event and open the same detail screen.
                JAnalyticsUtils.onCountEvent(mContext,"dynamic_list");
                ActivityBuilder.startBBSActivity(mContext,circleTopicVO);
            }
        });
        return convertView;
    }

    /**
     * 储存点赞记录
     */

    protected void savePraise(final CircleTopicVO circleTopicVO, String user) {
        // The request always carries the topic id and user, and carries the praise id only when
        // the post already has one. The response below treats returned praise data as a new like
        // and its absence as a removal.
        TopicPraise topicPraise = new TopicPraise();
        topicPraise.setTopic(circleTopicVO.id);
        if (circleTopicVO.praiseId != null) {
            topicPraise.setId(circleTopicVO.praiseId);
        }
        topicPraise.setUser(user);

        // The request runs on the io scheduler and shows a loading indicator through
        // LoadingTransformer. The result is delivered on the main thread, where the post object
        // and the list may be touched.
        ServiceConnetor.savePraise(topicPraise)
            .subscribeOn(Schedulers.io())//要运行在后台
            .compose(LoadingTransformer.applyLoading(mContext, "正在加载.."))
            .observeOn(AndroidSchedulers.mainThread())//执行结果在主线程
            .subscribeWith(new DefaultDisposableObserver<ResponseResult>() {
                @Override
                public void onNext(ResponseResult responseResult) {
                    super.onNext(responseResult);
                    if (responseResult != null) {
                        // Code 1 is the only success case. Returned praise data means the like was
                        // recorded, so its id is stored and the count goes up. No data means it
                        // was removed, so the id is cleared and the count goes down, but never
                        // below 0. Example: a post with praise 5 and no praiseId becomes 6 with
                        // the returned id.
                        if (responseResult.code == 1){
                            TopicPraise praise = (TopicPraise)responseResult.data;
                            if (praise != null){
                                circleTopicVO.praiseId = praise.getId();
                                circleTopicVO.praise = circleTopicVO.praise + 1;
                            }else{
                                circleTopicVO.praiseId = null;
                                if (circleTopicVO.praise != 0) {
                                    circleTopicVO.praise = circleTopicVO.praise - 1;
                                }
                            }
                        }else{
                            // Any other code only shows the server's message; the post object is
                            // left unchanged.
                            ToastUtil.show(responseResult.msg);
                        }
                        // Redraws so getView picks up the changed praiseId and count. It runs for
                        // every non-null response, including the message-only case.
                        notifyDataSetChanged();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request only shows a message, so the post keeps its previous like
                    // state and count.
                    ToastUtil.show("网络异常，请检查您的网络");
                }

            });

    }


    @Override
    public void onExpand(ExpandableTextView view) {
        Object tag = view.getTag();
        // Rows are identified by the Integer position tag set in getView; a view without one is
        // ignored.
        if (tag!= null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer)tag,view.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView view) {
        Object tag = view.getTag();
        // Collapsing saves the state the same way, so a later bind of this position restores the
        // collapsed form.
        if (tag!= null && tag instanceof Integer) {
            mPositionsAndStates.put((Integer)tag,view.getExpandState());
        }
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder{
        private ImageView mUserIcom;
        private TextView mUserName;
        private TextView mTime;
        private TextView mCircleName;
        private ExpandableTextView mContent;
        private SquareGridView mSquareGridView;
        private TextView mLocation;
        private TextView mSeeNum;
        private TextView mLikeNum;
        private TextView mCommentNum;
        private TextView mLaiziTv;
        private LinearLayout mDongtai_layout;

        public ViewHolder(View rootView){
            mUserIcom = (ImageView) rootView.findViewById(R.id.user_icon);
            mUserName = (TextView) rootView.findViewById(R.id.user_name);
            mTime = (TextView) rootView.findViewById(R.id.time);
            mCircleName = (TextView) rootView.findViewById(R.id.circle_name);
            mContent = (ExpandableTextView) rootView.findViewById(R.id.content_tv);
            mLocation = (TextView) rootView.findViewById(R.id.location);
            mSeeNum = (TextView) rootView.findViewById(R.id.see);
            mLikeNum = (TextView) rootView.findViewById(R.id.love);
            mCommentNum = (TextView) rootView.findViewById(R.id.comment);
            mSquareGridView = (SquareGridView) rootView.findViewById(R.id.square_grid_view);
            mLaiziTv = (TextView) rootView.findViewById(R.id.laizi);
            mDongtai_layout = (LinearLayout) rootView.findViewById(R.id.dongtai_layout);
        }
    }
}
