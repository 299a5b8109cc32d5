/*
 * Shows a list of CircleTopicVO posts. Each row is a PostListItem layout that reads its post from
 * postList by position and fills in the author, circle, pictures, view, like and comment counts
 * and body text. Recycled rows are reused by casting convertView, which works because getView
 * returns only PostListItem rows. The data is changed through applyData, setList and updateItem,
 * which differ in whether they notify the list.
 */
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
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.TopicPic;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.view.SpannableFoldTextView;
import com.garvizo.zyb.view.SquareGridView;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

    private Context ct;
    /**
     * Holds the caller's list. applyData clears and refills this same object, so the list passed
     * to the constructor changes too.
     */
    List<CircleTopicVO> postList = new ArrayList<>();

    public PostListAdapter(Context ct, List<CircleTopicVO> l) {
        this.ct = ct;
        postList = l;
    }

    public void applyData(List<CircleTopicVO> msgs) {
        postList.clear();
        postList.addAll(msgs);
        notifyDataSetChanged();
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
        // The cast needs no type check because this adapter only hands out PostListItem rows.
        PostListItem view = (PostListItem) convertView;
        if (view == null) {
            view = new PostListItem(parent.getContext());
        }
        view.setData(position);
        return view;
    }



    /**
     * Swaps the list reference without notifying, so the caller must trigger a redraw for the
     * change to show.
     */
    public void setList(List<CircleTopicVO> mList) {
        this.postList = mList;
    }
    /**
     * Replaces the post at position while keeping the order and size, then redraws. position must
     * be within the list.
     */
    public void updateItem(int position,CircleTopicVO post){
        postList.remove(position);
        postList.add(position,post);
        notifyDataSetChanged();
    }

    public class PostListItem extends RelativeLayout {
        private ImageView imgUserIcon;
        private TextView textUserName;
        private TextView textTime;
        private TextView circleName;
        private SpannableFoldTextView mContent;
        private TextView textComment;
        private TextView textLike;
        private SquareGridView mSquareGridView;
        private TextView view_post_liulan_text;
        private TextView mLaiziTv;

        private PostListItem(Context ct) {
            super(ct);
            // Inflates view_post_item into this row itself, so the findViewById calls below search
            // this row's own children.
            inflate(getContext(), R.layout.view_post_item, this);
            imgUserIcon = (ImageView) findViewById(R.id.user_icon);
            textUserName = (TextView) findViewById(R.id.user_name);
            textTime = (TextView) findViewById(R.id.time);
            circleName = (TextView) findViewById(R.id.circle_name);
            textComment = (TextView) findViewById(R.id.comment);
            textLike = (TextView) findViewById(R.id.love);
            view_post_liulan_text = (TextView) findViewById(R.id.see);
            mContent = (SpannableFoldTextView) findViewById(R.id.content);
            mSquareGridView = (SquareGridView) findViewById(R.id.square_grid_view);
            mLaiziTv = (TextView) findViewById(R.id.laizi);

        }

        private void setData(int position) {
            // Reads from the adapter's current postList, so a row bound after setList shows the
            // new list.
            final CircleTopicVO data = postList.get(position);
            textUserName.setText(data.userName);
            ImageLoader.getInstance(ct).DisplayImage(data.photoUrl, imgUserIcon, R.drawable.friend_default, true);
            textTime.setText(data.ctimeAgo);
            // An empty circle name hides the label and the name and clears the text, so a reused
            // row does not show the previous post's circle.
            if (TextUtils.isEmpty(data.circleName)) {
                mLaiziTv.setVisibility(View.GONE);
                circleName.setText("");
                circleName.setVisibility(View.GONE);
            } else {
                mLaiziTv.setVisibility(View.VISIBLE);
                circleName.setVisibility(View.VISIBLE);
                circleName.setText(data.circleName);
            }

            circleName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityBuilder.startCircleActivity(ct,data,true);
                }
            });

            // A new grid adapter is built on each bind over this post's pictures. A null pics list
            // gives an empty grid, and a tap opens the picture screen at the tapped position.
            SquareViewAdapter<CircleTopicVO> squareViewAdapter = new SquareViewAdapter<CircleTopicVO>() {
                private List<TopicPic> list = data.pics;
                @Override
                public int getCount() {
                    return list == null ? 0 : list.size();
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
                public void onItemClick(View view, int position, CircleTopicVO circleTopicVO) {
                    if (list != null) {
                        TopicPic pic = list.get(position);
                        ActivityBuilder.startNotePictureActivity(ct, list, position);
                    }
                }
            };
            mSquareGridView.setAdapter(squareViewAdapter);
            view_post_liulan_text.setText(""+data.view);
            // An empty praiseId selects the love_normal icon, otherwise love is used, each with 26
            // pixel padding.
            if (TextUtils.isEmpty(data.praiseId)) {
                //没点赞
                Drawable drawableLeft = ct.getResources().getDrawable(R.drawable.love_normal);
                textLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                textLike.setCompoundDrawablePadding(26);
            } else {
                //点赞
                Drawable drawableLeft = ct.getResources().getDrawable(R.drawable.love);
                textLike.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                textLike.setCompoundDrawablePadding(26);
            }
            textLike.setText(""+data.praise);
            textComment.setText(""+data.reply);
            // The body view is hidden when the post has no text, so a reused row does not show the
            // previous post's body.
            if (!TextUtils.isEmpty(data.content)) {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(data.content);
            } else {
                mContent.setVisibility(View.GONE);
            }
        }
    }
}
