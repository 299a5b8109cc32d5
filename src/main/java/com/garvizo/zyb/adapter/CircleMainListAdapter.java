package com.garvizo.zyb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garvizo.zyb.view.SpannableFoldTextView;
import com.garvizo.zyb.view.SquareGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists circle topics, each row being a PostListItem: a RelativeLayout that inflates its layout
 * into itself and keeps its child views as fields, so a recycled row is reused as is. setData
 * fills in the author, time, circle name, text, picture grid and counters, and routes taps to
 * ActivityBuilder screens, logging analytics events for the avatar, comment and like taps. A like
 * tap sends a praise save; its response sets or clears praiseId and moves the praise count on the
 * shown CircleTopicVO, then every row redraws. The list is held by reference, and setList swaps it
 * without notifying.
 */
public class CircleMainListAdapter extends BaseAdapter {

    private Context ct;
    /**
     * Package-private and read directly by PostListItem.setData.
     */
    List<CircleTopicVO> postList = new ArrayList<CircleTopicVO>();

    public CircleMainListAdapter(Context ct, List<CircleTopicVO> list) {
        this.ct = ct;
        postList = list;
    }

    @Override
    public int getCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public CircleTopicVO getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns PostListItem rows; a null convertView
        // stays null and is replaced below.
        PostListItem view = (PostListItem) convertView;
        if (convertView == null){
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        return view;
    }

    private class PostListItem extends RelativeLayout {

        private ImageView imgUserIcon;
        private TextView textUserName, textTime, circleName, textComment, textLike,view_post_liulan_text,mLaiziTv;
        private SpannableFoldTextView mContent;
        private SquareGridView mSquareGridView;

        private PostListItem(Context ct) {
            super(ct);

            // inflate attaches the layout as children of this item, which is why the findViewById
            // calls below search the item itself.
            inflate(getContext(), R.layout.view_post_item, this);

            imgUserIcon = findViewById(R.id.user_icon);
            textUserName = findViewById(R.id.user_name);
            textTime = findViewById(R.id.time);
            circleName = findViewById(R.id.circle_name);
            textComment = findViewById(R.id.comment);
            textLike = findViewById(R.id.love);
            view_post_liulan_text=findViewById(R.id.see);
            mContent=findViewById(R.id.content);
            mSquareGridView=findViewById(R.id.square_grid_view);
            mLaiziTv=findViewById(R.id.laizi);
        }

