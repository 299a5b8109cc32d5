/*
 * List adapter for replies in a discussion thread. Each row is a PostListItem, a RelativeLayout
 * that inflates view_bbs_huifu_item and binds the CircleTopicVO at its position. It shows the
 * author name and avatar, time, reply text and a picture grid. Tapping the avatar opens the author
 * page, tapping the comment label opens HuifuBBSActivity with the topic under "data1", and tapping
 * a picture opens a viewer. setList swaps the backing list.
 */
package com.garvizo.zyb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvizo.action.api.ICertAction;
import com.garvizo.imagecycle.ImageLoader;
import com.garvizo.util.JAnalyticsUtils;
import com.garvizo.vo.CircleTopicVO;
import com.garvizo.vo.TopicPic;
import com.garvizo.zyb.ActivityBuilder;
import com.garvizo.zyb.R;
import com.garvizo.zyb.activity.HuifuBBSActivity;
import com.garvizo.zyb.view.SquareGridView;

import java.util.ArrayList;
import java.util.List;

public class BBShuifuAdapter extends BaseAdapter {
    private List<CircleTopicVO> postList = new ArrayList<>();
    private Context ct;
    private ICertAction action;

    public BBShuifuAdapter(Context ct, List<CircleTopicVO> list, ICertAction action) {
        this.ct = ct;
        this.postList = list;
        this.action = action;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        // The cast holds because this adapter only ever returns PostListItem rows, so a recycled
        // view is always one.
        PostListItem plv = (PostListItem) convertView;
        if (convertView == null) {
            plv = new PostListItem(parent.getContext());
        }
        plv.setData(position);
        return plv;
    }

    public class PostListItem extends RelativeLayout {
        private ImageView imgUserIcon;
        private TextView textUserName;
        private TextView textTime;
        private TextView textContent;
        private TextView textComment;
        private SquareGridView mSquareGridView;
        public PostListItem(Context ct) {
            super(ct);
            inflate(getContext(), R.layout.view_bbs_huifu_item, this);
            imgUserIcon = (ImageView) findViewById(R.id.view_post_user_icon);
            textUserName = (TextView) findViewById(R.id.view_post_user_name);
            textTime = (TextView) findViewById(R.id.view_post_timestamp);
            textContent = (TextView) findViewById(R.id.view_post_user_content);
            textComment = (TextView) findViewById(R.id.view_post_comment_text);
            mSquareGridView = (SquareGridView)findViewById(R.id.square_grid_view);
        }

        SquareViewAdapter<CircleTopicVO> squareViewAdapter;
        /**
         * Rebinds everything on each call, including new click listeners and a new grid adapter,
         * because rows are recycled across positions. A null entry skips binding.
         */
        private void setData(int Position) {
            final CircleTopicVO circleTopicVO = postList.get(Position);
            if (null == circleTopicVO) {
                return;
            }
            textUserName.setText(circleTopicVO.userName);
            ImageLoader.getInstance(ct).DisplayImage(circleTopicVO.photoUrl, imgUserIcon, R.drawable.friend_default, true);

            // The grid adapter captures this topic's picture list. Its cell count is the number of
            // pictures, or 0 when pics is null, and getItem returns the whole topic for every
            // cell.
            squareViewAdapter = new SquareViewAdapter<CircleTopicVO>() {
                List<TopicPic> list = circleTopicVO.pics;

                @Override
                public int getCount() {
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
                public void onItemClick(View view, int position, CircleTopicVO item) {
                    if (list != null) {
                        TopicPic pic = list.get(position);
                        // Passes the full picture list plus the tapped index, so the viewer starts
                        // on the tapped picture.
                        ActivityBuilder.startNotePictureActivity(ct, list, position);
                    }
                }
            };
            mSquareGridView.setAdapter(squareViewAdapter);
            imgUserIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityBuilder.startBBSMeActivity(ct, circleTopicVO);
                }
            });
            textComment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records the "dynamic_comment" analytics event before opening the reply
                    // screen.
                    JAnalyticsUtils.onCountEvent(ct, "dynamic_comment");
                    Intent it = new Intent(v.getContext(), HuifuBBSActivity.class);
                    it.putExtra("data1", circleTopicVO);
                    getContext().startActivity(it);
                    ((Activity) getContext()).overridePendingTransition(R.anim.push_up_in, android.R.anim.fade_out);
                }
            });

            textTime.setText(circleTopicVO.ctimeAgo);
            if (circleTopicVO.content != null && circleTopicVO.content.length() > 0) {
                textContent.setVisibility(View.VISIBLE);
                // When there is a reply target, the text becomes "回复" + name + "：" + content. The
                // span starts at 2, just after the two-character prefix, and runs for the name's
                // length. For name "abc", indices 2 to 5 are colored.
                if (!"".equals(circleTopicVO.ruserName) && circleTopicVO.ruserName != null) {
                    String st = "回复" + circleTopicVO.ruserName + "："+circleTopicVO.content;
                    SpannableString spannableString = new SpannableString(st);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ee4497));
                    spannableString.setSpan(colorSpan, 2, 2 + circleTopicVO.ruserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textContent.setText(spannableString);
                } else {
                    textContent.setText(circleTopicVO.content);
                }

            } else {
                // Null or empty content hides the text view, so a recycled row does not keep old
                // text.
                textContent.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list view to
     * refresh.
     */
    public void setList(List<CircleTopicVO> list) {
        this.postList=list;
    }
}