        private void setData(int index) {

            // final so the click listeners and the praise response all act on this same topic
            // object.
            final CircleTopicVO data = postList.get(index);

            textUserName.setText(data.userName);
            ImageLoader.getInstance(ct).DisplayImage(data.photoUrl,imgUserIcon,R.drawable.friend_default,true);
            imgUserIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JAnalyticsUtils.onCountEvent(ct,"dynamic_userheader");
                    ActivityBuilder.startBBSMeActivity(ct, data);
                }
            });
            textTime.setText(data.ctimeAgo);
            // Rows without a circle name hide mLaiziTv and clear circleName.
            if (TextUtils.isEmpty(data.circleName)){
                mLaiziTv.setVisibility(GONE);
                circleName.setText("");
            }else{
                mLaiziTv.setVisibility(VISIBLE);
                circleName.setText(data.circleName);
            }

            // A new grid adapter is built on every bind and captures data.pics at that moment.
            // getItem returns the whole topic for every cell.
            SquareViewAdapter<CircleTopicVO> squareViewAdapter = new SquareViewAdapter<CircleTopicVO>() {

                List<TopicPic> list=data.pics;

                @Override
                public int getCount() {
                    return list==null?0:list.size();
                }

                @Override
                public CircleTopicVO getItem(int position) {
                    return data;
                }

                @Override
                public String getImageUrl(int position) {
                    return list.get(position).getUrl();
                }

                @Override
                public void onItemClick(View v, int pos, CircleTopicVO vo) {
                    if (list!=null){
                        TopicPic topicPic=list.get(pos);
                        //浏览大图
                        ActivityBuilder.startNotePictureActivity(ct,list,pos);
                    }
                }
            };

            // A praiseId means this topic carries the user's praise record, shown with the filled
            // love icon; null or empty shows love_normal. Both branches set the same 26-pixel
            // drawable padding.
            if (TextUtils.isEmpty(data.praiseId)){
                Drawable drawab = ct.getResources().getDrawable(R.drawable.love_normal);
                textLike.setCompoundDrawablesWithIntrinsicBounds(drawab, null, null, null);
                textLike.setCompoundDrawablePadding(26);
            }else{
                Drawable drawab = ct.getResources().getDrawable(R.drawable.love);
                textLike.setCompoundDrawablesWithIntrinsicBounds(drawab, null, null, null);
                textLike.setCompoundDrawablePadding(26);
            }

            mSquareGridView.setAdapter(squareViewAdapter);

            // Prefixing "" hands setText a string, so a numeric count is never read as a resource
            // id.
            view_post_liulan_text.setText(""+data.view);
            textLike.setText(""+data.praise);
            textComment.setText(""+data.reply);

            // Listeners are reassigned on every bind, so a recycled row never keeps the previous
            // topic's handlers.
            textComment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    JAnalyticsUtils.onCountEvent(ct,"dynamic_comment");
                    ActivityBuilder.startBBSActivity(ct, data);
                }
            });

            if (!TextUtils.isEmpty(data.content)){
                mContent.setVisibility(VISIBLE);
                mContent.setText(data.content);
            }else{
                mContent.setVisibility(GONE);
            }
            // A tap on the text opens the same topic screen as the comment button, but logs no
            // analytics event.
            mContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityBuilder.startBBSActivity(ct, data);
                }
            });
            textLike.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    JAnalyticsUtils.onCountEvent(ct,"dynamic_praise");
                    // MainActivity.userID is read at tap time, not at bind time.
                    savePraise(data,MainActivity.userID);
                }
            });
        }

        //点赞或取消点赞
        private void savePraise(final CircleTopicVO circleTopicVO,String user){
            // The topic id is always sent, and the existing praise id only when one is present.
            // The response, not this request, decides whether the praise counts as added or
            // removed.
            TopicPraise topicPraise = new TopicPraise();
            topicPraise.setTopic(circleTopicVO.id);
            if (circleTopicVO.praiseId!=null) {
                topicPraise.setId(circleTopicVO.praiseId);
            }
            topicPraise.setUser(user);
            // The request is subscribed on the io scheduler with a loading transformer bound to
            // ct, and results arrive on the main thread, so onNext can change views and call
            // notifyDataSetChanged.
            ServiceConnetor.savePraise(topicPraise).subscribeOn(Schedulers.io())
                    .compose(LoadingTransformer.applyLoading(ct, "正在加载.."))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultDisposableObserver<ResponseResult>(){

                @Override
                public void onNext(ResponseResult topicPraiseResponseResult) {
                    super.onNext(topicPraiseResponseResult);
                    if (topicPraiseResponseResult != null) {
                        int code = topicPraiseResponseResult.code;
                        // On code 1, non-null data means a praise was created: its id is stored
                        // and the count goes up (5 becomes 6). Null data means it was removed: the
                        // id is cleared and the count goes down (5 becomes 4).
                        if (code == 1) {
                            TopicPraise data = (TopicPraise) topicPraiseResponseResult.data;
                            if (data != null){
                                circleTopicVO.praiseId = data.getId();
                                circleTopicVO.praise += 1;
                            }else{
                                circleTopicVO.praiseId = null;
                                //保证删除点赞后点赞数量不出现负数
                                if (circleTopicVO.praise!=0){
                                    circleTopicVO.praise -= 1;
                                }
                            }
                        }else{
                            ToastUtil.show(topicPraiseResponseResult.msg);
                        }

                        // Runs after any non-null response, including error codes, so the icon and
                        // count redraw from the topic's current fields.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only shows the network toast; the topic's praiseId and
                    // count stay unchanged.
                    super.onError(e);
                    ToastUtil.show("网络异常，请检查您的网络");
                }
            });
        }


    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setList(List<CircleTopicVO> list){
        postList = list;
    }

}
